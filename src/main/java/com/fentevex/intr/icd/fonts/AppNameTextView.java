/*
 * A TextView that applies the shared OpenSans typeface in each of its three constructors, so views
 * created in code or inflated from layout XML get the same font.
 */
package com.fentevex.intr.icd.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppNameTextView extends TextView {
	
	public AppNameTextView(Context context) {
        super(context);
        setOpenSansFont(context);
    }

    public AppNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOpenSansFont(context);
    }

    public AppNameTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOpenSansFont(context);
    }

    private void setOpenSansFont(Context context) {
    	// The font is loaded once and cached by OpenSansTypeface, so each new view reuses it
    	// instead of reading the asset again.
    	Typeface font = OpenSansTypeface.getInstance(context);
        setTypeface(font);

    }
}
