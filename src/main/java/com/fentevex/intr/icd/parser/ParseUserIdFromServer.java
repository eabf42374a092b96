package com.fentevex.intr.icd.parser;

import android.content.Context;

import com.telterex.logs.Logs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the user id from the server's answer to a user details post, a JSON object such as
 * {"id":12,"email":"a@b.com"}.
 */
public class ParseUserIdFromServer {

	private static ParseUserIdFromServer mInstance;

	/** The context is the callers' form; reading the answer needs none. */
	public static ParseUserIdFromServer getInstance(final Context context) {
		if (mInstance == null) {
			mInstance = new ParseUserIdFromServer();
		}
		return mInstance;
	}

	/**
	 * @return the user id, or -1 when the answer holds none.
	 */
	public int getUserIdFromResponse(final String response) {
		int userId = -1;
		try {
			userId = new JSONObject(response).optInt("id", -1);
		} catch (final JSONException e) {
			Logs.e("Unreadable user answer: " + response);
		}
		return userId;
	}
}
