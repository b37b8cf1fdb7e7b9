package com.ixmeren.android.velocity.model;

import com.ixmeren.android.number.DualQuantity;
import com.ixmeren.android.number.Quantity;
import com.ixmeren.android.number.Unit;
import com.ixmeren.android.weather.Alert;
import com.ixmeren.android.weather.Conditions;
import com.ixmeren.android.weather.CurrentConditions;
import com.ixmeren.android.weather.DailyForecast;
import com.ixmeren.android.weather.HourlyForecast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Utility to convert velocity weather data into typical weather data
 */
public class DataTransformer {

	/**
	 * Sixteen points at 22.5 degrees each, clockwise from north, so index 0 covers 0 degrees
	 * and index 4 covers 90 degrees.
	 */
	public static final String[] DIRS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

	public DataTransformer() {
	}
	/**
	 * Convert velocity national weather service alerts into a list of alerts
	 * @param from the time epoch that the alert is based on (often the result's from)
	 * @param data the data to convert
	 * @return the converted values
	 */
	public List<Alert> getAlerts(Date from, NwsAlert[] data) {
		// Each converter returns an empty list for null input and never returns null.
		List<Alert> result = new ArrayList<Alert>();
		if (data != null) {
			for (NwsAlert datum : data) {
				Alert alert = new Alert();
				//Not provided in the alert, however the data is based on an observation
				alert.setStartTime(from);
				alert.setEndTime(datum.getValidEnd());
				alert.setHeadline(datum.getType());
				alert.setBulletin(datum.getText());
				result.add(alert);
			}
		}
		return result;
	}
	/**
	 * Convert velocity national digital forecast to a list of daily forecasts.
	 * @param data the data to convert
	 * @return the converted values
	 */
	public List<DailyForecast> getDailyForecasts(NdfdBasic[] data) {
		List<DailyForecast> result = new ArrayList<DailyForecast>();
		if (data != null) {
			for (NdfdBasic datum : data) {
				DailyForecast forecast = new DailyForecast();
				// High and low come from the whole day, while conditions, precip and day come only
				// from the daytime half.
				forecast.setHigh(getHigh(datum.getTemperature()));
				forecast.setLow(getLow(datum.getTemperature()));
				HalfForecast day = datum.getDaytime();
				// With no daytime half, the forecast is still added, but its conditions, precip
				// and day are left unset.
				if (day != null) {
					forecast.setConditions(getCond(day.getWeatherCode()));
					forecast.setPrecip(getPctPrecip(day.getPrecipitation()));
					forecast.setDay(day.getValidBegin());
				}
				result.add(forecast);
			}
		}
		return result;
	}
	/**
	 * Convert velocity national digital hourly forecast to hourly forecasts
	 * @param data the data to convert
	 * @return the converted values
	 */
	public List<HourlyForecast> getHourlyForecasts(NdfdHourly[] data) {
		List<HourlyForecast> result = new ArrayList<HourlyForecast>();
		if (data != null) {
			for (NdfdHourly datum : data) {
				HourlyForecast forecast = new HourlyForecast();
				forecast.setConditions(getCond(datum.getWeatherCode()));
				forecast.setTimestamp(datum.getValidBegin());
				forecast.setTemperature(getTemp(datum.getTemperature()));
				forecast.setPrecip(getPctPrecip(datum.getPrecipitation()));
				forecast.setWind(getWindSpeed(datum.getWind()));
				forecast.setWindDir(getWindDir(datum.getWind()));
				// A null daylight flag reads as false.
				forecast.setDaylight(datum.isDaylight());
				result.add(forecast);
			}
		}
		return result;
	}
	/**
	 * Convert velocity metar to current conditions
	 * @param data the data to convert
	 * @return the converted value
	 */
	public CurrentConditions getCurrentConditions(Metar data) {
		// A null metar still gives a non-null CurrentConditions with nothing set.
		CurrentConditions current = new CurrentConditions();
		if (data != null) {
			current.setDay(data.getDaylight());
			current.setConditions(getCond(data.getWeatherCode()));
			current.setDewPoint(getDewPoint(data.getTemperature()));
			current.setFeelsLike(getFeelsLike(data.getTemperature()));
			current.setTemperature(getTemp(data.getTemperature()));
			current.setHumidity(getQuantity(data.getRelativeHumidity(), Unit.PCT));
			current.setPressure(getPressure(data.getPressure()));
			current.setConditionsDescription(getCondDesc(data.getWeatherCode()));
		}
		return current;
	}
	/**
	 * Convert a velocity value to a quantity or null
	 * @param value the value to convert
	 * @param unit the unit label
	 * @return the converted values
	 */
	public Quantity getQuantity(Value value, Unit unit) {
		// The result is null whenever the wrapper or its inner number is missing, so callers never
		// see a zero made up from no data.
		return (value == null || value.getValue() == null) ? null : Quantity.fromDouble(value.getValue(), unit);
	}
	/**
	 * Convert a velocity value to a quantity or null. The units are converted using factor.
	 * @param value the value to convert
	 * @param unit the unit label
	 * @param factor the multiplication factor
	 * @return the converted values
	 */
	public Quantity getQuantity(Value value, Unit unit, double factor) {
		return (value == null || value.getValue() == null) ? null : Quantity.fromDouble(value.getValue() * factor, unit);
	}
	/**
	 * Convert velocity pressure to pressure in inches or null
	 * @param value the pressure value
	 * @return the converted pressure
	 */
	public Quantity getPressure(Value value) {
		// The factor scales the source reading to inches; for example 1013.25 times the factor
		// gives about 29.92.
		return getQuantity(value, Unit.IN, 0.029533372711163616);
	}
	/**
	 * Convert velocity wind all to a wind speed or null
	 * @param wind the wind data
	 * @return the converted wind
	 */
	public Quantity getWindSpeed(Wind wind) {
		// The factor 2.237 scales the source speed to miles per hour; for example 10 becomes
		// 22.37.
		return (wind == null || wind.getSpeed() == null) ? null : Quantity.fromDouble(((wind.getSpeed() * 2.237)), Unit.MILES_PER_HOUR);
	}
	/**
	 * Extract the wind direction from the wind vector degrees
	 * @param wind the wind vector
	 * @return the compass direction
	 */
	public String getWindDir(Wind wind) {
		String s = null;
		if (wind != null && wind.getDir() != null) {
			// Degrees are divided by 22.5 and rounded to the nearest point; 360 gives 16 and
			// then wraps to 0 through the modulus. A negative degree value would give a negative
			// index.
			int idx = (int) (Math.round(wind.getDir() / 22.5) % 16);
			s = DIRS[idx];
		}
		return s;
	}
	/**
	 * Determine the chance of precipitation for the period
	 * @param precip the precipitation data
	 * @return the chance, or null
	 */
	public Quantity getPctPrecip(Precipitation precip) {
		return (precip == null || precip.getProbability() == null) ? null : getQuantity(precip.getProbability(), Unit.PCT);
	}
	/**
	 * Calculate a best guess for the actual temperature, preferring the heat index,
	 * then the wind chill, then the plain temperature
	 * @param temperature the temperature data
	 * @return the feels like temperature, or a best guess
	 */
	public DualQuantity getFeelsLike(Temperature temperature) {
		// The heat index is preferred over the wind chill, which is preferred over the plain
		// reading; only a null temperature gives null.
		return temperature == null ? null : (temperature.getHeatIndex() != null ? getTemp(temperature.getHeatIndex()) :
			(temperature.getWindChill() != null ? getTemp(temperature.getWindChill()) : getTemp(temperature)));
	}
	/**
	 * Determine the dew point
	 * @param temperature the temperature data
	 * @return the dew point, or null
	 */
	public DualQuantity getDewPoint(Temperature temperature) {
		return (temperature == null || temperature.getDewPoint() == null) ? null : getTemp(temperature.getDewPoint());
	}
	/**
	 * Return the maximum temperature for the period
	 * @param temperature the temperature
	 * @return the maximum temperature
	 */
	public DualQuantity getHigh(Temperature temperature) {
		return (temperature == null || temperature.getMax() == null) ? null : getTemp(temperature.getMax());
	}
	/**
	 * Return the minimum temperature for the period
	 * @param temperature the temperature
	 * @return the minimum temperature
	 */
	public DualQuantity getLow(Temperature temperature) {
		return (temperature == null || temperature.getMin() == null) ? null : getTemp(temperature.getMin());
	}
	/**
	 * Convert velocity temperature to a metric and imperial temperature
	 * @param temperature the value to convert
	 * @return the converted value
	 */
	public DualQuantity getTemp(Value temperature) {
		return temperature == null ? null : getTemp(temperature.getValue());
	}
	/**
	 * Convert a temperature in celsius to a dual quantity
	 * @param tempC the temperature in celsius
	 * @return the dual quantity, or null
	 */
	public DualQuantity getTemp(Double tempC) {
		DualQuantity dq = null;
		if (tempC != null) {
			// Celsius to Fahrenheit; for example 20 C gives 68 F.
			double tempF = tempC * 1.8 + 32;
			Quantity si = Quantity.fromDouble(tempC, Unit.DEG_C);
			Quantity imp = Quantity.fromDouble(tempF, Unit.DEG_F);
			// The imperial value comes first in the constructor, then the metric value.
			dq = new DualQuantity(imp, si);
		}
		return dq;
	}
	/**
	 * Convert the weather code description
	 * @param code the weather code
	 * @return the description
	 */
	public String getCondDesc(WeatherCode code) {
		// Returns an empty string rather than null, so the text can be shown directly.
		return (code == null) ? "" : code.getText();
	}
	/**
	 * Translate velocity weather code into traditional conditions
	 * @param code the weather code
	 * @return the conditions
	 */
	public Conditions getCond(WeatherCode code) {
		// A missing code maps to 9999, which no case matches, so it falls through to UNKNOWN.
		int value = (code == null || code.getValue() == null) ? 9999 : code.getValue();
		Conditions conditions;
		switch (value) {
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 9000:
		case 9001:
		case 9002:
		case 9003:
		case 9004:
		case 9101:
		case 9102:
		case 9103:
		case 9104:
		case 9105:
		case 9106:
		case 9107:
			conditions = Conditions.CLOUDY;
			break;
		case 9005:
			conditions = Conditions.MOSTLYCLOUDY;
			break;
		case 11:
		case 16:
		case 17:
		case 2016:
		case 2017:
			conditions = Conditions.SNOW;
			break;
		case 12:
		case 13:
		case 14:
		case 2012:
		case 2013:
		case 2014:
			conditions = Conditions.RAIN;
			break;
		case 18:
		case 19:
		case 20:
			conditions = Conditions.SLEET;
			break;
		case 21:
		case 22:
		case 23:
		case 2021:
		case 2022:
		case 2023:
		case 9201:
			conditions = Conditions.STORM;
			break;
		case 24:
		case 25:
		case 2024:
		case 2025:
		case 9200:
			conditions = Conditions.MIX;
			break;
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 2018:
		case 2019:
		case 2020:
		case 2026:
		case 2027:
		case 2028:
		case 2029:
		case 2030:
			// This second group also maps to SLEET, like 18 to 20.
			conditions = Conditions.SLEET;
			break;
		case 9100:
			conditions = Conditions.WINDY;
			break;
		default:
			conditions = Conditions.UNKNOWN;
			break;
		}
		return conditions;
	}
}
