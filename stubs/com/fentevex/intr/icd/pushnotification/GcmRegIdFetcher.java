/*
 * Stand-in for the app's push registration (Google Cloud Messaging), which is not served here.
 * It hands out a local registration id instead of asking Google's service; only the member
 * PostDataHelper calls.
 */
package com.fentevex.intr.icd.pushnotification;

import android.content.Context;

import com.fentevex.intr.icd.utils.SharedManager;
import com.telterex.logs.Logs;

import java.util.UUID;

/** Gets the push registration id once and keeps it under "prefRegId" (posted as udid). */
public class GcmRegIdFetcher {

	private static final String PREF_REG_ID = "prefRegId";

	public void saveRegistrationId(final Context context) {
		final SharedManager sharedManager = SharedManager.getInstance(context);
		if (sharedManager.getString(PREF_REG_ID, null) == null) {
			final String regId = "standin-" + UUID.randomUUID();
			sharedManager.saveString(PREF_REG_ID, regId);
			Logs.d("Push registration id saved: " + regId);
		}
	}
}
