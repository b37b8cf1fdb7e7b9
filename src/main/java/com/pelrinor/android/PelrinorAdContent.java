/*
 * Holds the fields of one ad from the ad server's reply. The setters are package-private, so only
 * code in this package fills an instance. Outside callers only read the view callback, the
 * products and the action label.
 */
package com.pelrinor.android;

/** The content of one ad response, as read from the ad server's JSON. */
public class PelrinorAdContent {
	private String slot;
	private String impressionId;
	private String viewCallback;
	private String viewPixel;
	private String userId;
	private String title;
	private String action;
	private PelrinorAdProducts products;

	/** Returns the URL pinged once the ad has been visible for a second. */
	public String getViewCallback() {
		return viewCallback;
	}

	/** Returns the products of this ad; <code>null</code> when the response had none. */
	public PelrinorAdProducts getProducts() {
		return products;
	}

	/** Returns the label of the ad's action button. */
	public String getAction() {
		return action;
	}

	/**
	 * Package-private like the other setters; each stores its value as given, with no checks.
	 */
	void setSlot(String slot) {
		this.slot = slot;
	}

	void setImpressionId(String impressionId) {
		this.impressionId = impressionId;
	}

	void setViewCallback(String viewCallback) {
		this.viewCallback = viewCallback;
	}

	void setViewPixel(String viewPixel) {
		this.viewPixel = viewPixel;
	}

	void setUserId(String userId) {
		this.userId = userId;
	}

	void setTitle(String title) {
		this.title = title;
	}

	void setAction(String action) {
		this.action = action;
	}

	void setProducts(PelrinorAdProducts products) {
		this.products = products;
	}
}
