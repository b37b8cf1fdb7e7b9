/*
 * Turns the Hour elements of an XML document into hourly forecast models, one per element, in
 * document order. handle puts a new list on the model before reading, so the model ends with an
 * empty list when no Hour element exists. Each element's attributes give the timestamp,
 * temperature in paired Fahrenheit and Celsius units, precipitation chance, wind speed and
 * direction, and an icon code. The inherited helpers turn that icon code into both the daylight
 * flag and the conditions.
 */
package com.ixmeren.android.wsi.loader;

import com.ixmeren.android.number.Unit;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.wsi.model.WsiHourlyForecast;
import com.ixmeren.android.wsi.model.WsiHourlyForecasts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WsiHourlyHandler extends WsiDataHandler<WsiHourlyForecasts> {

	/**
	 * One hour in milliseconds, 60 × 60 × 1000 = 3,600,000, used to build fallback timestamps.
	 */
	private static final long MS_PER_HOUR = 60 * 60 * 1000;
	/**
	 * Reads ValidDateLocal as month/day/year with a 12-hour clock and an AM/PM marker; one
	 * instance serves every call.
	 */
	private static final SimpleDateFormat DF = new SimpleDateFormat("MM/dd/yyyy h:mm:ss a");
	
	@Override
	protected WsiHourlyForecasts newModel() {		
		return new WsiHourlyForecasts();
	}
	
	@Override
	public void handle(WsiHourlyForecasts model, Document doc) throws SAXException {
		// Taken once per call so all fallback timestamps in a document count from the same base.
		long now = new Date().getTime();
		List<WsiHourlyForecast> forecasts = new ArrayList<WsiHourlyForecast>();
		// The list is attached before it is filled, so the model holds it even when the loop adds
		// nothing.
		model.setForecasts(forecasts);
		
		NodeList nl = doc.getElementsByTagName("Hour");
		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {				
				NamedNodeMap nnm = nl.item(i).getAttributes();
				WsiHourlyForecast forecastModel = new WsiHourlyForecast();
				
				// try to parse a timestamp, if something fails, add 1 hour blocks from now
				try {
					forecastModel.setTimestamp(DF.parse(nnm.getNamedItem("ValidDateLocal").getNodeValue()));
				} catch (Exception e) {
					// A missing attribute or unparseable text ends up here: element index 0 gets
					// now + 1 h, and index 2 gets now + 3 × 3,600,000 ms.
					forecastModel.setTimestamp(new Date(now + (MS_PER_HOUR * (i + 1))));
				}
				forecastModel.setTemperature(getDualQuantity(nnm, "TempF", Unit.DEG_F, "TempC", Unit.DEG_C));
				// Precipitation chance and wind speed below both pass 0 as the default argument.
				forecastModel.setPrecip(getQuantity(nnm, "PrecipChance", Unit.PCT, 0d));
				forecastModel.setWind(getQuantity(nnm, "WndSpdMph", Unit.MILES_PER_HOUR, 0d));
				forecastModel.setWindDir(nnm.getNamedItem("WndDirCardinal").getNodeValue());
				
				// An IconCode that fails to convert becomes 0; the one value feeds both daylight
				// and conditions.
				int icon = StringUtil.safeInt(nnm.getNamedItem("IconCode").getNodeValue(), 0);
				forecastModel.setDaylight(dayFromIconCode(icon));
				forecastModel.setConditions(conditionsFromIconCode(icon));
				 
				forecasts.add(forecastModel);
			}
		}
	}
}
