/*
 * Builds radar service request URLs for one layer type, domain and optional sector. The
 * constructor prepares the URL for fetching the frame index, whose names are supplied later
 * through setIndex. LoopUrls and FormOverlayUrl then turn each name and the visible map rectangle
 * into an image URL. Reads of the name list are synchronized on the list object.
 */
package com.belvilia.myweather;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

public final class WeatherLayerIndex {

	public String get_type() {
		return _type;
	}

	private String path;
	private String _domain;
	public interface WeatherLayerIndexCallback
	{
		void OnWeatherIndexSuccess();
	}
	private String _type;
	private String _sector;
	private ArrayList<String> index = new ArrayList<String>();

	public WeatherLayerIndex(FetchAgent fetch, String domain, String sType, String sector)
	{
		_type = sType;
		_domain = domain;
		_sector = sector;
		path = "http://" + _domain + "/?service=radarservice&fmt=xml&file=index&type=" + _type + "&width=1024&height=1024&loncenter=-119&latlower=20&latupper=40";
		if ((_sector != null) && (_sector.length() > 0)) {
			path = path + "&sector=" + _sector;
		}
	}

	public String getPath(){
		return this.path;
	}

	public ArrayList<String> LoopUrls(int mapWidth, int mapHeight,GeoPoint ul, GeoPoint lr)
	{
		ArrayList<String> ret = new ArrayList<String>();
		synchronized (index) {
			for (int i = index.size() - 1; i >= 0; i--) {
				// Walks the list from last to first, so the URLs come back in reverse index order,
				// all with zero padding.
				ret.add(this.FormOverlayUrl(mapWidth, mapHeight, 0, i, ul, lr));
			}			
		}

		return ret;
	}
	//lat upper, lat lower, width, height
	public String FormOverlayUrl(int mapWidth, int mapHeight, int padding,  int nIndex, GeoPoint ul, GeoPoint lr)
	{
		double latUpper = (double) ul.getLatitudeE6() / 1e6;
		double latLower = (double) lr.getLatitudeE6() / 1e6;

		// Midpoint of the corner longitudes in degrees; e.g. -120000000 and -118000000 give
		// -119.0.
		double lonCenter = (ul.getLongitudeE6() + lr.getLongitudeE6()) / 2.0 / 1e6;

		String sName;

		String sRet = null; 
		try
		{
			synchronized (index) {
				// An out-of-range index falls back to 0; with an empty list the get throws, is
				// caught below, and null is returned.
				if ((nIndex < 0) || (nIndex >= index.size())) { // use default
					nIndex = 0;
				}
				sName = index.get(nIndex);
			}
			// E.g. mapWidth 480, padding 0 and scale-down 2 request a 240-pixel-wide image.
			int width = (2 * padding + mapWidth) / MyWxMobileApp.weatherLayerScaleDown;
			int height = (2 * padding + mapHeight) / MyWxMobileApp.weatherLayerScaleDown;
			sRet = "http://" + _domain + "/?service=radarservice&fmt=png&file=" + sName + "&type=" + _type + "&width=" + width + "&height=" + height + "&loncenter=" + lonCenter + "&latlower=" + latLower + "&latupper=" + latUpper;
			if ((_sector != null) && (_sector.length() > 0)) {
				sRet += "&sector=" + _sector;
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		
		return sRet;
	}

	public void setIndex(ArrayList<String> tmp) {
		this.index = tmp;
	}
	
	
}
