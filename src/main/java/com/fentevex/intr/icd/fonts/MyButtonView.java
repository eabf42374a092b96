/*
 * A Button that applies the shared OpenSans typeface in each of its three constructors, so buttons
 * created in code or from layout XML look the same.
 */
package com.fentevex.intr.icd.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class MyButtonView extends Button {

	public MyButtonView(Context context) {
		super(context);
		setSensTypeFace(context);
	}

	public MyButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSensTypeFace(context);
	}

	public MyButtonView(Context context, AttributeSet attrs,
                        int defStyle) {
		super(context, attrs, defStyle);
		setSensTypeFace(context);
	}

	private void setSensTypeFace(Context mContext) {
		// Setting the typeface after the super constructor means this font replaces any typeface
		// the XML attributes set.
		Typeface font = OpenSansTypeface.getInstance(mContext);
		setTypeface(font);

	}
}
