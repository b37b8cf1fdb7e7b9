/*
 * Maps the first CurrentObservation element onto a WsiCurrentConditions model. Temperatures,
 * feels-like and dew point are read as Fahrenheit/Celsius pairs, and pressure, precipitation and
 * humidity as single quantities. The day flag and the conditions come from the DayNight and
 * IconCode attributes.
 */
package com.ixmeren.android.wsi.loader;

import com.ixmeren.android.number.Unit;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.wsi.model.WsiCurrentConditions;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WsiCurrentHandler extends WsiDataHandler<WsiCurrentConditions> {
	
	public WsiCurrentHandler() {
		super();
	}

	@Override
	protected WsiCurrentConditions newModel() {
		return new WsiCurrentConditions();
	}

	@Override
	public void handle(WsiCurrentConditions conditions, Document doc) throws SAXException {
		
		NodeList list = doc.getElementsByTagName("CurrentObservation");
		
		// Only the first CurrentObservation element is used; any later ones are ignored.
		NamedNodeMap attrs = list.item(0).getAttributes();
		
		conditions.setConditionsDescription(attrs.getNamedItem("Sky").getNodeValue());
		
		conditions.setTemperature(getDualQuantity(attrs, "TempF", Unit.DEG_F, "TempC", Unit.DEG_C));
		conditions.setFeelsLike(getDualQuantity(attrs, "FeelsLikeF", Unit.DEG_F, "FeelsLikeC", Unit.DEG_C));

		// Pressure has no default, unlike precipitation and humidity, which pass 0.0 to
		// Quantity.fromString.
		conditions.setPressure(getQuantity(attrs, "Pressure", Unit.IN));
		
		conditions.setDewPoint(getDualQuantity(attrs, "DewPtF", Unit.DEG_F, "DewPtC", Unit.DEG_C));

		conditions.setPrecip(getQuantity(attrs, "TwentyFourHrPrecip", Unit.IN, 0.0));
		conditions.setHumidity(getQuantity(attrs, "RelHumidity", Unit.PCT, 0.0));
		
		String dayNight = attrs.getNamedItem("DayNight").getNodeValue();
		// Any value other than "N" in either case, including an empty one, counts as day.
		conditions.setDay(!"N".equalsIgnoreCase(dayNight));
		
		// An unparsable code falls back to 0, which no switch case matches, so conditions become
		// UNKNOWN.
		int icon = StringUtil.safeInt(attrs.getNamedItem("IconCode").getNodeValue(), 0);
		conditions.setConditions(conditionsFromIconCode(icon));
	}
}
