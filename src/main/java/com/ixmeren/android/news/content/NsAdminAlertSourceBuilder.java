/*
 * Creates an NsAdminAlertSource for the given application and listener.
 */
package com.ixmeren.android.news.content;

import com.ixmeren.android.base.app.NewsApplication;

public class NsAdminAlertSourceBuilder implements AlertSourceBuilder {
	@Override
	public AlertSource buildAlertSource(NewsApplication app, AlertSource.Listener listener) {
		return new NsAdminAlertSource(app, listener);
	}
}
