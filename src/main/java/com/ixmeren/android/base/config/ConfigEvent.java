/*
 * Value object carrying a single configuration key string.
 */
package com.ixmeren.android.base.config;

public class ConfigEvent {
	private final String key;
	
	public ConfigEvent(String key) {
		this.key = key;
	}
	
	public String getKey() {
		return key;
	}
}
