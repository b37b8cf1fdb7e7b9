/*
 * Uses only the base class's City parsing; handle adds nothing, so the returned WsiWeather carries
 * just the location.
 */
package com.ixmeren.android.wsi.loader;

import com.ixmeren.android.wsi.model.WsiWeather;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class WsiCityLookupHandler extends WsiDataHandler<WsiWeather> {

	@Override
	protected WsiWeather newModel() {
		return new WsiWeather();
	}

	@Override
	public void handle(WsiWeather model, Document doc) throws SAXException {
	}
}
