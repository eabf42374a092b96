package com.fentevex.intr.icd.utils;

/**
 * Paths in assets of the font files that the fonts package loads.
 */
public class FontsPath {

	/** Light face, for the lite text views and check boxes. */
	public static final String LITE_FONT_PATH = "fonts/DejaVuSans-ExtraLight.ttf";

	/** Sans face, for the app name and the buttons. */
	public static final String OPEN_SENS_FONT_PATH = "fonts/DejaVuSans.ttf";

	/** Plain face, for the text views, edit texts and radio buttons. */
	public static final String SIMPLE_FONT_PATH = "fonts/DejaVuSansCondensed.ttf";
}
