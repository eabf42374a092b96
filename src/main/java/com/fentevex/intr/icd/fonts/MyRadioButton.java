/*
 * A RadioButton that applies the shared simple typeface in each of its three constructors, so
 * buttons created in code or inflated from layout XML match.
 */
package com.fentevex.intr.icd.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class MyRadioButton extends RadioButton{

	public MyRadioButton(Context context) {
		super(context);
		setSimpleTypeFace(context);
		
	}

	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSimpleTypeFace(context);
	}

	public MyRadioButton(Context context, AttributeSet attrs,
                         int defStyle) {
		super(context, attrs, defStyle);
		setSimpleTypeFace(context);
	}

	
	private void setSimpleTypeFace(Context mContext) {
		// Applied after the super constructor has read the XML attributes, so this font replaces
		// any typeface they set.
		Typeface font = SimpleTypeface.getInstance(mContext);
		setTypeface(font);

	}
}
