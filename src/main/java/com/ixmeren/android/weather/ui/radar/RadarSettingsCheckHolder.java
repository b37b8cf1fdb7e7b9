/*
 * Base class for drawer rows with a title and a check mark. Tapping anywhere on the row calls
 * click(), and each draw sets the mark from isInitiallyChecked(), so a recycled row shows the
 * current setting. Subclasses toggle their setting in click() and update the mark themselves.
 */
package com.ixmeren.android.weather.ui.radar;

import android.view.View;
import android.widget.TextView;

import com.ixmeren.android.weather.ui.R;

public abstract class RadarSettingsCheckHolder extends RadarSettingsItemHolder {

    private TextView title;
    private View check;

    public RadarSettingsCheckHolder(RadarActivity activity, View itemView) {
        super(activity, itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        check = itemView.findViewById(R.id.check);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click();
            }
        });
    }

    private void fireSequence() {
        try {
            // Posts the item's sequence on the app bus, where RadarActivity.onSequenceSelect
            // receives it; any exception is dropped.
            activity.getApp().getBus().post(new SequenceSelectEvent(getItem().getSequence()));
        } catch (Exception e) {
        }
    }

    public void setChecked(boolean checked) {
        if (checked) {
            check.setVisibility(View.VISIBLE);
        } else {
            check.setVisibility(View.GONE);
        }
    }

    @Override
    protected void draw() {
        RadarSettingsItem item = getItem();
        if (item != null) {
            title.setText(item.getTitle());
            setChecked(isInitiallyChecked());
        } else {
            title.setText("");
            setChecked(false);
        }
    }

    protected abstract void click();

    protected abstract boolean isInitiallyChecked();

}
