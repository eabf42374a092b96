/*
 * Pulls the user's favorites from the server on a background thread and rewrites the server-sent
 * favorites in the local database, while showing a dialog and a spinning refresh view.
 * onPreExecute opens the database and starts the dialog and animation. doInBackground does the
 * fetch only for an authorized user. onPostExecute tears everything down and notifies the sync
 * listener. Parse progress comes back through onProgressChange and sets the dialog's percentage.
 */
package com.fentevex.intr.icd.dataget;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fentevex.intr.icd.activity.R;
import com.fentevex.intr.icd.listeners.DataSyncCompleteListener;
import com.fentevex.intr.icd.listeners.ProgressUpdateListener;
import com.fentevex.intr.icd.modal.FavoriteModal;
import com.fentevex.intr.icd.parser.ParseFavoriteServerData;
import com.fentevex.intr.icd.utils.HttpHelper;
import com.fentevex.intr.icd.utils.ServiceUrls;
import com.fentevex.intr.icd.utils.UserIdManager;
import com.fentevex.intr.icd.utils.Utility;
import com.valvovio.database.DbHelper;
import com.valvovio.table.Favorite;

import java.util.List;

public class GetFavoriteListAsync extends AsyncTask<Void, Integer, List<FavoriteModal>>
		implements ProgressUpdateListener {

	/**
	 * Opened in onPreExecute, written by getAndInsertNewData on the worker thread, and closed in
	 * onPostExecute, so it is only valid between those two callbacks.
	 */
	private SQLiteDatabase mDatabase;
	private final Context context;
	private transient DbHelper myHelper;
	private boolean isRunning = false;
	private final DataSyncCompleteListener dataSyncCompleteListnr;
	private final ProgressDialog progressDialog;
	private final View imgRefresh;

	public GetFavoriteListAsync(Context context, ProgressDialog progressDialog,
			View imgRefresh, boolean isRunning,
			DataSyncCompleteListener dataSyncCompleteListnr) {
		this.context = context;
		this.progressDialog = progressDialog;
		this.imgRefresh = imgRefresh;
		this.isRunning = isRunning;
		this.dataSyncCompleteListnr = dataSyncCompleteListnr;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		isRunning = true;
		myHelper = new DbHelper(context);
		Utility.startSQL(myHelper);
		mDatabase = Utility.openDatabase(myHelper);
		// A failing show is caught here so the database stays open and the task still runs.
		try {
			if (progressDialog != null) {
				progressDialog.setMessage(context.getResources().getString(
						R.string.sync_data));
				progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (imgRefresh != null) {
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.rotate);
			imgRefresh.startAnimation(animation);
		}
	}

	@Override
	protected List<FavoriteModal> doInBackground(Void... params) {
		List<FavoriteModal> favoriteList = null;
		// An unauthorized user gets a null result and no request is made, yet onPostExecute still
		// runs its cleanup and notifies the listener.
		if (UserIdManager.getInstance(context).isUserAuthorized()) {
			favoriteList = getAndInsertNewData();
		}
		return favoriteList;
	}

	@Override
	protected void onPostExecute(List<FavoriteModal> result) {
		try {
			Utility.dismissProDialog(progressDialog);
			Utility.closeDatabase(myHelper, mDatabase);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (imgRefresh != null) {
			imgRefresh.clearAnimation();
		}
		// The listener is called whether the result is null or a list.
		if (dataSyncCompleteListnr != null) {
			dataSyncCompleteListnr.onDataSyncComplete();
		}
		super.onPostExecute(result);
		isRunning = false;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Routing cancellation through onPostExecute(null) gives the dialog, the database and the
		// animation the same teardown as a normal finish.
		onPostExecute(null);
		isRunning = false;
	}

	/**
	 * Fetches the user's favorite list from the server and replaces the
	 * server-sent favorites in the local db with it.
	 */
	private List<FavoriteModal> getAndInsertNewData() {
		int userId = UserIdManager.getInstance(context).getUserId();
		String URL = ServiceUrls.GET_FAVORITE_LIST_URL + userId;
		String responseBody = HttpHelper.getData(URL);
		// The parser receives this task as its ProgressUpdateListener, so its progress reaches
		// onProgressChange.
		List<FavoriteModal> favoriteList = ParseFavoriteServerData
				.getInstance().getFavoriteList(this, responseBody);
		// On a null list the local table is left as it was.
		if (favoriteList != null) {
			Favorite favoriteTable = new Favorite(mDatabase);
			favoriteTable.deleteServerSendedAndInsert(favoriteList);
		}
		return favoriteList;
	}

	/*
	 * Progress change calculation.Total bytes content length and increased byte
	 * on same totalSize.
	 */
	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		final int presentByte = progress[0];
		final int totalSize = progress[1];
		// For example, 512 of 2048 bytes gives 25.0, which sets the dialog to 25. A totalSize of 0
		// gives NaN or Infinity, and the int cast turns these into 0 or Integer.MAX_VALUE.
		float percentage = 100.0f * presentByte / totalSize;
		if (progressDialog != null) {
			progressDialog.setProgress((int) percentage);
		}
	}

	@Override
	public void onProgressChange(int presentByte, int totalSize) {
		// Forwards to onProgressUpdate on the caller's thread instead of going through
		// publishProgress.
		onProgressUpdate(presentByte, totalSize);
	}

}
