/*
 * Implements ButterKnife's ViewBinder for MediumRectangleAdView. It binds the required
 * ad_container view to adContainer and clears that field on unbind.
 */
package com.ixmeren.android.news.ads;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class MediumRectangleAdView$$ViewBinder<T extends MediumRectangleAdView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ad_container, "field 'adContainer'");
    target.adContainer = finder.castView(view, R.id.ad_container, "field 'adContainer'");
  }

  @Override public void unbind(T target) {
    target.adContainer = null;
  }
}
