/*
 * Preferences store named after the package plus ".BASE.PREFERENCES" that records when the app was
 * last entered. getLastEntry sets the mark to now the first time it is read, and
 * getLastSessionStartMs returns the milliseconds elapsed since the mark.
 */
package com.ixmeren.android.base.config;

import com.ixmeren.android.api.LocalConfig;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;

import java.util.Date;

public class BaseConfig extends LocalConfig {
    public static final String PREFS_SUFFIX = ".BASE.PREFERENCES";
    public static final String LAST_ENTRY_KEY = "last_entry";
	
	private static final Logger LOG = new Logger(BaseConfig.class);

	private final NewsApplication app;

	public BaseConfig(NewsApplication app) {
		super(app, app.getBus(), null, app.getPackageName() + PREFS_SUFFIX);

		this.app = app;
	}

    public Date getLastEntry() {
        long millis = getPrefs().getLong(LAST_ENTRY_KEY, 0);
        Date d;
        // Zero means the entry was never marked, so now is stored and returned; the first call to
        // getLastSessionStartMs therefore yields about 0.
        if (millis == 0) {
            markEntry();
            d = new Date();
        } else {
            d = new Date(millis);
        }

        return d;
    }

	public void markEntry() {
        LOG.i("Marking entry");
        getPrefs().edit().putLong(LAST_ENTRY_KEY, new Date().getTime()).commit();
	}

    public Long getLastSessionStartMs() {
        Date lastEntry = getLastEntry();
        Date now = new Date();
        // For example, a mark set 90,000 ms ago gives 90000.
        return (now.getTime() - lastEntry.getTime());
    }
}
