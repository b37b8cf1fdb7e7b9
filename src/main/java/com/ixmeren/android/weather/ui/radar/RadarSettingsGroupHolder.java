/*
 * Draws a drawer group header: its title, plus two disclosure views, of which one is shown for
 * each expand state.
 */
package com.ixmeren.android.weather.ui.radar;

import android.view.View;
import android.widget.TextView;

import com.ixmeren.android.weather.ui.R;

public class RadarSettingsGroupHolder extends RadarSettingsItemHolder {

    private TextView title;

    private View collapsed;
    private View expanded;

    public RadarSettingsGroupHolder(RadarActivity activity, View itemView) {
        super(activity, itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        collapsed = itemView.findViewById(R.id.collapsed);
        expanded = itemView.findViewById(R.id.expanded);

        // No item is set yet at this point, so this hides both indicators until the adapter binds
        // one.
        setExpanded(false);
    }

    public void hideDisclosure() {
        collapsed.setVisibility(View.GONE);
        expanded.setVisibility(View.GONE);
    }

    /**
     * When expanded, the view with id collapsed is shown and the view with id expanded is hidden;
     * the reverse applies when collapsed, and items without children show neither.
     */
    public void setExpanded(boolean isExpanded) {
        if (getItem() != null && getItem().hasChildren()) {

            if (isExpanded) {
                collapsed.setVisibility(View.VISIBLE);
                expanded.setVisibility(View.GONE);
            } else {
                collapsed.setVisibility(View.GONE);
                expanded.setVisibility(View.VISIBLE);
            }
        } else {
            hideDisclosure();
        }
    }

    @Override
    protected void draw() {
        RadarSettingsItem item = getItem();
        if (item != null) {
            title.setText(item.getTitle());
        } else {
            title.setText("");
            hideDisclosure();
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // Only the title takes clicks, so the adapter's expand toggle fires from the title.
        title.setOnClickListener(listener);
    }

}
