/*
 * Connects the fragment's annotated fields to views found in an inflated layout and attaches click
 * handlers for submit, file selection and file removal, while unbind clears the same fields again.
 * bind must run against the inflated layout before the fragment reads any of these fields. unbind
 * must run when the view is torn down, so the fragment keeps no views from a destroyed layout.
 */
package com.ixmeren.android.news.ugc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmeren.android.base.widget.ActionButton;
import com.ixmeren.android.news.R;

// Generated code from Butter Knife. Do not modify!
public class UgcFragment$$ViewBinder<T extends com.ixmeren.android.news.ugc.UgcFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails, naming the quoted field or method, when the id is absent from the
   * source layout, so a layout missing any of these ids cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.page_title, "field 'pageTitle'");
    target.pageTitle = finder.castView(view, R.id.page_title, "field 'pageTitle'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameField'");
    target.nameField = finder.castView(view, R.id.name, "field 'nameField'");
    // thumbnailContainer and fileButton are declared as plain View and are assigned without a
    // cast; the other fields are cast to their declared widget types.
    view = finder.findRequiredView(source, R.id.thumbnail_container, "field 'thumbnailContainer'");
    target.thumbnailContainer = view;
    view = finder.findRequiredView(source, R.id.thumbnail, "field 'thumbnail'");
    target.thumbnail = finder.castView(view, R.id.thumbnail, "field 'thumbnail'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'clickSubmit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // The debouncing listener ignores further clicks until its re-enable step has run on the main
    // thread, so a quick double tap reaches clickSubmit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.email, "field 'emailField'");
    target.emailField = finder.castView(view, R.id.email, "field 'emailField'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneField'");
    target.phoneField = finder.castView(view, R.id.phone, "field 'phoneField'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleField'");
    target.titleField = finder.castView(view, R.id.title, "field 'titleField'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionField'");
    target.descriptionField = finder.castView(view, R.id.description, "field 'descriptionField'");
    view = finder.findRequiredView(source, R.id.accept_terms, "field 'acceptTerms'");
    target.acceptTerms = finder.castView(view, R.id.accept_terms, "field 'acceptTerms'");
    view = finder.findRequiredView(source, R.id.save_user, "field 'saveUser'");
    target.saveUser = finder.castView(view, R.id.save_user, "field 'saveUser'");
    view = finder.findRequiredView(source, R.id.file_button, "field 'fileButton' and method 'clickFileButton'");
    target.fileButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickFileButton();
      }
    });
    view = finder.findRequiredView(source, R.id.file_plus, "field 'filePlus'");
    target.filePlus = finder.castView(view, R.id.file_plus, "field 'filePlus'");
    view = finder.findRequiredView(source, R.id.file_label, "field 'fileLabel'");
    target.fileLabel = finder.castView(view, R.id.file_label, "field 'fileLabel'");
    // remove_file is looked up only to attach clickRemoveFile and is not stored in a field, which
    // is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.remove_file, "method 'clickRemoveFile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickRemoveFile();
      }
    });
  }

  /**
   * Clears every field that bind assigned, while the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.pageTitle = null;
    target.nameField = null;
    target.thumbnailContainer = null;
    target.thumbnail = null;
    target.submit = null;
    target.emailField = null;
    target.phoneField = null;
    target.titleField = null;
    target.descriptionField = null;
    target.acceptTerms = null;
    target.saveUser = null;
    target.fileButton = null;
    target.filePlus = null;
    target.fileLabel = null;
  }
}
