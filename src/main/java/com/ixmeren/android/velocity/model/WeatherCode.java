/*
 * Plain mutable bean of a numeric code and its text, each null until set.
 */
package com.ixmeren.android.velocity.model;

/**
 * Weather code of a report: the numeric code that DataTransformer maps to conditions, and its
 * description text.
 */
public class WeatherCode {

	/**
	 * An Integer, so an absent code is null; unboxing it into an int without a check throws
	 * NullPointerException.
	 */
	private Integer value;
	private String text;

	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
