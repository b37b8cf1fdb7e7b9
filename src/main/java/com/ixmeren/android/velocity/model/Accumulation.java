package com.ixmeren.android.velocity.model;

/**
 * Accumulation data. This contains precipitation information,
 * assuming the precipitation is occuring.
 */
public class Accumulation {

	/**
	 * Free text that labels snow and liquid; neither value is converted here.
	 */
	private String units;
	private Double snow;
	private Double liquid;
	/**
	 * Get the units of the accumulation values.
	 * @return the units
	 */
	public String getUnits() {
		return units;
	}
	/**
	 * @param units the units
	 */
	public void setUnits(String units) {
		this.units = units;
	}
	/**
	 * Get the amount of snow
	 * @return the amount in units, which could be null
	 */
	public Double getSnow() {
		return snow;
	}
	/**
	 * @param snow the amount in units
	 */
	public void setSnow(Double snow) {
		this.snow = snow;
	}
	/**
	 * Get the amount of liquid precipitation
	 * @return the amount in units, which could be null
	 */
	public Double getLiquid() {
		return liquid;
	}
	/**
	 * @param liquid the amount in units
	 */
	public void setLiquid(Double liquid) {
		this.liquid = liquid;
	}
	/**
	 * Get the total amount of precipitation, summing the liquid and snow,
	 * treating missing values as zero.
	 * @return the total amount
	 */
	public double getTotal() {
		// Missing snow or liquid counts as zero, so the total is never null; with snow 2.0 and
		// liquid null the total is 2.0.
		double rSnow = this.snow == null ? 0 : this.snow;
		double rLiquid = this.liquid == null ? 0 : this.liquid;
		return rSnow + rLiquid;
	}
	
}
