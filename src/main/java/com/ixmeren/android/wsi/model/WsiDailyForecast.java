/*
 * One day's forecast entry: date, condition category, high and low temperatures in dual units, and
 * a precipitation quantity. It does not extend WsiWeather, so it has no location of its own; the
 * enclosing list holder has one.
 */
package com.ixmeren.android.wsi.model;

import com.ixmeren.android.number.DualQuantity;
import com.ixmeren.android.number.Quantity;
import com.ixmeren.android.weather.Conditions;

import java.util.Date;

public class WsiDailyForecast {

	/**
	 * A full Date rather than a day-of-week value.
	 */
	private Date day;
	private Conditions conditions;
	private DualQuantity high;
	private DualQuantity low;
	private Quantity precip;
	
	public Date getDay() {
		return day;
	}
	public void setDay(Date day) {
		this.day = day;
	}
	public Conditions getConditions() {
		return conditions;
	}
	public void setConditions(Conditions conditions) {
		this.conditions = conditions;
	}
	public DualQuantity getHigh() {
		return high;
	}
	public void setHigh(DualQuantity high) {
		this.high = high;
	}
	public DualQuantity getLow() {
		return low;
	}
	public void setLow(DualQuantity low) {
		this.low = low;
	}
	public Quantity getPrecip() {
		return precip;
	}
	public void setPrecip(Quantity precip) {
		this.precip = precip;
	}	
	
}
