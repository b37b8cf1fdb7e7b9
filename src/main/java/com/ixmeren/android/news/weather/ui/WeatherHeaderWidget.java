/*
 * Compact header view that shows a condition glyph and the temperature for the default weather
 * location. The constructor inflates the layout and applies the shared icon typeface. Only when
 * hosted by a NewsActivity does it also register for events, color the text, start a
 * current-conditions request and remember that request's key. onCurrentConditions accepts only
 * results carrying that key, draws the glyph chosen by getCondIconSymbol and formats the
 * temperature in the unit system the config selects. A tap opens the weather menu display when one
 * is available.
 */
package com.ixmeren.android.news.weather.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.weather.Conditions;
import com.ixmeren.android.weather.CurrentConditions;
import com.ixmeren.android.weather.CurrentConditionsResult;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

public class WeatherHeaderWidget extends LinearLayout {
    private static final Logger LOG = new Logger(WeatherHeaderWidget.class);
    private static final String FACE_ASSET = "fonts/wx_icons.ttf";
    /**
     * Shared by every instance and loaded on the first getFace call.
     */
    private static Typeface face;

    private WeatherModule module;
    private NewsActivity activity;
    /**
     * Key of the request this widget started; results for other requests on the same bus are
     * ignored.
     */
    private ApiRequestKey currentKey;

    @Bind(R.id.cond_icon) TextView condIcon;
    @Bind(R.id.temp) TextView temp;

    public WeatherHeaderWidget(Context context) {
        this(context, null);
    }

    public WeatherHeaderWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherHeaderWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.weather_header_widget, this, true);
        // Binding has to follow inflation because both fields point at inflated children;
        // setTypeface below relies on condIcon being set.
        ButterKnife.bind(this, this); // Bind injected elements

        condIcon.setTypeface(getFace(context));

        // Based on the context with which we're initialized (that is, the activity hosting us),
        // pull in services as needed
        if (context instanceof NewsActivity) {
            activity = (NewsActivity) context;
            // Registration lets the bus deliver results to the @Subscribe method
            // onCurrentConditions.
            activity.safeRegister(this);

            module = activity.getApp().getFeatureManager().getModule(WeatherModule.class);

            temp.setTextColor(activity.getApp().getLocalConfig().getMainContrastColor());
            condIcon.setTextColor(activity.getApp().getLocalConfig().getMainContrastColor());

            // Load the data
            currentKey = module.getApi().loadCurrentConditions(module.getLocationProvider().getDefault());

            setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    V2Display d = activity.getDisplayManager().getWeatherMenuDisplay();
                    // When getWeatherMenuDisplay returns null, the tap does nothing.
                    if (d != null) {
                        activity.getIntentFactory().startDisplay(d);
                    }
                }
            });
        }
    }

    @Subscribe
    public void onCurrentConditions(CurrentConditionsResult result) {
        if (result.getKey().equals(currentKey)) {
            if (result.isSuccessful()) {
                CurrentConditions cond = result.getResponseValue();
                // If the conditions value is null, the enum switch throws NullPointerException,
                // and the icon falls back to "--".
                try {
                    condIcon.setText(getCondIconSymbol(cond.getConditions(), cond.getDay()));
                } catch (Exception ex) {
                    condIcon.setText("--");
                }

                // isSi decides which unit system TEMP_FORMAT uses when it writes the temperature
                // into temp.
                boolean si = module.getConfig().isSi();
                WxDisplayHolder.TEMP_FORMAT.assign(temp, cond.getTemperature(), si);
            } else {
                // On failure, both views keep whatever text they already had.
                LOG.e("Could not load weather data", result.getLocalError());
            }
        }
    }

    /**
     * Maps a condition to a glyph in the icon font, with separate day and night tables. BLIZZARD,
     * MOSTLYCLOUDY, WINDY and FOG use the same glyph in both tables. Any condition not listed
     * gives "--".
     */
    public static String getCondIconSymbol(Conditions cond, boolean day) {
        String s;
        if (day) {
            switch (cond) {
                case BLIZZARD: s = "\ue900"; break;
                case CLEAR: s = "\ue901"; break;
                case CLOUDY: s = "\ue902"; break;
                case HEAVYRAIN: s = "\ue903"; break;
                case HEAVYSNOW: s = "\ue904"; break;
                case MIX: s = "\ue905"; break;
                case MOSTLYCLOUDY: s = "\ue906"; break;
                case RAIN: s = "\ue907"; break;
                case SLEET: s = "\ue908"; break;
                case SNOW: s = "\ue909"; break;
                case STORM: s = "\ue90a"; break;
                case WINDY: s = "\ue90b"; break;
                case FOG: s = "\ue90c"; break;
                default: s = "--";
            }
        } else {
            switch (cond) {
                case BLIZZARD: s = "\ue900"; break;
                case CLEAR: s = "\ue90d"; break;
                case CLOUDY: s = "\ue90e"; break;
                case HEAVYRAIN: s = "\ue90f"; break;
                case HEAVYSNOW: s = "\ue910"; break;
                case MIX: s = "\ue911"; break;
                case MOSTLYCLOUDY: s = "\ue906"; break;
                case RAIN: s = "\ue912"; break;
                case SLEET: s = "\ue913"; break;
                case SNOW: s = "\ue914"; break;
                case STORM: s = "\ue915"; break;
                case WINDY: s = "\ue90b"; break;
                case FOG: s = "\ue90c"; break;
                default: s = "--";
            }
        }
        return s;
    }

    /**
     * The first call loads the font from assets; later calls return the cached face whatever
     * context they pass.
     */
    public static Typeface getFace(Context context) {
        if (face == null) {
            face = Typeface.createFromAsset(context.getAssets(), FACE_ASSET);
        }

        return face;
    }
}
