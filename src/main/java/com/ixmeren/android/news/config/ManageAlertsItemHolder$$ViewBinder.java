/*
 * Connects ManageAlertsItemHolder's title, check and progress fields to the views with matching
 * ids, each lookup failing if its view is missing; unbind sets all three back to null.
 */
package com.ixmeren.android.news.config;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class ManageAlertsItemHolder$$ViewBinder<T extends ManageAlertsItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.check, "field 'check'");
        target.check = view;
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = view;
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.check = null;
        target.progress = null;
    }
}
