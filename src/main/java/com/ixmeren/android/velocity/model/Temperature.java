/*
 * Extends Value, so getValue gives the plain reading. The five related readings are separate Value
 * objects, so a missing reading shows up either as a null Value or as a Value holding null.
 */
package com.ixmeren.android.velocity.model;

/**
 * Temperature reading in celsius; the value is the plain temperature, and the
 * related readings sit beside it. Any of them may be null.
 */
public class Temperature extends Value {

	private Value heatIndex;
	private Value windChill;
	private Value dewPoint;
	/**
	 * Nothing here checks that min is not above max.
	 */
	private Value max;
	private Value min;

	public Value getHeatIndex() {
		return heatIndex;
	}

	public void setHeatIndex(Value heatIndex) {
		this.heatIndex = heatIndex;
	}

	public Value getWindChill() {
		return windChill;
	}

	public void setWindChill(Value windChill) {
		this.windChill = windChill;
	}

	public Value getDewPoint() {
		return dewPoint;
	}

	public void setDewPoint(Value dewPoint) {
		this.dewPoint = dewPoint;
	}

	public Value getMax() {
		return max;
	}

	public void setMax(Value max) {
		this.max = max;
	}

	public Value getMin() {
		return min;
	}

	public void setMin(Value min) {
		this.min = min;
	}

}
