/*
 * Validates the account form in a fixed order and then either saves an edited account or passes a
 * new one on to the disclaimer screen. The checks run as speciality present, email non-empty,
 * email well formed, practice name present, and the first failure shows the shared error dialog
 * and stops. An edit is written to the database only when the details changed, then flagged and
 * posted. A new account is put into the intent for the disclaimer activity.
 */
package com.fentevex.intr.icd.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcelable;

import com.fentevex.intr.icd.activity.DisclaimerActivity;
import com.fentevex.intr.icd.activity.IcdDetailActivity;
import com.fentevex.intr.icd.activity.R;
import com.fentevex.intr.icd.datapost.PostDataHelper;
import com.fentevex.intr.icd.modal.AccntDetailModal;
import com.fentevex.intr.icd.utils.LocalChangeManager;
import com.fentevex.intr.icd.utils.SharedManager;
import com.fentevex.intr.icd.utils.Utility;
import com.valvovio.database.DbHelper;
import com.valvovio.table.AccountCredentials;

/**
 * Account Submit button listener 
 */
public class AccountSubmitBtnListener {
	
	/**
	 * Rebuilt on every submit by setErrorDialog; it starts with the speciality message, which the
	 * later checks overwrite before showing it.
	 */
	private transient AlertDialog errorDialog;

	
	/**
	 * On submit button click 
	 */
	public void submitClicked(Context mContext ,boolean isUpdateAccount,
			AccntDetailModal oldAcntModal,AccntDetailModal currntAcntModal,int autoIncrementedUId){
		
		setErrorDialog(mContext);
		// Any exception in the block below is printed and swallowed, so a null email or practice
		// name ends the click without a dialog or navigation.
		try{
			
		String specOne = currntAcntModal.getSpeciality1();
		String email = currntAcntModal.getEmail().trim();
		String practiceName = currntAcntModal.getPracticeName().trim();
		// When this fails, the else branch shows the dialog as prepared, relying on the default
		// speciality message.
		if (!Utility.isTxtEmpty(specOne)) {
			if(email.length() > 0){
				if (Utility.isValidEmail(email)) {
					if (!Utility.isTxtEmpty(practiceName)) {
						DbHelper myHelper = new DbHelper(mContext);
						Utility.startSQL(myHelper);
						SQLiteDatabase database = Utility.openDatabase(myHelper);
						Intent intent;
						AccountCredentials credentialsTable = new AccountCredentials(
								database);

						String successMsg;

						// The update path finishes the current activity and returns to the detail
						// screen with clear-top; the new-account path keeps it open and goes to
						// the disclaimer.
						if (isUpdateAccount) {

							// This is true when there is no previous model or it differs from the
							// current one; unchanged details skip the write and post but still
							// navigate.
							if (oldAcntModal == null
									|| (oldAcntModal != null && !oldAcntModal
											.equals(currntAcntModal))) {
								long updatedRows = credentialsTable.upDateCredentials(
										autoIncrementedUId, currntAcntModal);
								
								// Only exactly one updated row counts as success; zero rows give
								// the failure toast.
								successMsg = updatedRows == 1 ? "SuccessFul Update"
										: "unSuccessFul Update";
								
								Utility.showToast(mContext, successMsg);
								
								/*
								 * flag the user details as changed and post
								 * all data.
								 */
								LocalChangeManager.getInstance(mContext).setUserDetailChange(true);
								PostDataHelper.getInstance(mContext).checkAndPost(
										null);

								SharedManager.getInstance(mContext)
										.saveBoolean("isAllDataSent", true);
							}
							
							// mContext is cast to Activity on the next line to finish it, so this
							// path requires an Activity context.
							intent = new Intent(mContext, IcdDetailActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							((Activity) mContext).finish();
							
						} else {
							// initiating Account detail parcel and
							// passing as a intent from here
							intent = new Intent(mContext,
									DisclaimerActivity.class);
							// The model is passed as a Parcelable under this key, and the
							// receiving screen must use the same key.
							intent.putExtra("acntDetailParcelKey",
									(Parcelable)currntAcntModal);

						}
						// Both branches reach this point, so the database is closed before the
						// chosen activity starts.
						Utility.closeDatabase(myHelper, database);
						mContext.startActivity(intent);

					} else {
						final String inValidPractName = mContext.getResources().getString(
								R.string.mandatory_pract_name);
						errorDialog.setMessage(inValidPractName);
						errorDialog.show();
					}
				} else {

					final String inValidEmail = mContext.getResources().getString(
							R.string.valid_email);
					errorDialog.setMessage(inValidEmail);
					errorDialog.show();
				}
				
			}else{
				final String emailSyncTxt = mContext.getResources().getString(R.string.email_sync_txt);
				// The email-missing message gets a trailing period added here.
				errorDialog.setMessage(emailSyncTxt+".");
				errorDialog.show();
			}
		} else {
			errorDialog.show();

		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}
	
	
	/**
	 * Creates a new dialog each call, with the error title and the speciality message as its
	 * default text.
	 */
	private void setErrorDialog(Context mContext){
		errorDialog = Utility.getSimpleDialog(mContext);
		final String msg = mContext.getResources().getString(
				R.string.mandatory_speciality);
		errorDialog.setMessage(msg);
		errorDialog.setTitle(mContext.getResources().getString(R.string.error));
	}
	
}
