/*
 * Shows a disclaimer page in a title-less screen. onCreate builds the layout and a progress
 * dialog, then findViews wires the two buttons and loads a bundled HTML asset into a WebView
 * through Utility.setWebViewText, passing that dialog along. Agree is handled by
 * DisclaimerAgreeBtnListener, which is given the account details from the launching Intent;
 * Decline goes to onClick and just finishes the activity.
 */
package com.fentevex.intr.icd.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.fentevex.intr.icd.listeners.DisclaimerAgreeBtnListener;
import com.fentevex.intr.icd.modal.AccntDetailModal;
import com.fentevex.intr.icd.utils.SimpleProgressDialog;
import com.fentevex.intr.icd.utils.Utility;
import com.telterex.logs.Logs;

/**
 * This Activity is used for showing disclaimer.
 * 
 */
public class DisclaimerActivity extends Activity implements OnClickListener {

	transient private Context mContext;
	transient private ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logs.d("onCreate called");
		// Window features must be requested before setContentView, or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		setContentView(R.layout.disclaimer_activity);
		// The dialog is built before findViews because setWebViewText is handed it there.
		pDialog = new SimpleProgressDialog().init(mContext,
				getResources().getString(R.string.please_wait));
		findViews();
	}

	private void findViews() {
		Logs.d("find views called");
		Button btnAgree = (Button) findViewById(R.id.btnAgree);
		// The account details are read once, when the listener is created; getParcelableExtra
		// yields null if the Intent lacks the key.
		btnAgree.setOnClickListener(new DisclaimerAgreeBtnListener(mContext,
				getUserDetails()));
		Button btnDecline = (Button) findViewById(R.id.btnDecline);
		btnDecline.setOnClickListener(this);
		View mainRootView = getWindow()
				.getDecorView().findViewById(android.R.id.content);
		String headerTxt = mContext.getResources().getString(
				R.string.disclaimer);
		Utility.setHeaderWithBackNTxt(this, mainRootView, headerTxt);
		WebView svDisclaim = (WebView) findViewById(R.id.wvDisclaim);
		svDisclaim.setVerticalScrollBarEnabled(false);
		Utility.setWebViewText(mContext, pDialog, svDisclaim,
				"file:///android_asset/html/disclaimer.html", true);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Only the Decline button is registered with this listener, so any other id falls through
		// and does nothing.
		case R.id.btnDecline:
			Logs.d("Button Decline called");
			finish();
			break;
		default:
			break;
		}
	}

	private AccntDetailModal getUserDetails() {
		Logs.d("To get the user details");
		return getIntent().getParcelableExtra("acntDetailParcelKey");
	}

}
