/*
 * Turns a weather condition identifier into the drawable resource id of a small icon. A string
 * that parses as a decimal integer is treated as a code and used as an index into a fixed 18-entry
 * array. Any other string is looked up in a name map that is built on first use. Both paths fall
 * back to R.drawable.wxc_na, and a name that misses the map is also logged. The array and map are
 * static and shared by every caller in the process, so the lookups need no instance, and the map
 * is filled only once, on the first non-numeric request.
 */
package com.norlezo.common.network;

import android.util.Log;

import com.norlezo.common.R;
import com.norlezo.common.app.NorleZoApp;

import java.util.TreeMap;

/**
 * Lookup helper whose two public methods are static; an instance only carries the application
 * object passed to the constructor.
 */
public class WeatherIconManager 
{
    /**
     * Log tag used when a name has no icon, so missed names can be filtered out of the device log.
     */
    private final static String TAG = "WeatherIconManager";
    
    private NorleZoApp mApp;
    
    /**
     * Null until the first non-numeric lookup, then filled once and reused. Keys are exact
     * lowercase strings compared by String's natural ordering, so "partlycloudy" matches but
     * "PartlyCloudy" or "partly cloudy" do not. Values are drawable ids, and they include icons
     * such as wxc_sleet, wxc_heavy_rain, wxc_mostly_cloudy and wxc_partly_cloudy_showers that are
     * absent from sIconSelectArray, so some icons can be reached only by name.
     */
    static TreeMap<String, Integer> sIconNameArray;

    /**
     * The position in this array is the numeric code, so the 18 entries cover codes 0 to 17. For
     * example, "1" gives wxc_clear, "11" gives wxc_thunderstorm and "17" gives
     * wxc_partly_cloudy_flurries. Entry 0 is also the fallback for codes past the end. Inserting
     * or reordering entries changes the icon for every numeric code already in use, so new icons
     * belong at the end.
     */
    static int sIconSelectArray[] = {
        R.drawable.wxc_na, R.drawable.wxc_clear, R.drawable.wxc_mostly_clear, R.drawable.wxc_partly_cloudy,
        R.drawable.wxc_fog, R.drawable.wxc_cloudy_showers, R.drawable.wxc_cloudy, R.drawable.wxc_windy,
        R.drawable.wxc_cloudy_flurries, R.drawable.wxc_light_mix, R.drawable.wxc_light_rain, R.drawable.wxc_thunderstorm,
        R.drawable.wxc_partly_cloudy_tstorm, R.drawable.wxc_heavy_mix, R.drawable.wxc_freezing_rain, R.drawable.wxc_light_snow,
        R.drawable.wxc_heavy_snow, R.drawable.wxc_partly_cloudy_flurries, 
    };

    /**
     * Only stores the application reference; the icon tables are static and do not depend on which
     * instance exists.
     */
    public WeatherIconManager(NorleZoApp app)
    {
        mApp = app;
    }
    
    // Numeric names index sIconSelectArray; other names are looked up in the name map.
    public static int getSmallIcon(String iconName)
    {
        Integer nameSelect = null;
        
        // A failed parse is what sends a request down the name path. Any string that
        // Integer.valueOf rejects is treated as a condition name, and any string it accepts is
        // treated as a code.
        try
        {
            // Integer.valueOf accepts only an optional sign followed by decimal digits, with no
            // surrounding whitespace. So "5" becomes code 5, which is wxc_cloudy_showers. Strings
            // such as " 5", "5.0" or "" throw, go to the name map and miss there, which yields
            // wxc_na.
            nameSelect = Integer.valueOf(iconName);
           
            if (nameSelect != null)
            {
                // Numeric requests return here without touching the name map, so an app that only
                // ever sends codes never builds it.
                return getSmallIconSelect(nameSelect);
            }
            
        } catch(NumberFormatException e)
        {
            // The map must exist before containsKey runs. Building it lazily here means only the
            // first non-numeric call pays for the several hundred puts; later calls find it
            // non-null and return at once.
            buildIconNameArray();
            
            // Worked path for "partlycloudylightrain": parsing throws, the map is built if needed,
            // the key is found, and wxc_partly_cloudy_showers is returned. For "hail", the key is
            // absent, control leaves the catch, and execution falls through to the log line and
            // the fallback.
            if(sIconNameArray.containsKey(iconName))
            {
                return sIconNameArray.get(iconName);
            }
        }  
        
        // Reached only when a non-numeric name is missing from the map, because numeric codes
        // always return from the try block. Logging the raw name shows which condition strings
        // still need an entry.
        Log.i(TAG, "*** small weather icon: " + iconName);
        
        // Same icon as index 0 of sIconSelectArray, so an unknown name and an out-of-range code
        // look identical on screen.
        return R.drawable.wxc_na;
    }
    
    /**
     * Maps a numeric code straight to an array entry. It is public, so callers that already hold
     * an int can skip string parsing. Codes at or past the array length fall back to index 0. The
     * clamp checks only the upper end, so callers are expected to pass values of 0 or more.
     */
    public static int getSmallIconSelect(int nameSelect)
    {
        // Worked example: with 18 entries, code 17 stays 17 and gives wxc_partly_cloudy_flurries,
        // while code 18 or 42 becomes 0 and gives wxc_na.
        int iconId = nameSelect >= sIconSelectArray.length ? 0 : nameSelect;
        
        return sIconSelectArray[iconId];
    }
    

    /**
     * Fills sIconNameArray the first time it is needed. Keys follow the pattern of a sky state
     * (clear, cloudy, mostlyclear, mostlycloudy, partlycloudy), then an optional intensity
     * (chance, verylight, light, medium, heavy), then a precipitation kind, with an optional
     * lightning suffix. A name is matched only as a whole string; parts of it are never parsed, so
     * every combination that should resolve needs its own entry.
     */
    private static void buildIconNameArray()
    {
        // This guard makes repeated calls cheap and keeps the map from being rebuilt. Once set,
        // the map is never replaced or cleared.
        if (sIconNameArray == null)
        {
            // The map is assigned before it is filled, so another caller that reaches this method
            // in the meantime sees a non-null map and skips the build.
            sIconNameArray = new TreeMap<String, Integer>();
            
            // Bare clear and every chance variant of clear all map to wxc_clear, so a forecast
            // that only carries a chance of precipitation keeps the sky icon.
            sIconNameArray.put("clear", R.drawable.wxc_clear); 
            sIconNameArray.put("clearchancemix", R.drawable.wxc_clear);
            sIconNameArray.put("clearchancerain", R.drawable.wxc_clear); 
            sIconNameArray.put("clearchancerainlightning", R.drawable.wxc_clear);
            sIconNameArray.put("clearchancesnow", R.drawable.wxc_clear); 

            // Cloudy chance variants keep wxc_cloudy, except chancesnow, which maps to
            // wxc_freezing_rain.
            sIconNameArray.put("cloudy", R.drawable.wxc_cloudy); 
            sIconNameArray.put("cloudychancemix", R.drawable.wxc_cloudy);
            sIconNameArray.put("cloudychancerain", R.drawable.wxc_cloudy); 
            sIconNameArray.put("cloudychancerainlightning", R.drawable.wxc_cloudy);
            sIconNameArray.put("cloudychancesnow", R.drawable.wxc_freezing_rain);
            

            // In the cloudy group, every heavy freezing-rain variant, with or without sleet or
            // lightning, resolves to wxc_freezing_rain.
            sIconNameArray.put("cloudyheavyfreezingrain", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("cloudyheavyfreezingrainlightning", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("cloudyheavyfreezingrainsleet", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("cloudyheavyfreezingrainsleetlightning", R.drawable.wxc_freezing_rain);
            
            // Heavy cloudy entries pick an icon by precipitation kind. Mix and snow mixed with
            // freezing rain give wxc_heavy_mix, rain gives wxc_heavy_rain, and snow with or
            // without lightning gives wxc_heavy_snow. Rain with lightning switches to
            // wxc_thunderstorm.
            sIconNameArray.put("cloudyheavymix", R.drawable.wxc_heavy_mix); 
            sIconNameArray.put("cloudyheavymixlightning", R.drawable.wxc_heavy_mix); 
            sIconNameArray.put("cloudyheavyrain", R.drawable.wxc_heavy_rain);
            sIconNameArray.put("cloudyheavyrainlightning", R.drawable.wxc_thunderstorm);
            sIconNameArray.put("cloudyheavysleet", R.drawable.wxc_sleet); 
            sIconNameArray.put("cloudyheavysleetlightning", R.drawable.wxc_sleet);
            sIconNameArray.put("cloudyheavysnow", R.drawable.wxc_heavy_snow);
            sIconNameArray.put("cloudyheavysnowfreezingrain", R.drawable.wxc_heavy_mix);
            sIconNameArray.put("cloudyheavysnowfreezingrainlightning", R.drawable.wxc_heavy_mix);
            sIconNameArray.put("cloudyheavysnowlightning", R.drawable.wxc_heavy_snow); 
            
            // Light and medium cloudy entries share one scheme. Freezing rain gives
            // wxc_freezing_rain, mix and snow mixed with freezing rain give wxc_light_mix, and
            // sleet gives wxc_sleet. Rain gives wxc_light_rain, or wxc_thunderstorm when lightning
            // is added.
            sIconNameArray.put("cloudylightfreezingrain", R.drawable.wxc_freezing_rain); 
            sIconNameArray.put("cloudylightfreezingrainlightning", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("cloudylightfreezingrainsleet", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("cloudylightfreezingrainsleetlightning", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("cloudylightmix", R.drawable.wxc_light_mix); 
            sIconNameArray.put("cloudylightmixlightning", R.drawable.wxc_light_mix); 
            sIconNameArray.put("cloudylightrain", R.drawable.wxc_light_rain); 
            sIconNameArray.put("cloudylightrainlightning", R.drawable.wxc_thunderstorm);
            sIconNameArray.put("cloudylightsleet", R.drawable.wxc_sleet); 
            sIconNameArray.put("cloudylightsleetlightning", R.drawable.wxc_sleet);

            sIconNameArray.put("cloudylightsnow", R.drawable.wxc_light_snow);
            sIconNameArray.put("cloudylightsnowfreezingrain", R.drawable.wxc_light_mix);
            sIconNameArray.put("cloudylightsnowfreezingrainlightning", R.drawable.wxc_light_mix);

            // Medium cloudy entries reuse the light icons. For example, "cloudymediumsnow" returns
            // wxc_light_snow, the same as "cloudylightsnow".
            sIconNameArray.put("cloudymediumfreezingrain", R.drawable.wxc_freezing_rain); 
            sIconNameArray.put("cloudymediumfreezingrainlightning", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("cloudymediumfreezingrainsleet", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("cloudymediumfreezingrainsleetlightning", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("cloudymediummix", R.drawable.wxc_light_mix); 
            sIconNameArray.put("cloudymediummixlightning", R.drawable.wxc_light_mix); 
            sIconNameArray.put("cloudymediumrain", R.drawable.wxc_light_rain); 
            sIconNameArray.put("cloudymediumrainlightning", R.drawable.wxc_thunderstorm);
            sIconNameArray.put("cloudymediumsleet", R.drawable.wxc_sleet); 
            sIconNameArray.put("cloudymediumsleetlightning", R.drawable.wxc_sleet);
            sIconNameArray.put("cloudymediumsnow", R.drawable.wxc_light_snow);
            sIconNameArray.put("cloudymediumsnowfreezingrain", R.drawable.wxc_light_mix);
            sIconNameArray.put("cloudymediumsnowfreezingrainlightning", R.drawable.wxc_light_mix);
            
            // At verylight intensity, every cloudy variant, whatever the precipitation or
            // lightning, shows plain wxc_cloudy.
            sIconNameArray.put("cloudyverylightfreezingrain", R.drawable.wxc_cloudy); 
            sIconNameArray.put("cloudyverylightfreezingrainlightning", R.drawable.wxc_cloudy);
            sIconNameArray.put("cloudyverylightfreezingrainsleet", R.drawable.wxc_cloudy);
            sIconNameArray.put("cloudyverylightfreezingrainsleetlightning", R.drawable.wxc_cloudy);
            
            sIconNameArray.put("cloudyverylightmix", R.drawable.wxc_cloudy); 
            sIconNameArray.put("cloudyverylightmixlightning", R.drawable.wxc_cloudy); 
            sIconNameArray.put("cloudyverylightrain", R.drawable.wxc_cloudy);
            sIconNameArray.put("cloudyverylightrainlightning", R.drawable.wxc_cloudy);
            sIconNameArray.put("cloudyverylightsleet", R.drawable.wxc_cloudy); 
            sIconNameArray.put("cloudyverylightsleetlightning", R.drawable.wxc_cloudy);
            
            sIconNameArray.put("cloudyverylightsnow", R.drawable.wxc_cloudy);
            sIconNameArray.put("cloudyverylightsnowfreezingrain", R.drawable.wxc_cloudy);
            sIconNameArray.put("cloudyverylightsnowfreezingrainlightning", R.drawable.wxc_cloudy);
            
            
            // Mostly-clear chance variants keep wxc_mostly_clear, matching the handling of the
            // clear group above.
            sIconNameArray.put("mostlyclear", R.drawable.wxc_mostly_clear); 
            sIconNameArray.put("mostlyclearchancemix", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearchancerain", R.drawable.wxc_mostly_clear); 
            sIconNameArray.put("mostlyclearchancerainlightning", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearchancesnow", R.drawable.wxc_mostly_clear); 

            // Only the heavy mostly-clear entries change the icon. Freezing rain gives
            // wxc_freezing_rain, mix gives wxc_light_mix, and sleet gives wxc_sleet. Rain gives
            // wxc_partly_cloudy_showers or, with lightning, wxc_partly_cloudy_tstorm, and snow
            // gives wxc_partly_cloudy_flurries.
            sIconNameArray.put("mostlyclearheavyfreezingrain", R.drawable.wxc_freezing_rain); 
            sIconNameArray.put("mostlyclearheavyfreezingrainlightning", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("mostlyclearheavyfreezingrainsleet", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("mostlyclearheavyfreezingrainsleetlightning", R.drawable.wxc_freezing_rain);
            
            sIconNameArray.put("mostlyclearheavymix", R.drawable.wxc_light_mix); 
            sIconNameArray.put("mostlyclearheavymixlightning", R.drawable.wxc_light_mix); 
            sIconNameArray.put("mostlyclearheavyrain", R.drawable.wxc_partly_cloudy_showers);
            sIconNameArray.put("mostlyclearheavyrainlightning", R.drawable.wxc_partly_cloudy_tstorm);
            sIconNameArray.put("mostlyclearheavysleet", R.drawable.wxc_sleet); 
            sIconNameArray.put("mostlyclearheavysleetlightning", R.drawable.wxc_sleet);
            sIconNameArray.put("mostlyclearheavysnow", R.drawable.wxc_partly_cloudy_flurries);
            sIconNameArray.put("mostlyclearheavysnowfreezingrain", R.drawable.wxc_light_mix);
            sIconNameArray.put("mostlyclearheavysnowfreezingrainlightning", R.drawable.wxc_light_mix);
            sIconNameArray.put("mostlyclearheavysnowlightning", R.drawable.wxc_partly_cloudy_flurries); 
            
            // From here to the end of the mostly-clear group, every light, medium and verylight
            // variant maps to wxc_mostly_clear. Precipitation below heavy intensity therefore
            // never changes the mostly-clear icon.
            sIconNameArray.put("mostlyclearlightfreezingrain", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearlightfreezingrainlightning", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearlightfreezingrainsleet", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearlightfreezingrainsleetlightning", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearlightmix", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearlightmixlightning", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearlightrain", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearlightrainlightning", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearlightsleet", R.drawable.wxc_mostly_clear);

            sIconNameArray.put("mostlyclearlightsleetlightning", R.drawable.wxc_mostly_clear);

            sIconNameArray.put("mostlyclearlightsnow", R.drawable.wxc_mostly_clear);

            sIconNameArray.put("mostlyclearlightsnowfreezingrain", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearlightsnowfreezingrainlightning", R.drawable.wxc_mostly_clear);

            sIconNameArray.put("mostlyclearmediumfreezingrain", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearmediumfreezingrainlightning", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearmediumfreezingrainsleet", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearmediumfreezingrainsleetlightning", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearmediummix", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearmediummixlightning", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearmediumrain", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearmediumrainlightning", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearmediumsleet", R.drawable.wxc_mostly_clear);
            

            sIconNameArray.put("mostlyclearmediumsleetlightning", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearmediumsnow", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearmediumsnowfreezingrain", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearmediumsnowfreezingrainlightning", R.drawable.wxc_mostly_clear);
            
            sIconNameArray.put("mostlyclearverylightfreezingrain", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearverylightfreezingrainlightning", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearverylightfreezingrainsleet", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearverylightfreezingrainsleetlightning", R.drawable.wxc_mostly_clear);
            
            sIconNameArray.put("mostlyclearverylightmix", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearverylightmixlightning", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearverylightrain", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearverylightrainlightning", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearverylightsleet", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearverylightsleetlightning", R.drawable.wxc_mostly_clear);

            sIconNameArray.put("mostlyclearverylightsnow", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearverylightsnowfreezingrain", R.drawable.wxc_mostly_clear);
            sIconNameArray.put("mostlyclearverylightsnowfreezingrainlightning", R.drawable.wxc_mostly_clear);
            
            
            // Mostly-cloudy chance variants keep wxc_mostly_cloudy, which exists only in this map
            // and has no numeric code.
            sIconNameArray.put("mostlycloudy", R.drawable.wxc_mostly_cloudy); 
            sIconNameArray.put("mostlycloudychancemix", R.drawable.wxc_mostly_cloudy);
            sIconNameArray.put("mostlycloudychancerain", R.drawable.wxc_mostly_cloudy); 
            sIconNameArray.put("mostlycloudychancerainlightning", R.drawable.wxc_mostly_cloudy);
            sIconNameArray.put("mostlycloudychancesnow", R.drawable.wxc_mostly_cloudy); 

            // Heavy mostly-cloudy entries follow the heavy cloudy scheme, with one difference:
            // plain heavy rain gives wxc_heavy_mix instead of wxc_heavy_rain.
            sIconNameArray.put("mostlycloudyheavyfreezingrain", R.drawable.wxc_freezing_rain); 
            sIconNameArray.put("mostlycloudyheavyfreezingrainlightning", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("mostlycloudyheavyfreezingrainsleet", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("mostlycloudyheavyfreezingrainsleetlightning", R.drawable.wxc_freezing_rain);
            
            sIconNameArray.put("mostlycloudyheavymix", R.drawable.wxc_heavy_mix); 
            sIconNameArray.put("mostlycloudyheavymixlightning", R.drawable.wxc_heavy_mix); 
            sIconNameArray.put("mostlycloudyheavyrain", R.drawable.wxc_heavy_mix); 
            sIconNameArray.put("mostlycloudyheavyrainlightning", R.drawable.wxc_thunderstorm);
            sIconNameArray.put("mostlycloudyheavysleet", R.drawable.wxc_sleet); 
            sIconNameArray.put("mostlycloudyheavysleetlightning", R.drawable.wxc_sleet);

            sIconNameArray.put("mostlycloudyheavysnow", R.drawable.wxc_heavy_snow);
            sIconNameArray.put("mostlycloudyheavysnowfreezingrain", R.drawable.wxc_heavy_mix);
            sIconNameArray.put("mostlycloudyheavysnowfreezingrainlightning", R.drawable.wxc_heavy_mix);
            sIconNameArray.put("mostlycloudyheavysnowlightning", R.drawable.wxc_heavy_snow);
            
            // Light and medium mostly-cloudy entries follow the light and medium cloudy scheme.
            // The exception is medium snow, which gives wxc_light_mix instead of wxc_light_snow.
            sIconNameArray.put("mostlycloudylightfreezingrain", R.drawable.wxc_freezing_rain); 
            sIconNameArray.put("mostlycloudylightfreezingrainlightning", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("mostlycloudylightfreezingrainsleet", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("mostlycloudylightfreezingrainsleetlightning", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("mostlycloudylightmix", R.drawable.wxc_light_mix); 
            sIconNameArray.put("mostlycloudylightmixlightning", R.drawable.wxc_light_mix); 
            sIconNameArray.put("mostlycloudylightrain", R.drawable.wxc_light_rain); 
            sIconNameArray.put("mostlycloudylightrainlightning", R.drawable.wxc_thunderstorm);
            sIconNameArray.put("mostlycloudylightsleet", R.drawable.wxc_sleet); 
            sIconNameArray.put("mostlycloudylightsleetlightning", R.drawable.wxc_sleet);
            sIconNameArray.put("mostlycloudylightsnow", R.drawable.wxc_light_snow);
            sIconNameArray.put("mostlycloudylightsnowfreezingrain", R.drawable.wxc_light_mix);
            sIconNameArray.put("mostlycloudylightsnowfreezingrainlightning", R.drawable.wxc_light_mix);
            sIconNameArray.put("mostlycloudymediumfreezingrain", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("mostlycloudymediumfreezingrainlightning", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("mostlycloudymediumfreezingrainsleet", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("mostlycloudymediumfreezingrainsleetlightning", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("mostlycloudymediummix", R.drawable.wxc_light_mix); 
            sIconNameArray.put("mostlycloudymediummixlightning", R.drawable.wxc_light_mix); 
            sIconNameArray.put("mostlycloudymediumrain", R.drawable.wxc_light_rain); 
            sIconNameArray.put("mostlycloudymediumrainlightning", R.drawable.wxc_thunderstorm);
            sIconNameArray.put("mostlycloudymediumsleet", R.drawable.wxc_sleet); 
            sIconNameArray.put("mostlycloudymediumsleetlightning", R.drawable.wxc_sleet);
            sIconNameArray.put("mostlycloudymediumsnow", R.drawable.wxc_light_mix);
            sIconNameArray.put("mostlycloudymediumsnowfreezingrain", R.drawable.wxc_light_mix);
            sIconNameArray.put("mostlycloudymediumsnowfreezingrainlightning", R.drawable.wxc_light_mix);
            // Every verylight mostly-cloudy variant keeps wxc_mostly_cloudy, whatever the
            // precipitation or lightning.
            sIconNameArray.put("mostlycloudyverylightfreezingrain", R.drawable.wxc_mostly_cloudy);
            sIconNameArray.put("mostlycloudyverylightfreezingrainlightning", R.drawable.wxc_mostly_cloudy);
            sIconNameArray.put("mostlycloudyverylightfreezingrainsleet", R.drawable.wxc_mostly_cloudy);
            sIconNameArray.put("mostlycloudyverylightfreezingrainsleetlightning", R.drawable.wxc_mostly_cloudy);
            
            sIconNameArray.put("mostlycloudyverylightmix", R.drawable.wxc_mostly_cloudy);
            sIconNameArray.put("mostlycloudyverylightmixlightning", R.drawable.wxc_mostly_cloudy);
            sIconNameArray.put("mostlycloudyverylightrain", R.drawable.wxc_mostly_cloudy);
            sIconNameArray.put("mostlycloudyverylightrainlightning", R.drawable.wxc_mostly_cloudy);
            sIconNameArray.put("mostlycloudyverylightsleet", R.drawable.wxc_mostly_cloudy);
            sIconNameArray.put("mostlycloudyverylightsleetlightning", R.drawable.wxc_mostly_cloudy);
            
            sIconNameArray.put("mostlycloudyverylightsnow", R.drawable.wxc_mostly_cloudy);
            sIconNameArray.put("mostlycloudyverylightsnowfreezingrain", R.drawable.wxc_mostly_cloudy);
            sIconNameArray.put("mostlycloudyverylightsnowfreezingrainlightning", R.drawable.wxc_mostly_cloudy);
            
            // Partly-cloudy chance variants keep wxc_partly_cloudy.
            sIconNameArray.put("partlycloudy", R.drawable.wxc_partly_cloudy); 
            sIconNameArray.put("partlycloudychancemix", R.drawable.wxc_partly_cloudy);
            sIconNameArray.put("partlycloudychancerain", R.drawable.wxc_partly_cloudy); 
            sIconNameArray.put("partlycloudychancerainlightning", R.drawable.wxc_partly_cloudy);
            sIconNameArray.put("partlycloudychancesnow", R.drawable.wxc_partly_cloudy); 

            // Heavy partly-cloudy entries match the heavy mostly-clear ones. Freezing rain gives
            // wxc_freezing_rain, mix gives wxc_light_mix, and sleet gives wxc_sleet. Rain gives
            // the partly-cloudy shower or thunderstorm icon, and snow gives
            // wxc_partly_cloudy_flurries.
            sIconNameArray.put("partlycloudyheavyfreezingrain", R.drawable.wxc_freezing_rain); 
            sIconNameArray.put("partlycloudyheavyfreezingrainlightning", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("partlycloudyheavyfreezingrainsleet", R.drawable.wxc_freezing_rain);
            sIconNameArray.put("partlycloudyheavyfreezingrainsleetlightning", R.drawable.wxc_freezing_rain);
            
            sIconNameArray.put("partlycloudyheavymix", R.drawable.wxc_light_mix); 
            sIconNameArray.put("partlycloudyheavymixlightning", R.drawable.wxc_light_mix); 
            sIconNameArray.put("partlycloudyheavyrain", R.drawable.wxc_partly_cloudy_showers); 
            sIconNameArray.put("partlycloudyheavyrainlightning", R.drawable.wxc_partly_cloudy_tstorm);
            sIconNameArray.put("partlycloudyheavysleet", R.drawable.wxc_sleet); 
            sIconNameArray.put("partlycloudyheavysleetlightning", R.drawable.wxc_sleet);
            sIconNameArray.put("partlycloudyheavysnow", R.drawable.wxc_partly_cloudy_flurries); 
            sIconNameArray.put("partlycloudyheavysnowfreezingrain", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudyheavysnowfreezingrainlightning", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudyheavysnowlightning", R.drawable.wxc_partly_cloudy_flurries);
            
            // Light and medium partly-cloudy entries map freezing rain, mix and sleet to
            // wxc_light_mix. Rain gives wxc_partly_cloudy_showers, or wxc_partly_cloudy_tstorm
            // with lightning, and snow gives wxc_partly_cloudy_flurries.
            sIconNameArray.put("partlycloudylightfreezingrain", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudylightfreezingrainlightning", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudylightfreezingrainsleet", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudylightfreezingrainsleetlightning", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudylightmix", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudylightmixlightning", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudylightrain", R.drawable.wxc_partly_cloudy_showers); 
            sIconNameArray.put("partlycloudylightrainlightning", R.drawable.wxc_partly_cloudy_tstorm);
            sIconNameArray.put("partlycloudylightsleet", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudylightsleetlightning", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudylightsnow", R.drawable.wxc_partly_cloudy_flurries); 
            sIconNameArray.put("partlycloudylightsnowfreezingrain", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudylightsnowfreezingrainlightning", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudymediumfreezingrain", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudymediumfreezingrainlightning", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudymediumfreezingrainsleet", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudymediumfreezingrainsleetlightning", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudymediummix", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudymediummixlightning", R.drawable.wxc_light_mix);

            sIconNameArray.put("partlycloudymediumrain", R.drawable.wxc_partly_cloudy_showers); 
            // These keys also appear in the block just above, with the same icons. TreeMap.put
            // replaces the value for an existing key, so whichever put runs last decides the
            // result. Editing only one copy of such a key may have no effect.
            sIconNameArray.put("partlycloudylightrainlightning", R.drawable.wxc_partly_cloudy_tstorm);
            sIconNameArray.put("partlycloudylightsleet", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudylightsleetlightning", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudylightsnow", R.drawable.wxc_partly_cloudy_flurries); 
            sIconNameArray.put("partlycloudylightsnowfreezingrain", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudylightsnowfreezingrainlightning", R.drawable.wxc_light_mix);

            sIconNameArray.put("partlycloudymediumfreezingrain", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudymediumfreezingrainlightning", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudymediumfreezingrainsleet", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudymediumfreezingrainsleetlightning", R.drawable.wxc_light_mix);

            sIconNameArray.put("partlycloudymediummix", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudymediummixlightning", R.drawable.wxc_light_mix);

            sIconNameArray.put("partlycloudymediumrain", R.drawable.wxc_partly_cloudy_showers); 
            sIconNameArray.put("partlycloudymediumrainlightning", R.drawable.wxc_partly_cloudy_tstorm);
            sIconNameArray.put("partlycloudymediumsleet", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudymediumsleetlightning", R.drawable.wxc_light_mix);

            sIconNameArray.put("partlycloudymediumsnow", R.drawable.wxc_partly_cloudy_flurries); 
            sIconNameArray.put("partlycloudymediumsnowfreezingrain", R.drawable.wxc_light_mix);
            sIconNameArray.put("partlycloudymediumsnowfreezingrainlightning", R.drawable.wxc_light_mix);

            // Every verylight partly-cloudy variant keeps wxc_partly_cloudy, whatever the
            // precipitation or lightning.
            sIconNameArray.put("partlycloudyverylightfreezingrain", R.drawable.wxc_partly_cloudy);
            sIconNameArray.put("partlycloudyverylightfreezingrainlightning", R.drawable.wxc_partly_cloudy);
            sIconNameArray.put("partlycloudyverylightfreezingrainsleet", R.drawable.wxc_partly_cloudy);
            sIconNameArray.put("partlycloudyverylightfreezingrainsleetlightning", R.drawable.wxc_partly_cloudy);

            sIconNameArray.put("partlycloudyverylightmix", R.drawable.wxc_partly_cloudy);
            sIconNameArray.put("partlycloudyverylightmixlightning", R.drawable.wxc_partly_cloudy);
            sIconNameArray.put("partlycloudyverylightrain", R.drawable.wxc_partly_cloudy);
            sIconNameArray.put("partlycloudyverylightrainlightning", R.drawable.wxc_partly_cloudy);
            sIconNameArray.put("partlycloudyverylightsleet", R.drawable.wxc_partly_cloudy);
            sIconNameArray.put("partlycloudyverylightsleetlightning", R.drawable.wxc_partly_cloudy);

            sIconNameArray.put("partlycloudyverylightsnow", R.drawable.wxc_partly_cloudy);
            sIconNameArray.put("partlycloudyverylightsnowfreezingrain", R.drawable.wxc_partly_cloudy);
            sIconNameArray.put("partlycloudyverylightsnowfreezingrainlightning", R.drawable.wxc_partly_cloudy);
        }
    }
    
}
