/*
 * A TextView that applies the shared lite typeface in each of its three constructors, whether it
 * is created in code or inflated from layout XML.
 */
package com.fentevex.intr.icd.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextViewLite extends TextView {

	public MyTextViewLite(Context context) {
		super(context);
		setLiteFont(context);
	}

	public MyTextViewLite(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLiteFont(context);
	}

	public MyTextViewLite(Context context, AttributeSet attrs,
                          int defStyle) {
		super(context, attrs, defStyle);
		setLiteFont(context);
	}

	private void setLiteFont(Context context) {
		// Runs after the super constructor, so the cached lite font replaces any typeface given in
		// XML.
		Typeface font = LiteTypeface.getInstance(context);
		setTypeface(font);
	}
}
