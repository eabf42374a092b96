package com.fentevex.intr.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fentevex.adverbuttonlibrary.R;
import com.telterex.logs.Logs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utility {
	
	/**
	 * It checks the availablility of internet.
	 * 
	 * @return boolean (true internet is available, false not available)
	 */
	public static boolean isNetworkAvailable(Context _context) {
		boolean isConnected = false;

		Logs.d("To check internet is available or not");
		ConnectivityManager manager = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (manager != null) {
			NetworkInfo[] info = manager.getAllNetworkInfo();

			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						isConnected = true;
						break;
					}
				}
			}
		}
		return isConnected;
	}
	
	/**
	 * Method to get the Json string from Server.
	 * 
	 * @param url
	 * @return String [form of the Json to be get from server ]
	 */

	public static String getJSONString(final String url) {
		String addJson=null;
		Logs.d("To get the Json from url");
		HttpURLConnection linkConnection = null;
		try {
			final URL linkurl = new URL(url);
			linkConnection = (HttpURLConnection) linkurl.openConnection();
			if (linkConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				final InputStream linkinStream = linkConnection
						.getInputStream();

				int b;
				final ByteArrayOutputStream baos = new ByteArrayOutputStream();

				while ((b = linkinStream.read()) != -1) {
					baos.write(b);
				}
				final byte[] data = baos.toByteArray();
				 addJson = new String(data);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (linkConnection != null)
				linkConnection.disconnect();
		}
		return addJson;
	}
	
	public static float getDimension(Context mContext,int dimenId){
		Logs.d("To get the correct dimension of text size. depending on the density of screen.");
		float scaleRatio = mContext.getResources().getDisplayMetrics().density;
		 float dimenPix = mContext.getResources().getDimension(dimenId);
		return (dimenPix/scaleRatio);
	}
	
	/**
	 * to check the string is null or blank
	 * @return boolean
	 */
	public static boolean isNullOrBlank(String str){
		Logs.d("To check string is null or blank");
		return str==null|| str.trim().equals("");
	}
	
	/**
	 * it returns the Typeface of assets from its path string.
	 * @return Typeface 
	 */
	public static Typeface getCustomFont(Context mContext,TypedArray typedArr){
		Logs.d("To create the typeface from assets");
		Typeface typeFace=null;
		String customFont=typedArr.getString(
                R.styleable.customSettings_custom_font);
		if(customFont!=null&&!customFont.equals(""))
			try{
				typeFace = CustomTypefaceProvider.getInstance(mContext,
					customFont);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return typeFace;
	}
	
	/**
	 * Method to get the color for title from attributes.
	 */
	public static int getTitleColor(Context mContext,TypedArray typedArr){
		Logs.d("To get the color of the title text from attributes");
		return typedArr.getColor(R.styleable.customSettings_title_color,
				mContext.getResources().getColor(R.color.titleColor));
	}
	
	/**
	 * Method to get the color for description from attributes.
	 */
	public static int getDescColor(Context mContext,TypedArray typedArr){
		Logs.d("To get the description color from attributes.");
		return typedArr.getColor(R.styleable.customSettings_desc_color,
				mContext.getResources().getColor(R.color.descColor));
	}
	
	
	/**
	 * Method to get the Refresh time from attributes in which advertisement will refesh.
	 */
	public static int getRefreshDelay(Context mContext,TypedArray typedArr){
		Logs.d("To get the refresh time delay from attributes, in which advertisement will refresh");
		return typedArr.getInt(R.styleable.customSettings_refresh_time,
				Constants.AD_REFRESH_TIME)*Constants.SECONDS;
				}
	
	/**
	 * Method return true or false, to know that background is need to show or not.
	 */
	public static boolean isShowBackGround(Context mContext,TypedArray typedArr){
		Logs.d("To get the value from attribute which will judge that background is need to show or not");
		return typedArr.getBoolean(R.styleable.customSettings_show_background,
				false);
				}
}
