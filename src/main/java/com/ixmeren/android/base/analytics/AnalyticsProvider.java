/*
 * Contract for receiving the page and event reports that AnalyticsController passes on.
 */
package com.ixmeren.android.base.analytics;

public interface AnalyticsProvider {

    void reportPageInfo(PageInfo pageInfo);

    void reportEventInfo(EventInfo eventInfo);

}
