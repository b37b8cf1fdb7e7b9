package com.ixmeren.android.news.content;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ixmeren.android.news.R;

public class AlertBannerHolder extends AlertHolder {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.close)
    View close;

    public AlertBannerHolder(View v) {
        super(v);
    }

    @Override
    public void draw() {
        title.setText(getItem().getTitle());
        itemView.setBackgroundColor(getColor());
    }

    public View getClose() {
        return close;
    }
}
