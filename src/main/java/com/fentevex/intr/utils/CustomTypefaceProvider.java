/*
 * Keeps only the most recently loaded asset typeface, reusing it while the same name is requested.
 */
package com.fentevex.intr.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.telterex.logs.Logs;

public class CustomTypefaceProvider {
	private static Typeface instance;
	private static String instanceName;

	/**
	 * to get the instance of Typeface.
	 */
	public static Typeface getInstance(Context mContext, String typefaceName) {
		Logs.d("To get the instance of Typeface");
		// Requesting A, B, then A loads three times.
		if (instance == null || !typefaceName.equals(instanceName)) {
			instance = Typeface.createFromAsset(mContext.getAssets(),
					typefaceName);
			instanceName = typefaceName;
		}

		return instance;
	}
}
