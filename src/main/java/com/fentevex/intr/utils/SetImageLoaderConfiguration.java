package com.fentevex.intr.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class SetImageLoaderConfiguration {

	private static SetImageLoaderConfiguration _instance;

	/**
	 * This Method Set the imageLoader default configuration.
	 */
	
	public static void setConfiguration(final Context mContext) {

		if (_instance == null) {
			_instance = new SetImageLoaderConfiguration();
			setValues(mContext);
		}

	}

	/**
	 * Method to set defaultconfiguration of imageLoader, according to my app
	 * requirements.
	 */
	private static void setValues(final Context mContext) {

		// To Set DisplayImageOptions
		final DisplayImageOptions options = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(false).delayBeforeLoading(100)
		.cacheInMemory(true).cacheOnDisc(true).build();

		// To SetImageLoaderConfiguration

		final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				mContext).defaultDisplayImageOptions(options).writeDebugLogs().build();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
}
