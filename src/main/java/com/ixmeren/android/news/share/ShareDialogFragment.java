/*
 * Shows an alert dialog listing the share targets and, when one is picked, starts that app with
 * the share content. The content comes from the arguments under CONTENT. The adapter is created
 * with the dialog and filled in onReady, where each activity that accepts an ACTION_SEND
 * text/plain intent becomes a ShareMethod through the factory. The factory lives from onAttach to
 * onDetach, so onReady relies on running while attached and after onCreateDialog.
 */
package com.ixmeren.android.news.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsDialogFragment;

import java.util.List;

/**
 * Lists the activities that can receive a plain text share and sends the
 * {@link ShareContent} passed as argument to the one the user picks.
 */
public class ShareDialogFragment extends NewsDialogFragment<NewsActivity> implements DialogInterface.OnClickListener {

    public static final String CONTENT = "share_content";
    private ShareContent content;
    private ShareMethodFactory factory;
    private ShareMethodAdapter adapter;

    public ShareDialogFragment() {
        super();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Needs an arguments bundle; ShareManager sets one before showing the dialog.
        content = getArguments().getParcelable(CONTENT);

        builder.setNegativeButton("Cancel", this);
        builder.setTitle("Share");

        adapter = new ShareMethodAdapter(getNewsActivity());
        builder.setAdapter(adapter, this);

        return builder.create();
    }

    @Override
    public void onReady() {
        super.onReady();

        // Clearing first keeps the list from doubling when onReady runs again.
        adapter.clear();
        for(ResolveInfo rinfo : findResolutions()) {
            adapter.add(factory.create(rinfo));
        }

    }

    public List<ResolveInfo> findResolutions() {
        PackageManager pm = getApp().getPackageManager();
        Intent intent = ShareMethod.createBaseIntent();
        // Uses the same base intent that createShareIntent starts from, so every listed app
        // accepts what is later sent; flags 0 applies no extra filtering.
        return pm.queryIntentActivities(intent, 0);
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The negative button arrives as a negative constant and list rows arrive as their index
        // from 0, so the range check keeps other values away from getItem.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.cancel();
        } else if (which >= 0 && which < adapter.getCount()) {
            ShareMethod method = adapter.getItem(which);
            Intent intent = method.createShareIntent(content);
            // Starts through the hosting activity; a list pick in an AlertDialog also dismisses
            // the dialog.
            getNewsActivity().startActivity(intent);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        factory = new ShareMethodFactory();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        factory = null;
    }
}
