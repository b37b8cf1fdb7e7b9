/*
 * Fills a WsiHistoricalAverages model from the first HistoricAverage element. The model is dated
 * with the current time. Average and record highs and lows are read as Fahrenheit/Celsius pairs.
 * Average precipitation and snow are read as inch/centimetre pairs whose two members both default
 * to 0.0.
 */
package com.ixmeren.android.wsi.loader;

import com.ixmeren.android.number.Unit;
import com.ixmeren.android.wsi.model.WsiHistoricalAverages;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WsiHistoricalAveragesHandler extends WsiDataHandler<WsiHistoricalAverages> {
	private static final SimpleDateFormat DF = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected WsiHistoricalAverages newModel() {
		return new WsiHistoricalAverages();
	}

	@Override
	public void handle(WsiHistoricalAverages averages, Document doc) throws SAXException {
		NodeList list = doc.getElementsByTagName("HistoricAverage");
		
		// Only the first HistoricAverage element is read.
		NamedNodeMap attrs = list.item(0).getAttributes();
		
		// The date is the moment of parsing, not a value read from the document.
		averages.setDate(new Date());
		
		averages.setAverageHigh(getDualQuantity(attrs, "AvgHiF", Unit.DEG_F, "AvgHiC", Unit.DEG_C));
		averages.setAverageLow(getDualQuantity(attrs, "AvgLoF", Unit.DEG_F, "AvgLoC", Unit.DEG_C));
		averages.setRecordHigh(getDualQuantity(attrs, "RecordHiF", Unit.DEG_F, "RecordHiC", Unit.DEG_C));
		averages.setRecordLow(getDualQuantity(attrs, "RecordLoF", Unit.DEG_F, "RecordLoC", Unit.DEG_C));
		// Unlike the temperature pairs, both members here fall back to 0.0 when
		// Quantity.fromString cannot use the text.
		averages.setAveragePrecip(getDualQuantity(attrs, "AvgPrecipIn", Unit.IN, 0.0, "AvgPrecipCm", Unit.CM, 0.0));
		averages.setAverageSnow(getDualQuantity(attrs, "AvgSnowIn", Unit.IN, 0.0, "AvgSnowCm", Unit.CM, 0.0));
	}
}
