/*
 * Holds one day's forecast: a temperature whose max and min become the high and low, plus separate
 * daytime and nighttime halves, reached through Wrapper.ndfdBasic.data.
 */
package com.ixmeren.android.velocity.model;

/**
 * Simple daily forcast data
 */
public class NdfdBasic {

	public static class Wrapper {
		public NdfdBasicWrapper ndfdBasic;
	}

	public static class NdfdBasicWrapper {
		public NdfdBasic[] data;
	}

	private Temperature temperature;
	/**
	 * Only this half feeds the daily conversion; when it is null the forecast keeps its high and
	 * low but gets no conditions, chance or day.
	 */
	private HalfForecast daytime;
	private HalfForecast nighttime;
	
	public HalfForecast getNighttime() {
		return nighttime;
	}
	
	public void setNighttime(HalfForecast nighttime) {
		this.nighttime = nighttime;
	}
	
	public HalfForecast getDaytime() {
		return daytime;
	}
	
	public void setDaytime(HalfForecast daytime) {
		this.daytime = daytime;
	}
	
	public Temperature getTemperature() {
		return temperature;
	}
	
	public void setTemperature(Temperature temperature) {
		this.temperature = temperature;
	}
	
}
