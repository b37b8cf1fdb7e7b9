/*
 * Plain mutable bean filled one attribute at a time through setters. Getters exist for the two
 * times, bulletin, headline and id. All sixteen fields start null, and nothing here checks one
 * against another, such as endTime against startTime.
 */
package com.ixmeren.android.wsi.model;

import java.util.Date;

/**
 * Attributes of one Alert element of a WSI alert report; times stay null when missing or unparsable.
 */
public class WsiAlert {

	private Date startTime;
	private Date endTime;
	private String bulletin;
	private String category;
	private String certainty;
	/**
	 * Kept as a String, so leading zeros in the code are preserved.
	 */
	private String countyFips;
	private String countyName;
	private String geographicName;
	private String headline;
	/**
	 * Nothing here requires the id to be unique or non-null.
	 */
	private String id;
	private String severity;
	private String stateAbbr;
	private String stateName;
	private String type;
	private String urgency;
	/**
	 * Kept as text; it is not parsed or checked as a URL here.
	 */
	private String url;

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getBulletin() {
		return bulletin;
	}

	public void setBulletin(String bulletin) {
		this.bulletin = bulletin;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCertainty(String certainty) {
		this.certainty = certainty;
	}

	public void setCountyFips(String countyFips) {
		this.countyFips = countyFips;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	public void setGeographicName(String geographicName) {
		this.geographicName = geographicName;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public void setStateAbbr(String stateAbbr) {
		this.stateAbbr = stateAbbr;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrgency(String urgency) {
		this.urgency = urgency;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
