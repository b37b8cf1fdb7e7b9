/*
 * Draws one institution row and handles its taps. draw sets the name and status, then applies
 * favorite and expanded state from the item. Favorite taps flip the item flag, swap the two
 * favorite views and report the provider id to the listener. A name tap toggles expanded. Both
 * states live on the ClosingsItem, so a recycled holder restores them when rebound.
 */
package com.ixmeren.android.news.closings;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.OnClick;

import com.ixmeren.android.news.R;

public class ClosingsItemHolder extends BaseClosingsItemHolder {

    @Bind(R.id.name)
    TextView name;

    @Bind(R.id.status)
    TextView status;

    @Bind(R.id.timestamp)
    TextView timestamp;

    @Bind(R.id.favorite_yes)
    View favoriteYes;

    @Bind(R.id.favorite_no)
    View favoriteNo;

    @Bind(R.id.header)
    View header;

    @Bind(R.id.details)
    View details;

    @BindColor(R.color.foreground)
    int foregroundColor;

    @BindColor(R.color.text)
    int textColor;

    @BindColor(R.color.closings_header_background)
    int closingsHeaderBackgroundColor;

    @BindString(R.string.no_closing_info)
    String noClosingInfo;

    public ClosingsItemHolder(View view) {
        super(view);
    }

    @Override
    public void draw() {
        name.setText(getItem().institution.getName());

        // Only a closed institution shows its own status; any other shows the no_closing_info
        // string.
        if (getItem().institution.isClosed()) {
            status.setText(getItem().institution.getStatus());
        } else {
            status.setText(noClosingInfo);
        }

        updateFavoriteState();
        updateExpandedState();

        timestamp.setText("Updated 1 day ago");
    }

    public void updateFavoriteState() {
        if (getItem().favorited) {
            favoriteYes.setVisibility(View.VISIBLE);
            favoriteNo.setVisibility(View.GONE);
        } else {
            favoriteYes.setVisibility(View.GONE);
            favoriteNo.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.favorite_yes)
    public void clickFavoriteYes() {
        // The flag and icons change before the listener runs, so the row updates even with no
        // listener set.
        getItem().favorited = false;
        updateFavoriteState();

        if (getEventListener() != null) {
            getEventListener().unfavorite(getItem().institution.getProviderId());
        }
    }

    @OnClick(R.id.favorite_no)
    public void clickFavoriteNo() {
        getItem().favorited = true;
        updateFavoriteState();

        if (getEventListener() != null) {
            getEventListener().favorite(getItem().institution.getProviderId());
        }
    }

    public void updateExpandedState() {
        // Expanded rows use the header background with foreground text and show details; collapsed
        // rows swap to a foreground background with regular text.
        if (getItem().expanded) {
            header.setBackgroundColor(closingsHeaderBackgroundColor);
            name.setTextColor(foregroundColor);
            details.setVisibility(View.VISIBLE);
        } else {
            header.setBackgroundColor(foregroundColor);
            name.setTextColor(textColor);
            details.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.name)
    public void clickHeader() {
        getItem().expanded = !getItem().expanded;
        updateExpandedState();
    }

}
