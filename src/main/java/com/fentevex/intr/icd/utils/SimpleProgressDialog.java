package com.fentevex.intr.icd.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.telterex.logs.Logs;

/**
 * A spinning progress dialog with a message; the caller shows and dismisses it.
 */
public class SimpleProgressDialog {

	public ProgressDialog init(final Context context, final String message) {
		Logs.d("To create the progress dialog");
		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		return progressDialog;
	}
}
