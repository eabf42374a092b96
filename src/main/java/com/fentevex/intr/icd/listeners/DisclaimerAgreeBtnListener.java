/*
 * Handles the Agree button on the disclaimer screen by saving the account details passed in at
 * construction, flagging the user details as changed and starting a post, then opening the detail
 * screen with clear-top and finishing the disclaimer activity. The context must be an Activity,
 * because it is cast to one to finish it.
 */
package com.fentevex.intr.icd.listeners;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.fentevex.intr.icd.activity.IcdDetailActivity;
import com.fentevex.intr.icd.activity.R;
import com.fentevex.intr.icd.datapost.PostDataHelper;
import com.fentevex.intr.icd.modal.AccntDetailModal;
import com.fentevex.intr.icd.utils.LocalChangeManager;
import com.fentevex.intr.icd.utils.SharedManager;
import com.fentevex.intr.icd.utils.Utility;
import com.valvovio.database.DbHelper;
import com.valvovio.table.AccountCredentials;
import com.telterex.logs.Logs;

/**
 * Click Listener of Disclaimer agree button 
 */
public class DisclaimerAgreeBtnListener implements View.OnClickListener{

	final Context context;
	final AccntDetailModal accntDetailModal;
	
	public DisclaimerAgreeBtnListener(Context context,AccntDetailModal accntDetailModal){
		this.context = context;
		this.accntDetailModal = accntDetailModal;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btnAgree:
			Logs.d("Button Agree called");
			try {
				// A failed insert is printed and swallowed, so the flagging, posting and
				// navigation below run whether or not the save worked.
				this.insertUserDetails(accntDetailModal);
			} catch (Exception e) {
				e.printStackTrace();
			}
			LocalChangeManager.getInstance(context).setUserDetailChange(true);
			PostDataHelper.getInstance(context).checkAndPost(
					null);

			// The next screen is started before the current activity is finished, so the
			// disclaimer is removed from the back stack.
			Utility.startActivityClearTop(context,
					IcdDetailActivity.class);

			// finishing the current activity
			((Activity) context).finish();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Opens the database, inserts the details, closes the database, then toasts the outcome and
	 * records the isAllDataSent flag.
	 */
	private void insertUserDetails(AccntDetailModal accntCredntlModal) {
		Logs.d("To insert user details");
		DbHelper myHelper = new DbHelper(context);
		Utility.startSQL(myHelper);
		SQLiteDatabase database = Utility.openDatabase(myHelper);
		AccountCredentials credentialsTable = new AccountCredentials(
				database);
		long rowId = credentialsTable.insertCredentials(accntCredntlModal);
		// Success is reported only when the returned value is exactly 1; any other value shows the
		// failure toast.
		String successMsg = rowId == 1 ? "SuccessFul Insert"
				: "unSuccessFul Insert";
		Utility.closeDatabase(myHelper, database);
		Utility.showToast(context, successMsg);

		// Written true after every insert attempt, whatever the toast reported.
		SharedManager.getInstance(context).saveBoolean(
				"isAllDataSent", true);
	}

}
