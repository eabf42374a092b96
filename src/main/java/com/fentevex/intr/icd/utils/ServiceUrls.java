package com.fentevex.intr.icd.utils;

/**
 * Addresses of the app's web server. Runs and tests reach a server on this machine through the
 * JVM's http.proxyHost / http.proxyPort settings, so the host named here is never looked up
 * directly.
 */
public final class ServiceUrls {

	private static final String BASE_URL = "http://icd-sync.fentevex.example/api/";

	/** The user's email is appended; the answer carries the user id. */
	public static final String USER_DETAIL_POST_URL = BASE_URL + "users/";

	/** One favorite is posted per request. */
	public static final String POST_FAVORITE_LIST_URL = BASE_URL + "favorites.json";

	/** The favorites to remove are posted as lists (user_id[], unique_serial[], typeicd[]). */
	public static final String POST_DELETE_FAVORITE_URL = BASE_URL + "favorites/delete.json";

	/** The user id is appended; the answer is the user's favorites. */
	public static final String GET_FAVORITE_LIST_URL = BASE_URL + "favorites.json?user_id=";

	private ServiceUrls() {
	}
}
