package com.fentevex.intr.icd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telterex.logs.Logs;

/**
 * The user id that the server gave for the account; -1 until one is saved.
 */
public class UserIdManager {

	private static final String KEY_USER_ID = "userId";

	private final transient SharedPreferences preferences;

	private UserIdManager(final Context context) {
		preferences = SharedManager.getInstance(context).getPreferences();
	}

	public static UserIdManager getInstance(final Context context) {
		return new UserIdManager(context);
	}

	public int getUserId() {
		return preferences.getInt(KEY_USER_ID, -1);
	}

	public void saveUserId(final int userId) {
		Logs.d("To save user id " + userId);
		preferences.edit().putInt(KEY_USER_ID, userId).commit();
	}

	/** True once the server has given a user id. */
	public boolean isUserAuthorized() {
		return getUserId() != -1;
	}
}
