package com.ixmeren.android.news.content;

import com.ixmeren.android.base.app.NewsApplication;

public interface AlertSourceBuilder {
    AlertSource buildAlertSource(NewsApplication app, AlertSource.Listener listener);
}
