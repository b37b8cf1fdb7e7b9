/*
 * Shows a three-button prompt to rate the app and saves the user's choice through a RateConfig.
 * The constructor binds the string and integer fields from the activity's resources, which must
 * happen before show() builds the message. onClick routes each button to one action: rate disables
 * the prompt and opens the store listing, later moves the next prompt date forward by laterDelay
 * days, and never disables the prompt.
 */
package com.ixmeren.android.news.rate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import butterknife.BindInt;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;

/**
 * Dialog with various options for rating the app.
 */
public class RateDialog implements DialogInterface.OnClickListener {
    private final NewsApplication app;
    private final NewsActivity activity;
    private final RateConfig config;

    @BindString(R.string.rate_prompt)
    String ratePrompt;

    @BindString(R.string.rate_now)
    String positive;

    @BindString(R.string.rate_later)
    String neutral;

    @BindString(R.string.rate_never)
    String negative;

    @BindString(R.string.app_name)
    String appName;

    @BindInt(R.integer.rate_later_delay)
    int laterDelay;

    public RateDialog(NewsActivity activity){
        this.app = activity.getApp();
        this.activity = activity;
        this.config = new RateConfig(app);
        ButterKnife.bind(this, activity);
    }

    public void show() {
        // Every match of "APP" in the prompt is replaced with the app name, so "Enjoying APP?"
        // reads with the real name.
        CharSequence message = ratePrompt.replaceAll("APP", appName);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(positive, this);
        builder.setNeutralButton(neutral, this);
        builder.setNegativeButton(negative, this);
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE: doRate(); break;
            case AlertDialog.BUTTON_NEUTRAL: doLater(); break;
            case AlertDialog.BUTTON_NEGATIVE: doNever(); break;
        }
    }

    private void doRate() {
        // The flag is stored before the store is opened, so the prompt stays off even when no
        // store app can handle the link.
        config.setDisablePrompt(true);
        Uri uri = Uri.parse("market://details?id=" + app.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Starts the activity only when some activity resolves the market URI, because starting an
        // intent that nothing resolves throws ActivityNotFoundException.
        if(app.getPackageManager().queryIntentActivities(goToMarket, 0).size() > 0) {
            activity.startActivity(goToMarket);
        } else {
            Toast.makeText(activity, "Could not load the Play Store.", Toast.LENGTH_LONG).show();
        }
    }

    private void doLater() {
        // With a laterDelay of 3, the next prompt date becomes now plus 3 × 86400000 ms.
        config.delayByDays(laterDelay);
    }

    private void doNever() {
        config.setDisablePrompt(true);
    }
}
