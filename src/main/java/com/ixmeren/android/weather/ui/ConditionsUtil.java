/*
 * Maps a weather condition to drawable resources for the screen background and the condition icon,
 * each with a day and a night variant. getBg and getIcon choose the variant from a nullable day
 * flag. The four lookup methods are static and keep no state.
 */
package com.ixmeren.android.weather.ui;

import com.ixmeren.android.weather.Conditions;

public class ConditionsUtil {

    private ConditionsUtil() {
    }

    /**
     * Groups conditions into five backgrounds. Rain-like conditions share the rain image,
     * snow-like ones the snow image, and fog shares the cloudy image.
     */
    public static int getDayBg(Conditions conditions) {
        int bg = R.drawable.wx_bg_day_clear;
        // Switching on a null enum throws NullPointerException, so callers must pass a non-null
        // condition.
        switch (conditions) {
            case HEAVYRAIN:
            case MIX:
            case RAIN:
            case SLEET:
                bg = R.drawable.wx_bg_day_rain;
                break;
            case SNOW:
            case BLIZZARD:
            case HEAVYSNOW:
                bg = R.drawable.wx_bg_day_snow;
                break;
            case STORM:
                bg = R.drawable.wx_bg_day_storm;
                break;
            case CLOUDY:
            case MOSTLYCLOUDY:
            case FOG:
                bg = R.drawable.wx_bg_day_cloudy;
                break;
            // Any value not listed above, such as CLEAR or WINDY, gets the clear background.
            default:
                bg = R.drawable.wx_bg_day_clear;
                break;
        }
        return bg;
    }

    /**
     * Uses the same grouping as getDayBg, with night drawables.
     */
    public static int getNightBg(Conditions conditions) {
        int bg = R.drawable.wx_bg_night_clear;
        switch (conditions) {
            case HEAVYRAIN:
            case MIX:
            case RAIN:
            case SLEET:
                bg = R.drawable.wx_bg_night_rain;
                break;
            case SNOW:
            case BLIZZARD:
            case HEAVYSNOW:
                bg = R.drawable.wx_bg_night_snow;
                break;
            case STORM:
                bg = R.drawable.wx_bg_night_storm;
                break;
            case CLOUDY:
            case MOSTLYCLOUDY:
            case FOG:
                bg = R.drawable.wx_bg_night_cloudy;
                break;
            default:
                bg = R.drawable.wx_bg_night_clear;
                break;
        }
        return bg;
    }

    public static int getDayIcon(Conditions conditions) {
        // A value not matched by any case keeps this fog icon. FOG and WINDY use the same
        // drawables by day and by night.
        int bg = R.drawable.wx_fog;
        switch (conditions) {
            case HEAVYRAIN:
                bg = R.drawable.wx_day_heavyrain;
                break;
            case MIX:
                bg = R.drawable.wx_day_mix;
                break;
            case RAIN:
                bg = R.drawable.wx_day_rain;
                break;
            case SLEET:
                bg = R.drawable.wx_day_sleet;
                break;
            case SNOW:
                bg = R.drawable.wx_day_snow;
                break;
            case BLIZZARD:
                bg = R.drawable.wx_day_blizzard;
                break;
            case HEAVYSNOW:
                bg = R.drawable.wx_day_heavysnow;
                break;
            case STORM:
                bg = R.drawable.wx_day_storm;
                break;
            case CLOUDY:
                bg = R.drawable.wx_day_cloudy;
                break;
            case MOSTLYCLOUDY:
                bg = R.drawable.wx_day_mostlycloudy;
                break;
            case FOG:
                bg = R.drawable.wx_fog;
                break;
            case WINDY:
                bg = R.drawable.wx_windy;
                break;
            case CLEAR:
                bg = R.drawable.wx_day_clear;
                break;
        }
        return bg;

    }

    public static int getNightIcon(Conditions conditions) {
        // Same fallback as getDayIcon. The night variants come from their own drawable set, except
        // where a case below names a day drawable.
        int bg = R.drawable.wx_fog;
        switch (conditions) {
            case HEAVYRAIN:
                bg = R.drawable.wx_night_heavyrain;
                break;
            case MIX:
                bg = R.drawable.wx_night_mix;
                break;
            case RAIN:
                bg = R.drawable.wx_night_rain;
                break;
            case SLEET:
                bg = R.drawable.wx_night_sleet;
                break;
            case SNOW:
                bg = R.drawable.wx_night_snow;
                break;
            case BLIZZARD:
                bg = R.drawable.wx_day_blizzard;
                break;
            case HEAVYSNOW:
                bg = R.drawable.wx_night_heavysnow;
                break;
            case STORM:
                bg = R.drawable.wx_night_storm;
                break;
            case CLOUDY:
                bg = R.drawable.wx_night_cloudy;
                break;
            case MOSTLYCLOUDY:
                bg = R.drawable.wx_day_mostlycloudy;
                break;
            case FOG:
                bg = R.drawable.wx_fog;
                break;
            case WINDY:
                bg = R.drawable.wx_windy;
                break;
            case CLEAR:
                bg = R.drawable.wx_night_clear;
                break;
        }
        return bg;
    }

    /**
     * Only an explicit FALSE selects night, so null counts as day. For example, getBg(RAIN, null)
     * returns wx_bg_day_rain, while getBg(RAIN, false) returns wx_bg_night_rain.
     */
    public static int getBg(Conditions conditions, Boolean day) {
        return Boolean.FALSE.equals(day) ? getNightBg(conditions) : getDayBg(conditions);
    }

    /**
     * Uses the same rule as getBg. For example, getIcon(CLEAR, false) gives wx_night_clear and
     * getIcon(CLEAR, null) gives wx_day_clear.
     */
    public static int getIcon(Conditions conditions, Boolean day) {
        return Boolean.FALSE.equals(day) ? getNightIcon(conditions) : getDayIcon(conditions);
    }

}
