/*
 * Fills the dialog's prompt and button texts from the string resources of the source's context;
 * unbind does nothing, since the fields hold only strings.
 */
package com.ixmeren.android.news.push;

import android.content.res.Resources;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class PushDialog$$ViewBinder<T extends PushDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    target.pushPrompt = res.getString(R.string.push_prompt);
    target.positive = res.getString(R.string.push_prompt_positive);
    target.negative = res.getString(R.string.push_prompt_negative);
  }

  @Override public void unbind(T target) {
  }
}
