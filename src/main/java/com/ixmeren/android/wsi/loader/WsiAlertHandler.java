/*
 * Fills a WsiAlerts model from each Alert element of the parsed report, one WsiAlert per element
 * and in document order. The base class has already read the City location before handle runs.
 * Start and end times are optional and stay unset when they are absent or unparsable. Every other
 * listed attribute is read without a null check, so it must be present.
 */
package com.ixmeren.android.wsi.loader;

import com.ixmeren.android.wsi.model.WsiAlert;
import com.ixmeren.android.wsi.model.WsiAlerts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WsiAlertHandler extends WsiDataHandler<WsiAlerts> {
	private static final long MS_PER_HOUR = 1000 * 60 * 60;
	/**
	 * The pattern reads colon-separated two-digit year, month, day, 1-24 hour (kk), minute and
	 * second.
	 */
	private static final SimpleDateFormat DF = new SimpleDateFormat("yy:MM:dd:kk:mm:ss");

	@Override
	protected WsiAlerts newModel() {
		return new WsiAlerts();
	}

	@Override
	public void handle(WsiAlerts forecast, Document doc) throws SAXException {
		long now = new Date().getTime();
		
		List<WsiAlert> alerts = new ArrayList<WsiAlert>(); 
		// The list is attached before any parsing, so a report with no Alert elements still yields
		// an empty list, not a null one.
		forecast.setAlerts(alerts);
		
		NodeList list = doc.getElementsByTagName("Alert");
		
		if (list == null || list.getLength() <= 0) {
			return;
		}
		
		
		for (int i = 0; i < list.getLength(); i++) {
			NamedNodeMap alert = list.item(i).getAttributes();
			
			WsiAlert alertModel = new WsiAlert();
			// A missing StartTime gives a null node and an exception, and bad text fails the
			// parse; both leave the time unset instead of failing the alert.
			try {
				alertModel.setStartTime(DF.parse(alert.getNamedItem("StartTime").getNodeValue()));
			}
			catch (Exception ex) {
			}
			
			try {
				alertModel.setEndTime(DF.parse(alert.getNamedItem("EndTime").getNodeValue()));
			}
			catch (Exception ex) {
			}
			// These attributes are read without a null check: getNamedItem returns null for an
			// absent attribute, and the call on it would throw.
			alertModel.setBulletin(alert.getNamedItem("Bulletin").getNodeValue());
			alertModel.setCategory(alert.getNamedItem("Category").getNodeValue());
			alertModel.setCertainty(alert.getNamedItem("Certainty").getNodeValue());
			alertModel.setCountyFips(alert.getNamedItem("CountyFips").getNodeValue());
			alertModel.setCountyName(alert.getNamedItem("CountyName").getNodeValue());
			alertModel.setGeographicName(alert.getNamedItem("GeographicName").getNodeValue());
			alertModel.setHeadline(alert.getNamedItem("Headline").getNodeValue());
			alertModel.setId(alert.getNamedItem("Id").getNodeValue());
			alertModel.setSeverity(alert.getNamedItem("Severity").getNodeValue());
			alertModel.setStateAbbr(alert.getNamedItem("StateAbbr").getNodeValue());
			alertModel.setStateName(alert.getNamedItem("StateName").getNodeValue());
			alertModel.setType(alert.getNamedItem("Type").getNodeValue());
			alertModel.setUrgency(alert.getNamedItem("Urgency").getNodeValue());
			alertModel.setUrl(alert.getNamedItem("Url").getNodeValue());
			
			alerts.add(alertModel);
		}
	}
}
