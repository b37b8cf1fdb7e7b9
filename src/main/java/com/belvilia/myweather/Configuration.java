/*
 * Holds app-wide settings as mutable static fields, plus two lookups. GetSectorVars maps a
 * map-layer selector to type, domain and sector strings. GetDataUrls builds the weather feed URLs
 * for a latitude and longitude. Nothing here needs an instance; callers read and write the statics
 * directly.
 */
package com.belvilia.myweather;

import java.util.ArrayList;

/** 
 * Application Configuration
 * 
 */
public class Configuration {
	
	public class AdSense {
        public static final String APP_NAME = "Forecast App";
        public static final String CHANNEL_ID = "YOUR_CHANNEL_ID";
        public static final String CLIENT_ID = "YOUR_CLIENT_ID";
        public static final String COMPANY_NAME = "Forecast Co";
	}
	
	public static boolean defaultMetricPolicy = false;
	public static int maxLocations = 4;
	public static int numForecastDays = 7;
	public static boolean supportMapZoom = false;
	public static boolean lbsEnabled = false;
	public static boolean isMetric = false;
	public static boolean hybridMapPermitted = true;
	public static boolean isMetricDataSource = false;
	public static boolean showCurrentConditionsAttribution = true;
	public static boolean showForecastAttribution = true;
	public static boolean useChinaForecastSchema = false;
	/**
	 * Search text is appended straight after value=, so callers must URL-encode it themselves.
	 */
	public static final String searchMatchServiceUrl = "http://china.iphone.wp.weatherfeed.example/locationservice/Default.aspx?method=find&value=";
	public static int maxLocationSearchMatches = 8;
	
	public static class SectorVars
	{
		public String type;
		public String domain;
		public String sector;
	}
	
	
	public static class TabVars {
		public TabVars(String token, int resourceID, String packageString, String activityString) {
			this.token = token;
			this.resourceID = resourceID;
			this.packageString = packageString;
			this.activityString = activityString;
					
		}
		public String token;
		public int resourceID;
		public String packageString;
		public String activityString;
	}
	
	/**
	 * Method for pulling sector based on selection
	 * 0 = radar, 1 = infrared
	 * 
	 * @param typeSelector the map layer type
	 * @return the sector settings, left empty for an unknown type
	 */
	public static SectorVars GetSectorVars(int typeSelector) {
		
		// Fields stay null for any selector other than 0 or 1, so an unknown selector still
		// returns a non-null object with null type, domain and sector.
		SectorVars ret = new SectorVars();
		
		switch (typeSelector)
		{
			case 0:
			{
				ret.type = "radar";
				ret.domain = "iphone.md.weatherfeed.example";
				ret.sector = new String();
				
				break;
			}
			case 1: 
			{
				ret.type = "infrared";
				ret.domain = "iphone.md.weatherfeed.example";
				ret.sector = new String();
				break;
			}
		}
		
		return ret; 
	}
	
	
	/**
	 * Returns five entries in fixed order: current conditions at 0, alerts at 1, empty strings at
	 * 2 and 3, forecast at 4. Coordinates go in unencoded, so lat "40.7" and lon "-74.0" give
	 * latlon=40.7:-74.0 and token=40.7,-74.0.
	 */
	public static ArrayList<String> GetDataUrls(String lat, String lon) {
		ArrayList<String> ret = new ArrayList<String>();
		ret.add("http://iphone.wp.weatherfeed.example/wxdata/currentbylatlon.asp?pub=mywx&lat=" + lat + "&lon=" + lon);
		ret.add("http://iphone.wp.weatherfeed.example/alerts/?latlon=" + lat + ":" + lon + "&text=true");
		// These empty entries keep the forecast URL at index 4.
		ret.add("");
		ret.add("");
		ret.add("http://iphone.wp.weatherfeed.example/forecasts/getforecast.aspx?token="+lat+","+lon+"&format=nday");
				
		return ret;
	}
}
