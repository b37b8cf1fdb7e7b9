/*
 * Looks up the done and edit views by ID in the bound source and assigns them to the widget's
 * fields. unbind sets both back to null.
 */
package com.ixmeren.android.news.app;

import android.view.View;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class EditorHeaderWidget$$ViewBinder<T extends EditorHeaderWidget>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.done = finder.findRequiredView(source, R.id.done, "field 'done'");
    target.edit = finder.findRequiredView(source, R.id.edit, "field 'edit'");
  }

  public void unbind(T target)
  {
    target.done = null;
    target.edit = null;
  }
}
