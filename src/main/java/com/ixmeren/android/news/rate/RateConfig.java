package com.ixmeren.android.news.rate;

import com.ixmeren.android.api.LocalConfig;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds configuration for the {@link com.ixmeren.android.news.rate.RateDialog}
 */
public class RateConfig extends LocalConfig {
    private static final Logger LOG = new Logger(RateConfig.class);
    private static final String PREFS_KEY = "com.ixmeren.android.news.rate";
    /**
     * Days passed to getFutureDateByDays are multiplied by this constant, so a delay of 3 adds 3 *
     * MS_PER_DAY milliseconds.
     */
    private static final long MS_PER_DAY = 86400000L;
    private static final SimpleDateFormat DF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
    public static final String DISABLE_PROMPT = "disable_prompt";
    public static final String NEXT_PROMPT = "next_prompt";

    public RateConfig(NewsApplication app) {
        super(app, app.getBus(), app.getApi().getObjectMapper(), PREFS_KEY);
    }

    /**
     * Used to set a flag to prevent the prompt from showing in the future (e.g. the user has
     * selected yes or no).
     */
    public boolean getDisablePrompt() {
        // Defaults to false, so the prompt stays eligible until a choice is stored.
        return getBoolean(DISABLE_PROMPT, false);
    }

    public void setDisablePrompt(boolean newValue) {
        putBoolean(DISABLE_PROMPT, newValue);
        LOG.i(String.format("Prompt has been %s by the user", newValue ? "disabled" : "enabled"));
    }

    /**
     * Used to determine the minimum time that should pass before the prompt is show again
     */
    public Date getNextPrompt() {
        // Null means no delay has been stored yet; RateRunHandler treats that as a first run.
        return getDate(NEXT_PROMPT, null);
    }

    private void setNextPrompt(Date date) {
        putDate(NEXT_PROMPT, date);
        LOG.i("The rate prompt will be disabled until " + formatDate(date));
    }

    public String formatDate(Date date) {
        // Null is written as "(null)" so log lines never throw on a missing date.
        return date != null ? DF.format(date) : "(null)";
    }

    public void delayByDays(long delay) {
        setNextPrompt(getFutureDateByDays(delay));
    }

    /**
     * The offset counts from the current time, not from any stored date, so each call restarts the
     * wait.
     */
    public Date getFutureDateByDays(long delay) {
        long ms = new Date().getTime();
        ms += MS_PER_DAY * delay;
        return new Date(ms);
    }
}
