/*
 * Base for the report parsers: handleStream turns the response stream into a DOM document, and if
 * a City element exists it creates the model through newModel, fills a WsiLocationInfo from that
 * element and calls the subclass's handle for the report-specific data. Parser and XML errors
 * reach callers only as IOException. Shared helpers build single or Fahrenheit/Celsius-style
 * paired quantities from attributes and map numeric icon codes to Conditions.
 */
package com.ixmeren.android.wsi.loader;

import com.ixmeren.android.number.DualQuantity;
import com.ixmeren.android.number.Quantity;
import com.ixmeren.android.number.Unit;
import com.ixmeren.android.weather.Conditions;
import com.ixmeren.android.web.ApiStreamHandler;
import com.ixmeren.android.wsi.model.WsiLocationInfo;
import com.ixmeren.android.wsi.model.WsiWeather;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public abstract class WsiDataHandler<T extends WsiWeather> implements ApiStreamHandler<T> {

	/**
	 * Called once per parse, and only after a City element was found.
	 */
	protected abstract T newModel();
	protected abstract void handle(T model, Document doc) throws SAXException;
	
	@Override
	public T handleStream(InputStream inputStream) throws IOException {
		DocumentBuilderFactory dbf = null;
		DocumentBuilder db = null;
		Document doc = null;
		
		T model = null;
		try {
			dbf = DocumentBuilderFactory.newInstance();
			// never load external entities or DTDs from the downloaded document
			for (String feature : new String[] {
					"http://xml.org/sax/features/external-general-entities",
					"http://xml.org/sax/features/external-parameter-entities",
					"http://apache.org/xml/features/nonvalidating/load-external-dtd" }) {
				try {
					// An unsupported feature is skipped so that parsing can go ahead with the
					// parser's remaining settings.
					dbf.setFeature(feature, false);
				}
				catch (ParserConfigurationException ex) {
					// feature not supported by this parser
				}
			}
			db = dbf.newDocumentBuilder();
			
			doc = db.parse(inputStream);
			
			NodeList list = doc.getElementsByTagName("City");
			Node n = null;
			
			// Without a City element no model is created and the method returns null; handle is
			// never called.
			if (list != null && list.getLength() > 0) {
				// Only the first City element supplies the location.
				n = list.item(0);
				
				model = newModel();
				
				WsiLocationInfo location = new WsiLocationInfo();
				// The location is attached before it is filled, and before handle runs, so
				// subclasses see a model that already has its location.
				model.setLocation(location);
				
				NamedNodeMap attrs = n.getAttributes();
				
				// A non-numeric coordinate throws NumberFormatException, which is not caught here.
				// An absent attribute makes getNamedItem return null.
				location.setLatitude(Double.parseDouble(attrs.getNamedItem("Latitude").getNodeValue()));
				location.setLongitude(Double.parseDouble(attrs.getNamedItem("Longitude").getNodeValue()));
				location.setCityName(attrs.getNamedItem("Name").getNodeValue());
				location.setCountryCode(attrs.getNamedItem("CountryFips").getNodeValue());
				location.setCountryName(attrs.getNamedItem("CountryName").getNodeValue());
				location.setCountyName(attrs.getNamedItem("CountyName").getNodeValue());
				location.setServiceCode(attrs.getNamedItem("Id").getNodeValue());
				location.setStateCode(attrs.getNamedItem("StateAbbr").getNodeValue());
				location.setStateName(attrs.getNamedItem("StateName").getNodeValue());
				
				handle(model, doc);
			}
		}
		catch (ParserConfigurationException ex) {
			throw new IOException(ex);
		}
		catch (SAXException ex) {
			throw new IOException(ex);
		}
		
		return model;
	}
	
	protected Quantity getQuantity(NamedNodeMap attrs, String name, Unit unit) {
		// A null default is handed through to Quantity.fromString for attributes that have no
		// fallback value.
		return getQuantity(attrs, name, unit, null);
	}
	
	protected Quantity getQuantity(NamedNodeMap attrs, String name, Unit unit, Double defaultValue) {
		// The named attribute must exist; its text, unit and default are all interpreted by
		// Quantity.fromString.
		return Quantity.fromString(attrs.getNamedItem(name).getNodeValue(), unit, defaultValue);
	}
	
	protected DualQuantity getDualQuantity(NamedNodeMap attrs, String firstName, Unit firstUnit, String secondName, Unit secondUnit) {
		// Neither member gets a default; the seven-argument overload below allows one for each
		// unit.
		return getDualQuantity(attrs, firstName, firstUnit, null, secondName, secondUnit, null);
	}
	
	protected DualQuantity getDualQuantity(NamedNodeMap attrs, String firstName, Unit firstUnit, Double firstDefault, String secondName, Unit secondUnit, Double secondDefault) {
		// The first name and unit always form the first member of the pair, and the second name
		// and unit the second.
		return new DualQuantity(getQuantity(attrs, firstName, firstUnit, firstDefault), 
				getQuantity(attrs, secondName, secondUnit, secondDefault));
	}
	
	public static boolean dayFromIconCode(int icon) {
		// Codes below 97 count as day: 96 gives true and 97 gives false.
		return icon < 97;
	}
	
	public static Conditions conditionsFromIconCode(int icon) {
		// Any code that no case lists, for example 0 or 68, stays UNKNOWN.
		Conditions result = Conditions.UNKNOWN;
		switch (icon) {
		// Several codes share one condition; for example 65, 66, 67, 98, 102 and 103 all give
		// CLOUDY.
		case 65 :
			result = Conditions.CLOUDY;
			break;
		case 66 :
			result = Conditions.CLOUDY;
			break;
		case 67 :
			result = Conditions.CLOUDY;
			break;
		case 69 :
			result = Conditions.MOSTLYCLOUDY;
			break;
		case 70 :
			result = Conditions.FOG;
			break;
		case 74 :
			result = Conditions.SNOW;
			break;
		case 76 :
			result = Conditions.RAIN;
			break;
		case 77 :
			result = Conditions.SNOW;
			break;
		case 78 :
			result = Conditions.WINDY;
			break;
		case 79 :
			result = Conditions.MIX;
			break;
		case 80 :
			result = Conditions.HEAVYSNOW;
			break;
		case 82 :
			result = Conditions.HEAVYRAIN;
			break;
		case 83 :
			result = Conditions.HEAVYSNOW;
			break;
		case 84 :
			result = Conditions.STORM;
			break;
		case 85 :
			result = Conditions.CLEAR;
			break;
		case 86 :
			result = Conditions.UNKNOWN;
			break;
		case 87 :
			result = Conditions.RAIN;
			break;
		case 88 :
			result = Conditions.SLEET;
			break;
		case 89 :
			result = Conditions.MIX;
			break;
		case 90 :
			result = Conditions.SLEET;
			break;
		case 95 :
			result = Conditions.STORM;
			break;
		case 96 :
			result = Conditions.STORM;
			break;
		case 97 :
			result = Conditions.CLEAR;
			break;
		case 98 :
			result = Conditions.CLOUDY;
			break;
		case 99 :
			result = Conditions.MOSTLYCLOUDY;
			break;
		case 101 :
			result = Conditions.STORM;
			break;
		case 102 :
			result = Conditions.CLOUDY;
			break;
		case 103 :
			result = Conditions.CLOUDY;
			break;
		case 105 :
			result = Conditions.RAIN;
			break;
		case 106 :
			result = Conditions.RAIN;
			break;
		case 107 :
			result = Conditions.HEAVYRAIN;
			break;
		case 108 :
			result = Conditions.SNOW;
			break;
		case 109 :
			result = Conditions.BLIZZARD;
			break;
		case 110 :
			result = Conditions.SLEET;
			break;
		case 111 :
			result = Conditions.SLEET;
			break;
		case 112 :
			result = Conditions.MIX;
			break;
		case 114 :
			result = Conditions.SNOW;
			break;
		case 116 :
			result = Conditions.STORM;
			break;
		}
		return result;
	}
}
