/*
 * Keeps the settings dialog's two values in the app's one preferences store, which it takes from
 * SharedManager. Each instance reads and writes that same store, so a value saved through one
 * instance is seen by any later one.
 */
package com.fentevex.intr.icd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telterex.logs.Logs;

/**
 * The settings of the settings dialog: auto search (on at first) and the list's font size
 * (0 small, 1 normal, 2 large; normal at first).
 */
public class SettingChangeManager {

	private static final String KEY_AUTO_SEARCH = "isAutoSearchEnable";
	private static final String KEY_FONT_SIZE = "fontSize";

	private final transient SharedPreferences preferences;

	private SettingChangeManager(final Context context) {
		preferences = SharedManager.getInstance(context).getPreferences();
	}

	/**
	 * Builds a new object on each call; saved values outlive it because they live in the store,
	 * not in the object.
	 */
	public static SettingChangeManager getInstance(final Context context) {
		return new SettingChangeManager(context);
	}

	public boolean isAutoSearchEnable() {
		return preferences.getBoolean(KEY_AUTO_SEARCH, true);
	}

	public void setAutoSearchEnable(final boolean isEnable) {
		Logs.d("Auto search " + isEnable);
		// commit writes the change before returning, so a read right after sees it.
		preferences.edit().putBoolean(KEY_AUTO_SEARCH, isEnable).commit();
	}

	public int getFontSize() {
		return preferences.getInt(KEY_FONT_SIZE, 1);
	}

	public void setFontSize(final int fontCategory) {
		Logs.d("Font size " + fontCategory);
		preferences.edit().putInt(KEY_FONT_SIZE, fontCategory).commit();
	}
}
