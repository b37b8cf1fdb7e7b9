/*
 * Keeps the in-progress submission form and the state of its two checkboxes under one preferences
 * key, through the storage helpers inherited from LocalConfig. The fragment reads these when it
 * becomes ready and writes them back when it pauses or resets.
 */
package com.ixmeren.android.news.ugc;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.api.LocalConfig;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.norlezo.model.Ugc;
import com.squareup.otto.Bus;

public class UgcConfig extends LocalConfig {
	private static final String PREFS_KEY = "com.ixmeren.ugc";
	private static final String CURRENT_UGC_KEY = "current_ugc";
	private static final String CURRENT_SAVE_KEY = "current_save";
	private static final String CURRENT_ACCEPT_KEY = "current_accept";
	
	private final NewsApplication app;

	public UgcConfig(Context context, Bus dataBus, ObjectMapper mapper) {
		super(context, dataBus, mapper, PREFS_KEY);
		app = NewsApplication.from(context);
	}
	
	
	/**
	 * Falls back to a fresh Ugc when nothing is stored, so callers can set fields on the result
	 * without a null check.
	 */
	public Ugc getCurrentUgc() {
		Ugc ugc = getMappedObject(CURRENT_UGC_KEY, Ugc.class);
		return ugc == null ? new Ugc() : ugc;
	}
	
	public void setCurrentUgc(Ugc ugc) {
		putMappedObject(CURRENT_UGC_KEY, ugc);
	}
	
	/**
	 * Both checkbox flags read as false until they have been stored once.
	 */
	public boolean isSaveChecked() {
		return getBoolean(CURRENT_SAVE_KEY, false);
	}
	
	public void setSaveChecked(boolean save) {
		putBoolean(CURRENT_SAVE_KEY, save);
	}
	
	public boolean isAcceptChecked() {
		return getBoolean(CURRENT_ACCEPT_KEY, false);
	}
	
	public void setAcceptChecked(boolean accept) {
		putBoolean(CURRENT_ACCEPT_KEY, accept);
	}
}
