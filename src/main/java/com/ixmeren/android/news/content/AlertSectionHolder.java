package com.ixmeren.android.news.content;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ixmeren.android.news.R;

public class AlertSectionHolder extends AlertHolder {
    @Bind(R.id.title)
    TextView title;

    public AlertSectionHolder(View v) {
        super(v);
    }

    @Override
    public void draw() {
        title.setText(getItem().getTitle());
    }
}
