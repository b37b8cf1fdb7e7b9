/*
 * Mutable bean describing one page view, with ten string fields. Each field starts null and
 * changes only through its own setter. Nothing here requires a field to be filled or checks a
 * value's form, so a provider must cope with any of them being null.
 */
package com.ixmeren.android.base.analytics;

/**
 * One page view as handed to every AnalyticsProvider; a plain bean so providers can also
 * serialise it.
 */
public class PageInfo {
	private String name;
	private String category;
	private String clientGroup;
	private String appName;
	private String deviceName;
	/**
	 * A free string; no set of allowed values is enforced here.
	 */
	private String displayType;
	/**
	 * Stored exactly as given and never parsed into a number.
	 */
	private String contentId;
	private String contentSource;
	private String author;
	/**
	 * Kept as given, with no check that it is well formed.
	 */
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getClientGroup() {
		return clientGroup;
	}

	public void setClientGroup(String clientGroup) {
		this.clientGroup = clientGroup;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDisplayType() {
		return displayType;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getContentSource() {
		return contentSource;
	}

	public void setContentSource(String contentSource) {
		this.contentSource = contentSource;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
