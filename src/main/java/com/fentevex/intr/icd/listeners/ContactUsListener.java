/*
 * Handles clicks on the four contact rows by dispatching on the view id to a phone dialer, an
 * email chooser, an SMS composer or a web browser. Each branch builds its own intent and starts it
 * from the stored context.
 */
package com.fentevex.intr.icd.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fentevex.intr.icd.activity.R;

/**
 * Click Listener on contact Us view
 * 
 */
public class ContactUsListener implements View.OnClickListener {

	/**
	 * Used to start each intent and to read the app name and message strings.
	 */
	final Context context;

	public ContactUsListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.llCall:
			String number = "+15550100001";
			Uri callUri = Uri.parse("tel:" + number);
			// ACTION_VIEW with a tel: URI opens the dialer with the number filled in, without
			// placing the call.
			Intent callIntent = new Intent(Intent.ACTION_VIEW, callUri);
			context.startActivity(callIntent);
			break;
		case R.id.llEmail:
			String appName = context.getResources().getString(
					R.string.app_name);
			// The subject string is a format with the app name filled into its placeholder.
			String emailSubject = context.getResources().getString(
					R.string.email_subject, appName);
			Intent intentEmail = new Intent(Intent.ACTION_SEND);
			intentEmail.putExtra(
					android.content.Intent.EXTRA_EMAIL,
					new String[] { "contact@company.example" });
			intentEmail.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
			intentEmail.putExtra(
					Intent.EXTRA_TEXT,
					context.getResources().getString(
							R.string.msg_body));
			// The message/rfc822 type limits the chooser to apps that handle email.
			intentEmail.setType("message/rfc822");
			context.startActivity(Intent.createChooser(intentEmail,
					"Choose an email provider :"));
			break;
		case R.id.llSms:
			Intent smsIntent = new Intent(Intent.ACTION_VIEW);
			smsIntent.putExtra("address", "+15550100002");
			smsIntent.putExtra(
					"sms_body",
					context.getResources().getString(
							R.string.msg_body));
			// The smsto: data URI opens a messaging app, and the address and sms_body extras
			// prefill the recipient and text.
			smsIntent.setData(Uri.parse("smsto:"
					+ "+15550100002"));

			context.startActivity(smsIntent);
			break;
		case R.id.llWeb:
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example/"));
			context.startActivity(browserIntent);
			break;
		// Any other id that has this listener attached is ignored.
		default:
			break;
		}
	}
}
