/*
 * Shows a spinner dialog while work runs and turns a user cancel into a CancelEvent on the
 * application's bus. Work that should stop on cancel subscribes to that event.
 */
package com.ixmeren.android.base.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Indeterminate "Loading..." dialog. Cancelling it (back or outside touch) posts a CancelEvent on
 * the app bus so the waiting work can be dropped.
 */
public class LoadingDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage("Loading...");
        // Touching outside also cancels, so both the back key and outside taps reach onCancel.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The fragment may already be detached when the cancel arrives; without an activity the
        // bus cannot be reached, so the event is skipped.
        if (getActivity() != null) {
            NewsApplication.from(getActivity()).getBus().post(new CancelEvent());
        }
    }

    /**
     * Posted when the user cancels the loading dialog.
     */
    public static class CancelEvent {
    }
}
