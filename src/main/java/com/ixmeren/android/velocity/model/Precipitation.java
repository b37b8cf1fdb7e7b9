/*
 * Pairs a chance of precipitation with its accumulated amounts. The data transformer reads only
 * the probability, as a percent quantity, and a null probability gives a null chance.
 */
package com.ixmeren.android.velocity.model;

/**
 * Precipitation data
 */
public class Precipitation {

	private Value probability;
	private Accumulation accumulation;

	public Value getProbability() {
		return probability;
	}

	public void setProbability(Value probability) {
		this.probability = probability;
	}

	public Accumulation getAccumulation() {
		return accumulation;
	}

	public void setAccumulation(Accumulation accumulation) {
		this.accumulation = accumulation;
	}

}
