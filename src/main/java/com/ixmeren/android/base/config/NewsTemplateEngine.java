/*
 * Template engine that renders "content.html" from a body, a feed config and an optional dateline.
 * On top of those, it supplies default replacements for the four theme colors from the app's local
 * config, the background color resource, the app name and the version label.
 */
package com.ixmeren.android.base.config;

import android.content.Context;

import com.ixmeren.android.api.TemplateEngine;
import com.ixmeren.android.base.R;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class NewsTemplateEngine extends TemplateEngine {

    private final NewsApplication app;

    public NewsTemplateEngine(Context context) {
        super(context);

        this.app = NewsApplication.from(context);
    }

    public String applyContentTemplate(String bodyText, String dateline, String feedConfig) {
        Map<String, String> replacements = new HashMap<String, String>();
        replacements.put("body_text", bodyText);
        replacements.put("feedConfig", feedConfig);
        // A blank dateline becomes empty; otherwise it gets a separator, so "Paris" becomes "Paris
        // - ".
        replacements.put("dateline", StringUtil.isBlank(dateline) ? "" : (dateline + " - "));

        return applyTemplate("content.html", replacements);
    }

    @Override
    protected void putDefaultReplacements(Map<String, String> replacements) {
        // Colors are read from the local config each time this runs rather than cached, so values
        // stored by updateColors take effect on the next render.
        replacements.put("mainColor", colorAsString(app.getLocalConfig().getMainColor()));
        replacements.put("mainContrastColor", colorAsString(app.getLocalConfig().getMainContrastColor()));
        replacements.put("accentColor", colorAsString(app.getLocalConfig().getAccentColor()));
        replacements.put("accentContrastColor", colorAsString(app.getLocalConfig().getAccentContrastColor()));
        // The backgroundColor placeholder is filled from the foreground color resource.
        replacements.put("backgroundColor", colorAsString(app.getResources().getColor(R.color.foreground)));
        replacements.put("appName", app.getString(R.string.app_name));
        replacements.put("appVersion", app.getVersionLabel());
    }

}
