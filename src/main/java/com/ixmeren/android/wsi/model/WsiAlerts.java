/*
 * Payload holding the list of parsed alerts, plus the inherited location.
 */
package com.ixmeren.android.wsi.model;

import java.util.List;

public class WsiAlerts extends WsiWeather {

	private List<WsiAlert> alerts;

	public List<WsiAlert> getAlerts() { return alerts; }
	public void setAlerts(List<WsiAlert> alerts) { this.alerts = alerts; }		
}
