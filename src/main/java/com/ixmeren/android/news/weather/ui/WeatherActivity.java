/*
 * Shows one pager page per enabled weather location. onCreate binds the pager and installs the
 * adapter from buildAdapter. onReady refills the shared locations list from the module's location
 * provider and notifies that adapter, which takes its page count from the same list. Each page is
 * a WeatherMenuFragment that knows only its index and can read its location back through
 * getWeatherLocationAt. The header's settings widget opens WeatherLocationActivity, and
 * IntentBuilder sends matching displays here.
 */
package com.ixmeren.android.news.weather.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.DisplayIntentBuilder;
import com.ixmeren.android.base.app.PagedDisplayActivity;
import com.ixmeren.android.base.app.SettingsHeaderWidget;
import com.ixmeren.android.news.R;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.ns.manifest.MenuDisplayMode;
import com.ixmeren.ns.manifest.V2Display;

import java.util.ArrayList;
import java.util.List;

public class WeatherActivity extends PagedDisplayActivity {
    private List<WeatherLocation> locations = new ArrayList<WeatherLocation>();
    private WeatherModule module;
    private SettingsHeaderWidget settings;

    @Bind(R.id.pager) ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // onReady reads the location provider through this module, so it has to be assigned before
        // onReady runs.
        module = getApp().getFeatureManager().getModule(WeatherModule.class);

        pager.setAdapter(getAdapter());
    }

    @Override
    protected View buildHeaderWidgetRight() {
        // The widget is built once and returned again on every later call, so its click listener
        // is attached only once.
        if (settings == null) {
            settings = new SettingsHeaderWidget(this);
            settings.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Launch the location management activity
                    Intent i = new Intent(WeatherActivity.this, WeatherLocationActivity.class);
                    startActivity(i);
                }
            });
        }
        return settings;
    }

    @Override
    protected void showFragmentForDisplay(V2Display display) {
        // do nothing
    }

    @Override
    protected void onReady() {
        super.onReady();

        // The list is cleared and refilled in place rather than replaced, because the adapter and
        // getWeatherLocationAt both read this same list object.
        locations.clear();
        locations.addAll(module.getLocationProvider().getEnabled());

        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected NewsFragmentAdapter buildAdapter() {
        return new WeatherPagerAdapter();
    }

    protected class WeatherPagerAdapter extends NewsFragmentAdapter {
        @Override
        public int getCount() {
            return locations.size();
        }

        @Override
        public int getItemPosition(Object obj) {
            // POSITION_NONE makes the pager discard and recreate every page on
            // notifyDataSetChanged, so pages pick up a reordered or shortened location list.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            WeatherMenuFragment wmf = new WeatherMenuFragment();
            wmf.setPage(position);
            return wmf;
        }
    }

    public static class IntentBuilder extends DisplayIntentBuilder {
        @Override
        public boolean canBuild(V2Display display) {
            // && binds tighter than ||, so this matches any "WeatherMenu" display, or a "Menu"
            // display whose menu mode is WeatherMenuView; a "Menu" display in any other mode gives
            // false.
            return "WeatherMenu".equals(display.DisplayType)
                    || "Menu".equals(display.DisplayType) && MenuDisplayMode.WeatherMenuView == display.Settings.Menu.DisplayMode;
        }

        @Override
        protected Intent getBaseIntent(Context context, V2Display display) {
            return new Intent(context, WeatherActivity.class);
        }
    }

    // Returns null when the page is out of range.
    public WeatherLocation getWeatherLocationAt(int page) {
        WeatherLocation location = null;
        try {
            // Any exception from get is swallowed; with three locations, page 3 or page -1 throws
            // IndexOutOfBoundsException and null is returned.
            location = locations.get(page);
        } catch (Exception e) {
            // ignore
        }
        return location;
    }

    public int getLocationCount() {
        return locations.size();
    }
}
