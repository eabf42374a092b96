package com.fentevex.intr.icd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telterex.logs.Logs;

/**
 * Flags of local changes still to be posted to the server (user details, favourites inserted or
 * deleted) and the premium (ad free) state.
 */
public class LocalChangeManager {

	private static final String KEY_USER_DETAIL_CHANGE = "isUserDetailChange";
	private static final String KEY_FAVORITE_INSERTED = "isFavoriteInserted";
	private static final String KEY_FAVORITE_DELETED = "isFavoriteDeleted";
	private static final String KEY_PREMIUM_USER = "isPremiumUser";

	private final transient SharedPreferences preferences;

	private LocalChangeManager(final Context context) {
		preferences = SharedManager.getInstance(context).getPreferences();
	}

	public static LocalChangeManager getInstance(final Context context) {
		return new LocalChangeManager(context);
	}

	public boolean isUserDetailChange() {
		return preferences.getBoolean(KEY_USER_DETAIL_CHANGE, false);
	}

	public void setUserDetailChange(final boolean isChanged) {
		Logs.d("User detail change " + isChanged);
		preferences.edit().putBoolean(KEY_USER_DETAIL_CHANGE, isChanged).commit();
	}

	public boolean isFavoriteInserted() {
		return preferences.getBoolean(KEY_FAVORITE_INSERTED, false);
	}

	public void setFavoriteInserted(final boolean isInserted) {
		Logs.d("Favorite inserted " + isInserted);
		preferences.edit().putBoolean(KEY_FAVORITE_INSERTED, isInserted).commit();
	}

	public boolean isFavoriteDeleted() {
		return preferences.getBoolean(KEY_FAVORITE_DELETED, false);
	}

	public void setFavoriteDeleted(final boolean isDeleted) {
		Logs.d("Favorite deleted " + isDeleted);
		preferences.edit().putBoolean(KEY_FAVORITE_DELETED, isDeleted).commit();
	}

	public boolean isUserPremium() {
		return preferences.getBoolean(KEY_PREMIUM_USER, false);
	}

	public void setPremiumUser(final boolean isPremium) {
		Logs.d("Premium user " + isPremium);
		preferences.edit().putBoolean(KEY_PREMIUM_USER, isPremium).commit();
	}
}
