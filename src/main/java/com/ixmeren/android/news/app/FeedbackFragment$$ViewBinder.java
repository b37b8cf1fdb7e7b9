/*
 * Wires a FeedbackFragment to its inflated layout. bind looks up the five text inputs and the
 * submit button in the source view, hooks the button to clickSubmit and copies six prompt strings
 * from the source's resources into the target. unbind clears only the five input fields, so the
 * prompt strings stay set after the view is gone.
 */
package com.ixmeren.android.news.app;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmeren.android.news.R;

public class FeedbackFragment$$ViewBinder<T extends com.ixmeren.android.news.app.FeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, so any layout bound here must
    // contain all six ids. The quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.first_name, "field 'firstName'");
    target.firstName = finder.<EditText>castView(view, R.id.first_name, "field 'firstName'");
    view = finder.findRequiredView(source, R.id.last_name, "field 'lastName'");
    target.lastName = finder.<EditText>castView(view, R.id.last_name, "field 'lastName'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.<EditText>castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.<EditText>castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.feedback, "field 'feedback'");
    target.feedback = finder.<EditText>castView(view, R.id.feedback, "field 'feedback'");
    view = finder.findRequiredView(source, R.id.submit, "method 'clickSubmit'");
    // The debouncing listener keeps a quick double tap from calling clickSubmit twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickSubmit();
        }
      });
    // The prompt strings are read once, at bind time, through the context of the source view.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.promptFirstName = res.getString(R.string.feedback_prompt_first_name);
    target.promptLastName = res.getString(R.string.feedback_prompt_last_name);
    target.promptEmail = res.getString(R.string.feedback_prompt_email);
    target.promptFeedback = res.getString(R.string.feedback_prompt_feedback);
    target.promptSuccess = res.getString(R.string.feedback_prompt_success);
    target.promptFailure = res.getString(R.string.feedback_prompt_failure);
  }

  @Override public void unbind(T target) {
    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.phone = null;
    target.feedback = null;
  }
}
