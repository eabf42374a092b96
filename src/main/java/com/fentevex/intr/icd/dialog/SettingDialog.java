/*
 * Lets the user choose auto search on or off and a font size of small, normal or large, then saves
 * the choices. When the dialog is built, it preselects the saved values by performClick on the
 * matching buttons. Each click goes through the same listeners as a user tap, which set the button
 * highlight and the pending field together. Submit writes both pending fields, dismisses the
 * dialog and then notifies the listener. Close dismisses without saving.
 */
package com.fentevex.intr.icd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.fentevex.intr.icd.activity.R;
import com.fentevex.intr.icd.listeners.SettingDialogSubmitListener;
import com.fentevex.intr.icd.utils.SettingChangeManager;
import com.fentevex.intr.icd.utils.Utility;

public class SettingDialog extends Dialog implements OnClickListener {
	private Context mContext;
	private Button btnClose, btnSubmit;
	private Button btnAutoOn, btnAutoOff;
	/**
	 * This is the pending choice and is persisted only on submit.
	 */
	private boolean isAutoSearch;
	/**
	 * Holds 0, 1 or 2 for small, normal or large. If the saved size is outside 0–2, no button is
	 * clicked, this stays 0, and submit stores 0.
	 */
	private int fontCategory;
	private Button btnFontSmall, btnFontNormal, btnFontLarge;
	private SettingDialogSubmitListener listener;

	View.OnClickListener autoSearchListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Any view other than the on button counts as off, since only the two auto buttons use
			// this listener.
			if (v.getId() == R.id.btn_auto_on) {
				btnAutoOn.setSelected(true);
				btnAutoOff.setSelected(false);
				isAutoSearch = true;
			} else {
				btnAutoOn.setSelected(false);
				btnAutoOff.setSelected(true);
				isAutoSearch = false;
			}

		}
	};

	View.OnClickListener fontButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Exactly one of the three font buttons ends up selected.
			if (v.getId() == R.id.btn_font_small) {
				btnFontSmall.setSelected(true);
				btnFontNormal.setSelected(false);
				btnFontLarge.setSelected(false);
				fontCategory = 0;
			} else if (v.getId() == R.id.btn_font_normal) {
				btnFontSmall.setSelected(false);
				btnFontNormal.setSelected(true);
				btnFontLarge.setSelected(false);
				fontCategory = 1;
			} else if (v.getId() == R.id.btn_font_large) {
				btnFontSmall.setSelected(false);
				btnFontNormal.setSelected(false);
				btnFontLarge.setSelected(true);
				fontCategory = 2;
			}
		}
	};

	public SettingDialog(Context context, SettingDialogSubmitListener listener) {
		super(context);
		mContext = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_setting);
		Utility.setDialogWidth(this);
		findViews();
	}

	private void findViews() {
		btnClose = (Button) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(this);
		btnAutoOn = (Button) findViewById(R.id.btn_auto_on);
		btnAutoOff = (Button) findViewById(R.id.btn_auto_off);
		btnAutoOn.setOnClickListener(autoSearchListener);
		btnAutoOff.setOnClickListener(autoSearchListener);
		// Font size buttons.
		btnFontSmall = (Button) findViewById(R.id.btn_font_small);
		btnFontSmall.setOnClickListener(fontButtonListener);
		btnFontNormal = (Button) findViewById(R.id.btn_font_normal);
		btnFontNormal.setOnClickListener(fontButtonListener);
		btnFontLarge = (Button) findViewById(R.id.btn_font_large);
		btnFontLarge.setOnClickListener(fontButtonListener);
		// Setting Button click automatically.
		boolean isAutoSearchEnable = SettingChangeManager.getInstance(mContext)
				.isAutoSearchEnable();
		// The listeners must already be attached, as done above, or performClick would not update
		// isAutoSearch.
		if (isAutoSearchEnable) {
			btnAutoOn.performClick();
		} else {
			btnAutoOff.performClick();
		}
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(this);
		// This runs after all three font listeners are set, so the click reaches
		// fontButtonListener.
		selectFontButton();
	}

	private void selectFontButton() {
		int fontcategory = SettingChangeManager.getInstance(mContext).getFontSize();
		switch (fontcategory) {
		case 0:
			btnFontSmall.performClick();
			break;
		case 1:
			btnFontNormal.performClick();
			break;
		case 2:
			btnFontLarge.performClick();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close:
			// Close discards the pending choices.
			dismiss();
			break;
		case R.id.btn_submit:
			SettingChangeManager.getInstance(mContext).setAutoSearchEnable(isAutoSearch);
			SettingChangeManager.getInstance(mContext).setFontSize(fontCategory);
			dismiss();
			// The listener is called after both settings are saved, so it reads the new values.
			listener.onDialogSubmitClick();
			break;
		default:
			break;
		}
	}
}
