package com.fentevex.intr.icd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telterex.logs.Logs;

/**
 * The app's one store of values (SharedPreferences). SharedManager reads and writes it by key;
 * LocalChangeManager, SettingChangeManager and UserIdManager keep their values in it too.
 */
public class SharedManager {

	/** Name of the one preferences file of the app. */
	static final String PREF_NAME = "icdPreferences";

	private static SharedManager instance;
	private final transient Context mContext;
	private final transient SharedPreferences preferences;

	private SharedManager(final Context context) {
		mContext = context.getApplicationContext();
		preferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The instance is made again when the application context changes.
	 */
	public static synchronized SharedManager getInstance(final Context context) {
		if (instance == null || instance.mContext != context.getApplicationContext()) {
			instance = new SharedManager(context);
		}
		return instance;
	}

	/** The store itself, for the other managers. */
	SharedPreferences getPreferences() {
		return preferences;
	}

	public boolean getBoolean(final String key, final boolean defValue) {
		Logs.d("To get boolean of " + key);
		return preferences.getBoolean(key, defValue);
	}

	public void saveBoolean(final String key, final boolean value) {
		Logs.d("To save boolean of " + key);
		preferences.edit().putBoolean(key, value).commit();
	}

	public String getString(final String key, final String defValue) {
		Logs.d("To get string of " + key);
		return preferences.getString(key, defValue);
	}

	public void saveString(final String key, final String value) {
		Logs.d("To save string of " + key);
		preferences.edit().putString(key, value).commit();
	}
}
