package com.fentevex.intr.icd.parser;

import com.fentevex.intr.icd.listeners.ProgressUpdateListener;
import com.fentevex.intr.icd.modal.FavoriteModal;
import com.telterex.logs.Logs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the server's favorite list, a JSON array of objects such as
 * {"id":4,"user_id":12,"unique_serial":1035,"typeicd":1}.
 */
public class ParseFavoriteServerData {

	private static ParseFavoriteServerData mInstance;

	public static ParseFavoriteServerData getInstance() {
		if (mInstance == null) {
			mInstance = new ParseFavoriteServerData();
		}
		return mInstance;
	}

	/**
	 * @param listener -- told after each entry (entries read, total), or null.
	 * @return the favorites, or null when the body is missing or unreadable.
	 */
	public List<FavoriteModal> getFavoriteList(final ProgressUpdateListener listener,
			final String body) {
		if (body == null) {
			return null;
		}
		try {
			final JSONArray array = new JSONArray(body);
			final int total = array.length();
			final List<FavoriteModal> favoriteList = new ArrayList<FavoriteModal>(total);
			for (int i = 0; i < total; i++) {
				final JSONObject item = array.getJSONObject(i);
				favoriteList.add(new FavoriteModal(item.getInt("id"), item.getInt("unique_serial"),
						item.getInt("typeicd")));
				if (listener != null) {
					listener.onProgressChange(i + 1, total);
				}
			}
			return favoriteList;
		} catch (final JSONException e) {
			Logs.e("Unreadable favorite list: " + e.getMessage());
			return null;
		}
	}
}
