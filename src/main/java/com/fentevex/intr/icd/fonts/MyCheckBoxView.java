/*
 * A CheckBox that applies the shared lite typeface in each of its three constructors, so check
 * boxes created in code or inflated from XML match.
 */
package com.fentevex.intr.icd.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class MyCheckBoxView extends CheckBox {

	public MyCheckBoxView(Context context) {
		super(context);
		setLiteTypeFace(context);
	}

	public MyCheckBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLiteTypeFace(context);
	}

	public MyCheckBoxView(Context context, AttributeSet attrs,
                          int defStyle) {
		super(context, attrs, defStyle);
		setLiteTypeFace(context);
	}

	private void setLiteTypeFace(Context mContext) {
		// Calling this after the super constructor lets the cached lite font replace any typeface
		// the XML attributes set.
		Typeface font = LiteTypeface.getInstance(mContext);
		setTypeface(font);
	}
}
