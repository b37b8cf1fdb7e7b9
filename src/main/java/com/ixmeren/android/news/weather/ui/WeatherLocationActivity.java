/*
 * Hosts WeatherLocationFragment for managing weather locations and passes the launching intent's
 * extras to it as arguments. An editor header toggles edit mode; the mode is kept in editMode and
 * forwarded to the fragment once it exists. When launched with EXTRA_RETURN_CHECKED_RESULT true,
 * back returns the fragment's current selection under EXTRA_CURRENT_SELECTED with RESULT_OK
 * instead of doing the normal back handling.
 */
package com.ixmeren.android.news.weather.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.ixmeren.android.base.analytics.PageInfo;
import com.ixmeren.android.base.app.NewsFragmentActivity;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.app.EditorHeaderWidget;

public class WeatherLocationActivity extends NewsFragmentActivity {
    public static int TRAFFIC_LOCATION_CHANGE_CODE = 1;

    public static String EXTRA_RETURN_CHECKED_RESULT = "WeatherLocationActivity.returnCheckedResult";
    public static String EXTRA_CURRENT_SELECTED = "WeatherLocationActivity.currentSelected";

    private EditorHeaderWidget editor;
    private WeatherLocationFragment fragment;
    private boolean citySelectMode;
    private boolean editMode;

    @Override
    protected View buildHeaderWidgetRight() {
        if (editor == null) {
            editor = new EditorHeaderWidget(this);
            // Seeding the widget with the stored mode keeps a rebuilt header in step with the
            // current state.
            editor.setEditMode(editMode);
            editor.setEditModeListener(new EditorHeaderWidget.EditModeListener() {
                @Override
                public void onEditModeChanged(boolean editMode) {
                    WeatherLocationActivity.this.editMode = editMode;
                    // The fragment is created only in onReady; a toggle before then is stored in
                    // editMode alone.
                    if (fragment != null) {
                        fragment.setEditMode(editMode);
                    }
                }
            });
        }

        return editor;
    }

    @Override
    public View buildBreakingWidget() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.display_activity);
        ButterKnife.bind(this);

        // Defaults to false, so a plain launch, such as the one from WeatherActivity's settings
        // widget, uses normal back handling.
        citySelectMode = getIntent().getBooleanExtra(EXTRA_RETURN_CHECKED_RESULT, false);
    }

    @Override
    public void onReady() {
        super.onReady();

        fragment = new WeatherLocationFragment();
        fragment.setArguments(getIntent().getExtras());
        displayFragment(fragment, R.id.interior, 0);
    }

    @Override
    public void onBackPressed() {
        if (citySelectMode) {
            Intent i = new Intent();
            // The selection is read from the fragment created in onReady.
            i.putExtra(EXTRA_CURRENT_SELECTED, fragment.getCurrentSelected());
            this.setResult(Activity.RESULT_OK, i);
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    public PageInfo constructPageInfo() {
        PageInfo pi = super.constructPageInfo();
        // Name and display type recorded in the analytics page info for this screen.
        pi.setName("Manage Locations");
        pi.setDisplayType("Manage Locations");
        return pi;
    }
}
