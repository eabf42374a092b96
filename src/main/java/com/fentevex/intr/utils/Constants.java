package com.fentevex.intr.utils;

public class Constants {
	
	public final static int SECONDS=1000;
// 	60 seconds
	public final static int AD_REFRESH_TIME=60;
//	url on which user will navigate
	public final static String URL_TO_NAVIGATE="http://www.adhome.example/";
	
//	Server json url
	public final static String SERVER_BASE_URL="http://license.adserver.example";
	public final static String SERVER_JSON_URL=SERVER_BASE_URL+"/advertisements.json/";
	
//	First Time data loading delay
	public final static int FIRST_AD_LOAD_DELAY=0; 
}
