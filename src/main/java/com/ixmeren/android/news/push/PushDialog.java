/*
 * Shows the push-subscription prompt as an alert dialog and records the answer. The constructor
 * binds the three strings from the activity's resources, which show needs. Either button marks the
 * prompt as shown in PushConfig, so PushRunHandler does not show it again; only the positive
 * button also subscribes through the API.
 */
package com.ixmeren.android.news.push;

import android.app.AlertDialog;
import android.content.DialogInterface;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;
import com.ixmeren.norlezo.config.PushConfig;

public class PushDialog implements DialogInterface.OnClickListener {

    @BindString(R.string.push_prompt) String pushPrompt;
    @BindString(R.string.push_prompt_positive) String positive;
    @BindString(R.string.push_prompt_negative) String negative;

    private final NewsActivity activity;
    private final NewsApplication app;
    private final PushConfig config;

    public PushDialog(final NewsActivity activity) {
        this.app = activity.getApp();
        this.activity = activity;
        this.config = new PushConfig(activity, app.getBus(), app.getApi().getObjectMapper());

        ButterKnife.bind(this, activity);
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(pushPrompt);
        builder.setPositiveButton(positive, this);
        builder.setNegativeButton(negative, this);
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Dismissing the dialog without a button does not call this, so nothing is recorded and
        // the prompt can appear on a later run.
        switch( which ) {
            case DialogInterface.BUTTON_POSITIVE:
                doSubscribe();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                doNo();
                break;
        }
    }

    private void doSubscribe() {
        config.setPushPrompted(true);
        app.getApi().pushSubscribe();
    }

    private void doNo() {
        config.setPushPrompted(true);
    }
}
