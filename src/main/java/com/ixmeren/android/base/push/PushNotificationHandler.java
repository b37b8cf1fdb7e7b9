package com.ixmeren.android.base.push;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.norlezo.model.NsPushNotification;

/**
 * Handlers are consulted in turn until one returns true, so a handler that only observes a
 * notification should return false.
 */
public interface PushNotificationHandler
{
	/**
	 * Attempts to handle the given push notification, returning true if it was processed and can
	 * be discarded, or false to continue notifying other handlers that the notification was
	 * received.
	 * 
	 * @param app The News Application.
	 * @param notification The notification to handle.
	 * @return True if processed, false if handlers should continue to process it.
	 */
	boolean handlePushNotification(NewsApplication app,
			NsPushNotification notification);
}
