package com.fentevex.intr.icd.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.fentevex.intr.icd.activity.R;

/**
 * The screens' header bar: the back area llHeaderBack (ivBack and tvHeaderTxt) on the left and
 * the menu icon imgMenu on the right, which stays hidden until a screen shows it. Its content is
 * R.layout.header_view; Utility.setHeaderWithBackNTxt and setHeaderOnlyMenu fill it.
 */
public class HeaderView extends RelativeLayout {

	public HeaderView(final Context context) {
		super(context);
		init(context);
	}

	public HeaderView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HeaderView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(final Context context) {
		View.inflate(context, R.layout.header_view, this);
		// A background given in the screen's layout is kept.
		if (getBackground() == null) {
			setBackgroundResource(R.color.app_blue);
		}
	}
}
