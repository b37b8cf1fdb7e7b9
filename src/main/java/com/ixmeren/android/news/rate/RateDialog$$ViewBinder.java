/*
 * Fills a RateDialog's fields from the Android resources reached through the finder's context for
 * the source: the prompt text, the three button labels, the app name and the later delay in days.
 * Unbinding resets none of these fields.
 */
package com.ixmeren.android.news.rate;

import android.content.Context;
import android.content.res.Resources;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class RateDialog$$ViewBinder<T extends RateDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.laterDelay = res.getInteger(R.integer.rate_later_delay);
    target.ratePrompt = res.getString(R.string.rate_prompt);
    target.positive = res.getString(R.string.rate_now);
    target.neutral = res.getString(R.string.rate_later);
    target.negative = res.getString(R.string.rate_never);
    target.appName = res.getString(R.string.app_name);
  }

  @Override public void unbind(T target) {
  }
}
