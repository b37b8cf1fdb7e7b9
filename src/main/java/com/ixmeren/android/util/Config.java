/*
 * Holds two string-to-string maps, per-class log level names and general properties, exposed
 * through plain getters and setters.
 */
package com.ixmeren.android.util;

import java.util.HashMap;

public class Config {

	private LogLevelMap logLevels;
	private ConfigProperties properties;

	public LogLevelMap getLogLevels() {
		return logLevels;
	}

	public void setLogLevels(LogLevelMap logLevels) {
		this.logLevels = logLevels;
	}

	public ConfigProperties getProperties() {
		return properties;
	}

	public void setProperties(ConfigProperties properties) {
		this.properties = properties;
	}

	/**
	 * Keys are class names and values are level names, which Logger.loadConfig reads and parses
	 * with levelOf.
	 */
	public static class LogLevelMap extends HashMap<String, String> {

	}

	public static class ConfigProperties extends HashMap<String, String> {

	}
}
