package com.fentevex.intr.icd.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppNameTextView extends TextView {
	
	public AppNameTextView(Context context) {
        super(context);
        setLiteFont(context);
    }

    public AppNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLiteFont(context);
    }

    public AppNameTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setLiteFont(context);
    }

    /**
     * Runs after super() in every constructor, so the shared OpenSans face replaces any typeface
     * set from XML attributes or style.
     */
    private void setLiteFont(Context context) {
    	Typeface font = OpenSansTypeface.getInstance(context);
        setTypeface(font);

    }
}
