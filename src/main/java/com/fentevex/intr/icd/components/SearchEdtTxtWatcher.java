package com.fentevex.intr.icd.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fentevex.intr.icd.activity.R;
import com.fentevex.intr.icd.utils.SettingChangeManager;
import com.telterex.logs.Logs;

/**
 * Class SearchEdtTxtWatcher is call back which is used to handle the editext ui changes
 */
public class SearchEdtTxtWatcher implements TextWatcher, View.OnTouchListener {

	private final Context mContext;
	private transient EditText edtSearch;
	private ImageView imgSearch;
	private Listener listener;
	private Drawable crossDrawable;
	private AutoEdtTxtChngListener autoTxtChngListener;
	private ClearViewOnCrossListener clearViewOnCrossListener;

	/**
	 * Constructor
	 *
	 * @param activity
	 * @param edtSearch
	 * @param imgSearch
	 * @param autoTxtChngListener
	 */
	public SearchEdtTxtWatcher(Context activity, EditText edtSearch, ImageView imgSearch, AutoEdtTxtChngListener autoTxtChngListener,
							   ClearViewOnCrossListener clearViewOnCrossListener) {
		Logs.d("SearchEdtTxtWatcher Constructor");
		this.mContext = activity;
		this.edtSearch = edtSearch;
		this.imgSearch = imgSearch;
		this.autoTxtChngListener = autoTxtChngListener;
		this.clearViewOnCrossListener = clearViewOnCrossListener;
		initCrossIcon();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Logs.d("onTextChanged");
		if (imgSearch != null)
			enableSearchImage(s);
		// Fires on every change when auto search is enabled, and in any case while the trimmed
		// text is under three characters, for example after clearing. autoTxtChngListener must not
		// be null because it is called unchecked.
		if (SettingChangeManager.getInstance(mContext).isAutoSearchEnable() || (s.toString().trim().length() < 3))
			autoTxtChngListener.onAutoSearchComplete();
		// Clears any error shown on the field as soon as the text changes.
		if (edtSearch.getError() != null)
			edtSearch.setError(null);
		setClearIconVisible(isNotEmpty(s.toString()));
	}

	/**
	 * set the image animation based on the edttext value
	 *
	 * @param s
	 */
	private void enableSearchImage(CharSequence s) {
		Logs.d("set Search Image Animation");
		// Needs three characters after trimming, so "ab " counts as two and keeps the image
		// disabled.
		if (s.toString().trim().length() >= 3)
			imgSearch.setEnabled(true);
		else
			imgSearch.setEnabled(false);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean onTouchHandled = false;

		// The right drawable is present only while the text is non-blank, so a hidden cross cannot
		// be tapped. With width 600, right padding 16 and a 48 px icon, touches at x > 536 count.
		if (edtSearch.getCompoundDrawables()[2] != null) {
			boolean tappedX = (event.getX() > edtSearch.getWidth() - edtSearch.getPaddingRight() - crossDrawable.getIntrinsicWidth());

			if (tappedX) {
				// Text is cleared only on ACTION_UP, which also re-runs onTextChanged and hides
				// the icon. Other actions in the icon area are still consumed.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					edtSearch.setText("");
					if (listener != null)
						listener.didClearText();
					if (clearViewOnCrossListener != null)
						clearViewOnCrossListener.onCrossIconClicked(2);
				}

				onTouchHandled = true;
			}
		}
		return onTouchHandled;
	}

	/**
	 * Initialize the Cross icon in the edit text
	 */
	private void initCrossIcon() {
		// Uses the layout's right drawable if there is one, otherwise the default clear icon.
		// Bounds are required because setCompoundDrawables draws a drawable with the bounds
		// already set on it.
		this.crossDrawable = edtSearch.getCompoundDrawables()[2];
		if (crossDrawable == null) {
			crossDrawable = edtSearch.getResources().getDrawable(R.drawable.btn_clear_normal);
		}
		crossDrawable.setBounds(0, 0, crossDrawable.getIntrinsicWidth(), crossDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		edtSearch.setOnTouchListener(this);
	}

	/**
	 * Sets the clear icon visible and non visible based on the edittext content
	 *
	 * @param visible
	 */
	protected void setClearIconVisible(boolean visible) {
		// Hiding means removing the right drawable. The left, top and bottom drawables are kept as
		// they are.
		Drawable x = visible ? crossDrawable : null;
		edtSearch.setCompoundDrawables(
				edtSearch.getCompoundDrawables()[0],
				edtSearch.getCompoundDrawables()[1], x,
				edtSearch.getCompoundDrawables()[3]);
	}

	/**
	 * Checks whether the edittext is empty or not
	 *
	 * @param data
	 * @return
	 */
	private boolean isNotEmpty(String data) {
		return data.trim().length() != 0;
	}

	/**
	 * Interface to get call back when cross icon is clicked in the edittext
	 */
	public interface Listener {
		void didClearText();
	}

	/**
	 * Sets the listener when cross icon in th edittext is clicked
	 *
	 * @param listener
	 */
	public void setListener(Listener listener) {
		this.listener = listener;
	}
}
