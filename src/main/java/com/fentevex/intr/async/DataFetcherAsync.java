package com.fentevex.intr.async;

import android.os.AsyncTask;

import com.fentevex.intr.modal.DataModal;
import com.fentevex.intr.utils.Constants;
import com.fentevex.intr.utils.DataGetListener;
import com.fentevex.intr.utils.Utility;
import com.telterex.logs.Logs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the adverts from the ad server in a background thread and hands them to the
 * listener on the main thread (null when the server gave nothing).
 */
public class DataFetcherAsync extends AsyncTask<Void, Void, List<DataModal>> {

	private final transient DataGetListener dataGetListener;

	public DataFetcherAsync(final DataGetListener dataGetListener) {
		this.dataGetListener = dataGetListener;
	}

	/**
	 * reads the advertisement json from server and turns each advert into a DataModal.
	 */
	@Override
	protected List<DataModal> doInBackground(final Void... params) {
		Logs.d("To fetch the advertisements from server");
		final String json = Utility.getJSONString(Constants.SERVER_JSON_URL);
		if (Utility.isNullOrBlank(json))
			return null;
		final List<DataModal> dataList = new ArrayList<DataModal>();
		try {
			final JSONArray adverts = new JSONObject(json).getJSONArray("advertisements");
			for (int i = 0; i < adverts.length(); i++) {
				final JSONObject advert = adverts.getJSONObject(i);
				dataList.add(new DataModal(advert.optInt("adv_no"),
						advert.optString("title", null), advert.optString("short_desc", null),
						advert.optString("long_desc", null), advert.optString("thumb_url", null),
						advert.optString("large_img_url", null), advert.optString("advert_url", null)));
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * hands the adverts to the listener.
	 */
	@Override
	protected void onPostExecute(final List<DataModal> dataList) {
		Logs.d("Advertisements received, notifying the listener");
		dataGetListener.onDataReceived(dataList);
	}
}
