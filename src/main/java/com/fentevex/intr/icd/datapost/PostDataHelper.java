package com.fentevex.intr.icd.datapost;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.fentevex.intr.icd.dataget.GetFavoriteListAsync;
import com.fentevex.intr.icd.listeners.DataSyncCompleteListener;
import com.fentevex.intr.icd.modal.AccntDetailModal;
import com.fentevex.intr.icd.modal.FavoriteModal;
import com.fentevex.intr.icd.parser.ParseUserIdFromServer;
import com.fentevex.intr.icd.pushnotification.GcmRegIdFetcher;
import com.fentevex.intr.icd.utils.LocalChangeManager;
import com.fentevex.intr.icd.utils.SharedManager;
import com.fentevex.intr.icd.utils.UserIdManager;
import com.fentevex.intr.icd.utils.Utility;
import com.telterex.logs.Logs;

/**
 * This class is responsible for posting or updating data to server,if data is
 * locally changed. checkAndPost, method checks if no post is running and if
 * network is available, then posts the local changes to server
 * asynchronously.
 * 
 */
public class PostDataHelper {
	private Context context;
	/**
	 * Lazily created and not synchronized; the instance keeps the context passed by the first
	 * caller.
	 */
	private static PostDataHelper mInstance;
	private boolean isRunning = false;

	public PostDataHelper(Context context) {
		this.context = context;
	}

	public static PostDataHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PostDataHelper(context);
		}
		return mInstance;
	}

	/**
	 * Synchronized so two callers cannot both pass the isRunning check. onPreExecute sets the flag
	 * inside execute(), before this method returns.
	 */
	public synchronized void checkAndPost(ProgressDialog progressDialog) {
		try {
			if (!isRunning) {
				if (Utility.isNetworkAvailable(context)) {
					new PostDataTask(progressDialog).execute();
				}
			}
		} catch (Exception e) {
			// Clears the flag if starting the task threw, so later calls can try again.
			isRunning = false;
			e.printStackTrace();
		}
	}

	private class PostDataTask extends AsyncTask<Void, Void, Void> {

		final ProgressDialog progressDialog;

		public PostDataTask(ProgressDialog progressDialog) {
			this.progressDialog = progressDialog;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isRunning = true;
			try {
				if (progressDialog != null) {
					progressDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Order matters: user details are posted first because that may save a new user id, which
		 * the favorite posts below depend on.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			checkGcmRegID();
			checkAndPostUserDetails();
			loadDataFirstTimeFromServer();
			int userId = UserIdManager.getInstance(context).getUserId();
			// Favorite changes are posted only once a non-negative user id is stored.
			if (userId >= 0) {
				checkAndPostFavorites();
				checkAndPostDeleted();
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Routes cancellation through onPostExecute so isRunning is cleared and the dialog
			// dismissed.
			onPostExecute(null);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			isRunning = false;
			try {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * If any change is occured in user details then post these details and get
	 * userId for the posted data
	 * 
	 */
	private void checkAndPostUserDetails() {
		Logs.d("User details check and post");
		boolean isUserDetailChanged = LocalChangeManager.getInstance(context)
				.isUserDetailChange();
		if (isUserDetailChanged) {
			String response = new AccntDetailModal()
					.postUserDetailToServer(context);
			if (response != null) {
				int userId = ParseUserIdFromServer.getInstance(context)
						.getUserIdFromResponse(response);
				if (userId >= 0) {
					UserIdManager.getInstance(context).saveUserId(userId);
					LocalChangeManager.getInstance(context).setUserDetailChange(false);
				}
			}
		}
	}

	/**
	 * If any change is occured in favorite details then post these details.
	 * 
	 */
	private void checkAndPostFavorites() {
		boolean isFavoriteInserted = LocalChangeManager.getInstance(context)
				.isFavoriteInserted();
		if (isFavoriteInserted) {
			boolean success = new FavoriteModal().postFavoriteToServer(context);
			// The local-change flag is cleared only on success, so a failed post is retried on the
			// next checkAndPost.
			if (success) {
				LocalChangeManager.getInstance(context).setFavoriteInserted(
						false);
			}
		}
	}

	/**
	 * If the usr deleted the app and reinstalled it,then he is also premium so
	 * get favorite from servers at first time.As user is first time opening app
	 * save favorite on local db
	 */
	private void loadDataFirstTimeFromServer() {
		if (LocalChangeManager.getInstance(context).isUserPremium()
				&& UserIdManager.getInstance(context).isUserAuthorized()) {
			boolean isFirstTimeLogin = SharedManager.getInstance(context)
					.getBoolean("getFavOnFirstTime", true);
			if (isFirstTimeLogin) {
				FavoriteModal.getFavoriteListFromServerInDb(context);
				SharedManager.getInstance(context).saveBoolean(
						"getFavOnFirstTime", false);
			}
		}
	}

	/**
	 * If any Delete delete data is there,then first delete that from server and
	 * mark local favorite as deleted false
	 */
	private void checkAndPostDeleted() {
		boolean isFavDeleted = LocalChangeManager.getInstance(context)
				.isFavoriteDeleted();
		if (isFavDeleted) {
			boolean success = new FavoriteModal().postDeleteFavToServer(context);
			// Kept set on failure so the delete is retried on a later run.
			if (success) {
				LocalChangeManager.getInstance(context).setFavoriteDeleted(
						false);
			}
		}
	}

	private void checkGcmRegID() {
		new GcmRegIdFetcher().saveRegistrationId(context);
	}

	/**
	 * Get favorite list from server if no post is running and network is
	 * available.
	 */
	public synchronized void checkFavListOnServer(ProgressDialog progressDialog, View imgRefresh,
			DataSyncCompleteListener dataSyncCompleteListnr) {
		if (!isRunning && Utility.isNetworkAvailable(context)) {
			try {
				// isRunning is always false here because of the check above.
				new GetFavoriteListAsync(context, progressDialog, imgRefresh, isRunning, dataSyncCompleteListnr).execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
