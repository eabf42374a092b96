/*
 * A TextView that applies the shared simple typeface and a dark gray hint color in each
 * constructor, whether it is created in code or inflated from layout XML.
 */
package com.fentevex.intr.icd.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {
	
	public MyTextView(Context context) {
        super(context);
        setSimpleFont(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSimpleFont(context);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setSimpleFont(context);
    }

    private void setSimpleFont(Context context) {
    	// Both calls run after the XML attributes have been applied, so the gray hint color and
    	// this font replace any values the layout set.
    	setHintTextColor(context.getResources().getColor(android.R.color.darker_gray));
    	Typeface font = SimpleTypeface.getInstance(context);
        setTypeface(font);
    }
}
