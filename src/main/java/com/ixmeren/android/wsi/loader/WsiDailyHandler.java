/*
 * Builds a WsiDailyForecasts list with one entry per Day element, in document order. Each entry
 * gets a date, high and low temperature pairs, precipitation chance and conditions from the icon
 * code. When a date cannot be read, the entry is dated from the current time plus its position in
 * the list.
 */
package com.ixmeren.android.wsi.loader;

import com.ixmeren.android.number.Unit;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.wsi.model.WsiDailyForecast;
import com.ixmeren.android.wsi.model.WsiDailyForecasts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WsiDailyHandler extends WsiDataHandler<WsiDailyForecasts> {
	private static final long MS_PER_DAY = 1000 * 60 * 60 * 24;
	/**
	 * Parses text such as "03/05/2014 1:30:00 PM": month/day/year, 12-hour clock and an AM/PM
	 * marker.
	 */
	private static final SimpleDateFormat DF = new SimpleDateFormat("MM/dd/yyyy h:mm:ss a");

	@Override
	protected WsiDailyForecasts newModel() {
		return new WsiDailyForecasts();
	}

	@Override
	public void handle(WsiDailyForecasts forecast, Document doc) throws SAXException {
		// Taken once before the loop, so every fallback date is offset from the same instant.
		long now = new Date().getTime();
		
		List<WsiDailyForecast> forecastDays = new ArrayList<WsiDailyForecast>(); 
		// Attached first so an empty report yields an empty list.
		forecast.setForecasts(forecastDays);
		
		NodeList list = doc.getElementsByTagName("Day");
		
		if (list == null || list.getLength() <= 0) {
			return;
		}
		
		for (int i = 0; i < list.getLength(); i++) {
			NamedNodeMap attrs = list.item(i).getAttributes();
			
			WsiDailyForecast day = new WsiDailyForecast();
			
			try {
				day.setDay(DF.parse(attrs.getNamedItem("ValidDateLocal").getNodeValue()));
			}
			catch (Exception ex) {
				// fall back to today plus the day's index
				long d = (i * MS_PER_DAY);
				// For example, the third Day (i = 2) without a readable date gets now + 2 ×
				// 86,400,000 ms, two days ahead.
				day.setDay(new Date(now + d));
			}
			
			day.setHigh(getDualQuantity(attrs, "HiTempF", Unit.DEG_F, "HiTempC", Unit.DEG_C));
			day.setLow(getDualQuantity(attrs, "LoTempF", Unit.DEG_F, "LoTempC", Unit.DEG_C));
			// Precipitation chance defaults to 0.0 through Quantity.fromString, while the
			// temperatures pass no default.
			day.setPrecip(getQuantity(attrs, "PrecipChance", Unit.PCT, 0.0));
			
			int icon = StringUtil.safeInt(attrs.getNamedItem("IconCode").getNodeValue(), 0);
			
			day.setConditions(conditionsFromIconCode(icon));
			
			forecastDays.add(day);
		}
	}
}
