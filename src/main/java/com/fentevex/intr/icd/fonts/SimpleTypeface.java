/*
 * Loads the simple font from the app's assets on first request and returns that same cached
 * Typeface on each later call.
 */
package com.fentevex.intr.icd.fonts;

import android.content.Context;
import android.graphics.Typeface;

import com.fentevex.intr.icd.utils.FontsPath;

public class SimpleTypeface {
	static private Typeface instance;

    static public Typeface getInstance(Context mContext) {
    	// The first call must supply a non-null context for the asset read; later calls ignore the
    	// context passed.
    	if (instance == null) {
            instance = Typeface.createFromAsset(mContext.getAssets(),FontsPath.SIMPLE_FONT_PATH);
        }
        return(instance);	
	}
}
