package com.ixmeren.android.news.content;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.StringUtil;

public abstract class AlertHolder extends RecyclerView.ViewHolder {
    private final NewsApplication app;
    private AlertItem item;

    public AlertHolder(View v) {
        super(v);
        app = NewsApplication.from(v.getContext());
        ButterKnife.bind(this, v);
    }

    public void setItem(AlertItem i) {
        this.item = i;
        if (item != null) {
            draw();
        }
    }

    public NewsApplication getApp() {
        return app;
    }

    public AlertItem getItem() {
        return item;
    }

    public int getColor() {
        Resources r = getApp().getResources();
        switch (getItem().getType()) {
            case WEATHER:
                return r.getColor(R.color.alert_weather);
            case CLOSINGS:
                return r.getColor(R.color.alert_closings);
            default:
                return r.getColor(R.color.alert_news);
        }
    }

    public String getLabel() {
        String label;
        if (getItem() != null && !StringUtil.isBlank(getItem().getHead())) {
            label = getItem().getHead();
        } else {
            switch (getItem().getType()) {
                case WEATHER:
                    label = "Severe Weather";
                    break;
                case CLOSINGS:
                    label = "Closings";
                    break;
                default:
                    label = "Breaking News";
                    break;
            }
        }
        return label;
    }

    public abstract void draw();
}
