/*
 * Weather condition categories, with UNKNOWN as a catch-all value.
 */
package com.ixmeren.android.weather;

public enum Conditions
{
	CLEAR,
	CLOUDY,
	HEAVYRAIN,
	HEAVYSNOW,
	MIX,
	RAIN,
	SLEET,
	SNOW,
	STORM,
	
	BLIZZARD,
	MOSTLYCLOUDY,
	FOG,
	WINDY,
	
	UNKNOWN,
}
