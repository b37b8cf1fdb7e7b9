/*
 * Callbacks from list rows: favorite toggles by provider id and changes to the search text.
 */
package com.ixmeren.android.news.closings;

public interface ClosingsEventListener {

    void favorite(String providerId);

    void unfavorite(String providerId);

    void updateSearchText(String searchText);

}
