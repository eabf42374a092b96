/*
 * A TextView that shows the shared simple typeface in bold style, set in each of its three
 * constructors.
 */
package com.fentevex.intr.icd.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextViewBold extends TextView {

	public MyTextViewBold(Context context) {
		super(context);
		setBoldFont(context);

	}

	public MyTextViewBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBoldFont(context);
	}

	public MyTextViewBold(Context context, AttributeSet attrs,
                          int defStyle) {
		super(context, attrs, defStyle);
		setBoldFont(context);
	}

	private void setBoldFont(Context context) {

		Typeface font = SimpleTypeface.getInstance(context);
		// The two-argument setTypeface asks for the bold style; if the font has no bold face,
		// Android draws a synthetic bold instead.
		setTypeface(font, Typeface.BOLD);

	}
}
