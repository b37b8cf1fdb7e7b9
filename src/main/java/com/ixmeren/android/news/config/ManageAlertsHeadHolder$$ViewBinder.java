/*
 * Connects ManageAlertsHeadHolder's title field to the view with id title, failing if that view is
 * missing, and clears the field again on unbind.
 */
package com.ixmeren.android.news.config;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class ManageAlertsHeadHolder$$ViewBinder<T extends ManageAlertsHeadHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
    }
}
