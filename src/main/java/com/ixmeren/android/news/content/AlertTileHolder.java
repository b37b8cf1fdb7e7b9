package com.ixmeren.android.news.content;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ixmeren.android.news.R;
import com.ixmeren.android.news.util.TimestampFormatter;

public class AlertTileHolder extends AlertHolder {
    private static final TimestampFormatter DF = new TimestampFormatter();
    @Bind(R.id.timestamp_container)
    View timestampContainer;
    @Bind(R.id.head)
    TextView head;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.timestamp)
    TextView timestamp;

    public AlertTileHolder(View v) {
        super(v);
    }

    @Override
    public void draw() {
        if (getItem() != null) {
            head.setText(getLabel());
            if (getItem().isRead()) {
                head.setTextColor(getApp().getResources().getColor(R.color.faded_detail));
            } else {
                head.setTextColor(getColor());
            }
            title.setText(getItem().getTitle());
            if (getItem().getDate() != null) {
                timestampContainer.setVisibility(View.VISIBLE);
                timestamp.setText(DF.format(getItem().getDate()));
            } else {
                timestampContainer.setVisibility(View.INVISIBLE);
                timestamp.setText(" "); // still set to space to retain some of the view's proportions
            }
        }
    }
}
