/*
 * Plain mutable bean of two strings; the colour is kept as text and is neither parsed nor checked
 * here.
 */
package com.ixmeren.android.velocity.model;

/**
 * One entry of a legend palette: the label of the value and its color as "#RRGGBB" or "#RRGGBBAA".
 */
public class LegendEntry {

	private String value;
	private String color;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

}
