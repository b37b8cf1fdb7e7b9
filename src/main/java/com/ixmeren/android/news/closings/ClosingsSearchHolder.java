/*
 * The search row at the top of the list. Its text watcher passes the full text to the listener on
 * every change. draw does nothing because the row has no item data to show.
 */
package com.ixmeren.android.news.closings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.ixmeren.android.news.R;

public class ClosingsSearchHolder extends BaseClosingsItemHolder {

    @Bind(R.id.field)
    EditText field;

    public ClosingsSearchHolder(View view) {
        super(view);

        field.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener is read on each change because the adapter sets it after this
                // constructor has run.
                if (getEventListener() != null) {
                    getEventListener().updateSearchText(s.toString());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Intentionally empty
            }

            public void afterTextChanged(Editable s) {
                // Intentionally empty
            }
        });
    }

    @Override
    public void draw() {
        // intentionally empty
    }

}
