package com.fentevex.intr.icd.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class MyEditText extends EditText {

	public MyEditText(Context context) {
		super(context);
		setSimpleTypeFace(context);
		
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSimpleTypeFace(context);
	}

	public MyEditText(Context context, AttributeSet attrs,
                      int defStyle) {
		super(context, attrs, defStyle);
		setSimpleTypeFace(context);
	}

	private void setSimpleTypeFace(Context mContext) {
		Typeface font = SimpleTypeface.getInstance(mContext);
		setTypeface(font);

	}
	
	/**
	 * A Back key release clears focus and returns false, leaving the event unconsumed so the
	 * keyboard still handles it. Other keys get the default pre-IME handling, and that result is
	 * returned.
	 */
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			clearFocus();
			result = false;
		} else {
			result = super.onKeyPreIme(keyCode, event);
		}

		return result;
	}
}
