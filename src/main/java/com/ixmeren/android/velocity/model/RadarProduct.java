/*
 * Describes a radar product as four strings fixed at construction: a label, a code for past data,
 * a code for future data, and a configuration. No field changes after the constructor, and none is
 * checked for null.
 */
package com.ixmeren.android.velocity.model;

/**
 * Immutable product descriptor for setting radar products
 */
public class RadarProduct {
	
	private final String label;
	private final String pastCode;
	private final String futureCode;
	private final String configuration;

	public RadarProduct(String label, String pastCode, String futureCode, String configuration) {
		this.label = label;
		this.pastCode = pastCode;
		this.futureCode = futureCode;
		this.configuration = configuration;
	}

	public String getLabel() {
		return label;
	}

	public String getPastCode() {
		return pastCode;
	}

	public String getFutureCode() {
		return futureCode;
	}

	public String getConfiguration() {
		return configuration;
	}
	
}
