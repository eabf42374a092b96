/*
 * Loads the OpenSans font from the app's assets on first request and returns that same cached
 * Typeface on each later call.
 */
package com.fentevex.intr.icd.fonts;

import android.content.Context;
import android.graphics.Typeface;

import com.fentevex.intr.icd.utils.FontsPath;

public class OpenSansTypeface {
	static private Typeface instance;
	
	static public Typeface getInstance(Context mContext){
		// Only the first caller's context is used to read the asset; later calls skip it.
		if(instance == null){
			instance = Typeface.createFromAsset(mContext.getAssets(), FontsPath.OPEN_SENS_FONT_PATH);
		}
		return(instance);
	}
}
