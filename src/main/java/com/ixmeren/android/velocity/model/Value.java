/*
 * A Double rather than a double, so a missing reading stays null instead of becoming 0.
 */
package com.ixmeren.android.velocity.model;

/**
 * A single numeric reading of the response data; the value may be null.
 */
public class Value {

	private Double value;

	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}

}
