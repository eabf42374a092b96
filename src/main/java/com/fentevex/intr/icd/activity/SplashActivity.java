/*
 * Shows a full-screen splash screen with a clickable link text, then opens AccountActivity after a
 * fixed delay and closes itself.
 */
package com.fentevex.intr.icd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telterex.logs.Logs;

public class SplashActivity extends Activity
{

	/**
	 * Kept so that the delayed Runnable can build its Intent with the activity, since inside the
	 * Runnable this is the Runnable.
	 */
	private transient Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanState) 
	{
		super.onCreate(savedInstanState);
		Logs.d("onCreate called");
		// Window features must be requested before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash_activity);
		mContext=this;
		TextView txtWebLink=(TextView)findViewById(R.id.txtWebLink);
		txtWebLink.setLinkTextColor(getResources().getColor(android.R.color.white));
		// LinkMovementMethod lets taps on links in this text open them.
		txtWebLink.setMovementMethod(LinkMovementMethod.getInstance());
		startDelay();
	}
	
	private void startDelay()
	{
		Logs.d("splash screen delay");
		// After 2000 ms the account screen opens, unless the splash was left before then. finish
		// removes the splash, so Back does not return to it.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() 
			{
				if (isFinishing())
					return;
				Intent intent=new Intent(mContext, AccountActivity.class);
				startActivity(intent);
				finish();
			}
		}, 2000);		
	}
	
	
		
}
