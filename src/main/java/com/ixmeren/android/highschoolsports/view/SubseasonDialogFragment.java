/*
 * Shows a dialog listing the season names passed in its arguments. Picking one hands its position
 * to the activity as the current subseason index.
 */
package com.ixmeren.android.highschoolsports.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ixmeren.android.base.app.NewsDialogFragment;
import com.ixmeren.android.highschoolsports.R;
import com.ixmeren.android.highschoolsports.SportNginActivity;

public class SubseasonDialogFragment extends NewsDialogFragment<SportNginActivity> implements DialogInterface.OnClickListener {
    public static final String ARG_SEASONS = "seasons";

    private String[] seasons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The array order fixes the indexes: the third name in the array maps to index 2.
        seasons = getArguments().getStringArray(ARG_SEASONS);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        return builder.setTitle(R.string.select_season_title).setItems(
                seasons, this).create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // `i` is the position of the clicked name in `seasons`, as `AlertDialog` reports for lists
        // set through `setItems`. Choosing the third name sets index 2.
        getNewsActivity().setCurrentSubseasonIndex(i);
    }
}
