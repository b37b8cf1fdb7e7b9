/*
 * A row holding a search text field that shows the item's section text. When the keyboard's search
 * action fires, it hides the soft keyboard and passes the entered text to the fragment if that
 * fragment implements StoryListSearchHolderDelegate. Otherwise the text goes nowhere, but the
 * action is still consumed.
 */
package com.ixmeren.android.news.content;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class StoryListSearchHolder extends StoryListItemHolder {
  @Bind(R.id.search) EditText search;

  Fragment fragment;

  public StoryListSearchHolder(View view, final Fragment fragment) {
    super(view, StoryListItem.Type.SEARCH);
    // Binding must come before the listener setup below, which dereferences search.
    ButterKnife.bind(this, view);

    this.fragment = fragment;

    search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          InputMethodManager imm = (InputMethodManager) getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(search.getWindowToken(), 0);

          if (fragment instanceof StoryListSearchHolderDelegate) {
            ((StoryListSearchHolderDelegate) fragment).performSearch(v.getText().toString());
          }

          handled = true;
        }

        // Only the search action reports handled; any other editor action is left to the field's
        // default handling.
        return handled;
      }

    });

  }

  @Override
  protected void draw() {
    search.setText(getItem().section);
  }

  public interface StoryListSearchHolderDelegate {
    public void performSearch(String terms);
  }

}
