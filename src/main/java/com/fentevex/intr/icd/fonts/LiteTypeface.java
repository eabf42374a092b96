/*
 * Loads the lite font from the app's assets on first request and hands the same Typeface object to
 * every later caller.
 */
package com.fentevex.intr.icd.fonts;

import android.content.Context;
import android.graphics.Typeface;

import com.fentevex.intr.icd.utils.FontsPath;

public class LiteTypeface {
	static private Typeface instance;

    static public Typeface getInstance(Context mContext) {
    	// Only the first call reads the asset, so it needs a non-null context; on later calls the
    	// context argument is ignored.
    	if (instance == null) {
            instance = Typeface.createFromAsset(mContext.getAssets(),FontsPath.LITE_FONT_PATH);
        }
        return(instance);	
	}
	
}
