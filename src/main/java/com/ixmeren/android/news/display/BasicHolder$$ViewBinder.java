/*
 * Fills BasicHolder's seven view fields with the views that have matching ids under the source,
 * casting the typed ones to their declared types, and nulls them all on unbind. Every lookup is
 * required, so a layout without any one of these ids fails at bind time with the quoted field
 * description.
 */
package com.ixmeren.android.news.display;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class BasicHolder$$ViewBinder<T extends com.ixmeren.android.news.display.BasicHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    // header, imageContainer and footer are declared as plain Views, so they are assigned without
    // a cast.
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = view;
    view = finder.findRequiredView(source, R.id.image_container, "field 'imageContainer'");
    target.imageContainer = view;
    view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
    target.footer = view;
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.arrow = null;
    target.text = null;
    target.image = null;
    target.header = null;
    target.imageContainer = null;
    target.footer = null;
  }
}
