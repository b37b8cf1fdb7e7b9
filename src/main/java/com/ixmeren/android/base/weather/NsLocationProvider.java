/*
 * Keeps the user's weather locations as one mapped object under LOCATIONS_KEY in a LocalConfig
 * preference store, and resolves their coordinates and names. The constructor runs
 * bootstrapWeatherLocations, which reconciles the stored list with the app manifest: one DEFAULT
 * entry built from the BelviLia station, one CURRENT entry, and the manifest's optional cities.
 * Coordinates come from the device's last known location, the station, or (0,0) when the manifest
 * can't be read. Names of CURRENT entries are resolved by a geocode request, and other names are
 * posted on the bus at once.
 */
package com.ixmeren.android.base.weather;

import android.os.Build;
import android.provider.Settings;
import android.util.Pair;

import com.ixmeren.android.api.LocalConfig;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.weather.GeocodeRequest;
import com.ixmeren.android.weather.GeocodeRequestKey;
import com.ixmeren.android.weather.GeocodeRequestResult;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.weather.WeatherLocationName;
import com.ixmeren.android.weather.WeatherLocationProvider;
import com.ixmeren.android.weather.WeatherNameGeocodeHandler;
import com.ixmeren.ns.manifest.OptionalCity;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class NsLocationProvider extends LocalConfig implements
		WeatherLocationProvider
{
	private static final String PREFS_KEY = "com.ixmeren.weather";
	private static final String LOCATIONS_KEY = "locations";
	private static final Logger LOG = new Logger(NsLocationProvider.class);
	
	private final NewsApplication app;
	
	public NsLocationProvider(NewsApplication app)
	{
		super(app, app.getBus(), app.getApi().getObjectMapper(), PREFS_KEY);
		this.app = app;
		// Runs after the app field is assigned, because bootstrapping reads the manifest through
		// it.
		bootstrapWeatherLocations();
	}
	
	@Override
	public WeatherLocation getDefault()
	{
		List<WeatherLocation> locations = getAll();
		
		// Return first location if exists, fallback if not or if the first
		// location has no coordinates
		return (locations == null || locations.isEmpty() ||
				getCoordinates(locations.get(0)) == null) 
			? getFallbackLocation() : locations.get(0);
	}
	@Override
	public List<WeatherLocation> getAll()
	{
		// A new list on each call, so editing it leaves the store unchanged until the list is
		// passed to storeWeatherLocations.
		List<WeatherLocation> result = new ArrayList<WeatherLocation>();
		WeatherLocation.List internal = getMappedObject(LOCATIONS_KEY, 
				WeatherLocation.List.class);

		if (internal != null)
		{
			result.addAll(internal);
		}
		
		return result;
	}
	
	@Override
	public List<WeatherLocation> getEnabled(){
		List<WeatherLocation> result = new ArrayList<WeatherLocation>();

		// When device location is off, CURRENT entries are filtered out and only fixed places are
		// left.
		if (isLocationEnabled()){
			result = getAll();
		}else {
			// keep only non current location
			for(WeatherLocation location : getAll()){
				if (location.getType() != WeatherLocation.Type.CURRENT)
				result.add(location);
			}
		}

		return result;
	}

	@Override
	public Pair<Double, Double> getCoordinates(WeatherLocation location)
	{
		// CURRENT and DEFAULT entries ignore their stored lat/lon. Other types use the stored
		// pair, or the best location if either coordinate is missing.
		if (location.getType() != null)
		{
			switch (location.getType())
			{
			case CURRENT:
				return getBestLocation();
			case DEFAULT:
				return getStationDefaultLocation();
			default:
				break;
			}
		}
		
		return (location.getLat() == null || location.getLon() == null) 
			? getBestLocation() 
			: new Pair<Double, Double>(
				location.getLat(), location.getLon());
	}
	
	private Pair<Double, Double> getBestLocation()
	{
		// Prefers the device's last known position and falls back to the station's coordinates.
		Pair<Double, Double> loc = app.getLastKnownLocation();
		
		if (loc == null)
		{
			loc = getStationDefaultLocation();
		}
		
		return loc;
	}
	
	private Pair<Double, Double> getStationDefaultLocation()
	{
		Pair<Double, Double> pair;
		
		// Any failure reading the manifest or its BelviLia section gives (0,0).
		try
		{
			pair = new Pair<>(
				app.getManifest().BelviLia.Latitude,
				app.getManifest().BelviLia.Longitude);
		}
		catch (Exception e)
		{
			LOG.w("Could not get default location.", e);
			pair = new Pair<>(0.0, 0.0);
		}
		
		return pair;
	}

	private WeatherLocation getFallbackLocation()
	{
		// The preset values stand in for whatever the manifest read fails to reach. Because fields
		// are set in order, a failure partway keeps those already read.
		WeatherLocation loc = new WeatherLocation();
		loc.setLat(0.0);
		loc.setLon(0.0);
		loc.setName("Unknown");
		loc.setType(WeatherLocation.Type.DEFAULT);
		
		try
		{
			loc.setLat(app.getManifest().BelviLia.Latitude);
			loc.setLon(app.getManifest().BelviLia.Longitude);
			loc.setName(app.getManifest().BelviLia.CityName);
			loc.setCityId(String.valueOf(app.getManifest().BelviLia.CityID));
		}
		catch (Exception e)
		{
			LOG.w("Could not get default location.", e);
		}
		
		return loc;
	}
	
	// Weatherlocation bootstrapping in case the user has saved preferences with migration
	private void bootstrapWeatherLocations()
	{
		// Runs from the constructor and rewrites the stored list.
		List<WeatherLocation> data = getWeatherLocations();
		List<WeatherLocation> optionalLocations = getOptionalLocations();
		WeatherLocation defaultLocation = getFallbackLocation();
		WeatherLocation currentLocation = new WeatherLocation();
		currentLocation.setName("Current Location");
		currentLocation.setType(WeatherLocation.Type.CURRENT);

		// Walk through the weather location list, pruning out duplicate locations that are
		// now in the manifest.  Also remove optional locations that are no longer in the manifest.
		for (ListIterator<WeatherLocation> iter = data.listIterator();
				iter.hasNext();)

		{
			try
			{
				final WeatherLocation l = iter.next();

				// The first DEFAULT is replaced with the fresh manifest default. The variable is
				// then nulled, so any later DEFAULT entry is removed. CURRENT entries work the
				// same way below.
				if (l.getType() == WeatherLocation.Type.DEFAULT)
				{
					if (defaultLocation == null) {
						iter.remove();
					}
					else{
						iter.set(defaultLocation);
						defaultLocation = null;
					}
				}
				if (l.getType() == WeatherLocation.Type.CURRENT)
				{
					if (currentLocation == null){
						iter.remove();
					}
					else{
						iter.set(currentLocation);
						currentLocation = null;
					}
				}

				// Entries are matched to manifest cities by cityId. A match is taken off the
				// pending optional list so it isn't appended twice. An unmatched OPTIONAL is
				// dropped, but a USER entry is always kept.
				if (l.getType() == WeatherLocation.Type.OPTIONAL ||
						l.getType() == WeatherLocation.Type.USER)
				{
					boolean exists = false;
					for (ListIterator<WeatherLocation> optionalIter = optionalLocations.listIterator();
							optionalIter.hasNext();){
						WeatherLocation o = optionalIter.next();
						// Remove duplicate optional
						if (l.getCityId().equals(o.getCityId())){
							optionalIter.remove();
							exists = true;
							break;
						}
					}
					// Remove optional that is missing from the manifest
					if (exists != true && l.getType() == WeatherLocation.Type.OPTIONAL) {
						iter.remove();
					}
				}
			}
			catch ( IllegalStateException e)
			{
				// This occurs when we tried to remove a location and it has already
				// been removed, so just give up on this
				LOG.i("Tried to remove a location two many times");
			}

		}

		// Whatever wasn't placed is appended in the order current, default, then remaining
		// optional cities. Example: an empty stored list becomes [Current Location, station
		// default, every optional city].
		if (currentLocation != null ) data.add(currentLocation);
		if (defaultLocation != null ) data.add(defaultLocation);
		data.addAll(optionalLocations);
		
		storeWeatherLocations(data);
	}
	
	public List<WeatherLocation> getOptionalLocations()
	{
		List<WeatherLocation> locations = new ArrayList<WeatherLocation>();
		
		try
		{
			// Wire.get substitutes the declared defaults for unset fields. Any exception, such as
			// a missing manifest, returns the cities built so far, which may be none.
			for (OptionalCity city : app.getManifest().BelviLia.OptionalCities)
			{
				WeatherLocation loc = new WeatherLocation();
				loc.setLat(Wire.get(city.Latitude, OptionalCity.DEFAULT_LATITUDE));
				loc.setLon(Wire.get(city.Longitude, OptionalCity.DEFAULT_LONGITUDE));
				loc.setName(city.CityName);
				loc.setType(WeatherLocation.Type.OPTIONAL);
				loc.setCityId(String.valueOf(Wire.get(city.CityID, OptionalCity.DEFAULT_CITYID)));
				locations.add(loc);
			}
		}
		catch (Exception e)
		{
			LOG.i("No optional cities");
		}
		
		return locations;
	}
	
	@Override
	public void storeWeatherLocations(List<WeatherLocation> locations)
	{
		WeatherLocation.List internal = new WeatherLocation.List();
		
		if (locations != null)
		{
			internal.addAll(locations);
		}
		
		// Read back by getAll and getWeatherLocations.
		putMappedObject(LOCATIONS_KEY, locations);
	}
	
	public List<WeatherLocation> getWeatherLocations()
	{
		List<WeatherLocation> result = new ArrayList<WeatherLocation>();
		WeatherLocation.List internal = getMappedObject(LOCATIONS_KEY, 
				WeatherLocation.List.class);

		if (internal != null)
		{
			result.addAll(internal);
		}
		
		return result;
	}
	
	@Override
	public void loadName(WeatherLocation location)
	{
		if (location != null)
		{
			// CURRENT entries have no fixed name, so the name comes from reverse geocoding their
			// resolved coordinates. WeatherNameGeocodeHandler receives that result.
			if (location.getType() == WeatherLocation.Type.CURRENT)
			{
				requestGeocode(location);
			}
			else
			{
				app.getBus().post(new WeatherLocationName(location.getName(), location));
			}
		}
	}
	
	protected void requestGeocode(WeatherLocation location)
	{
		// Uses getCoordinates, so the fallbacks also apply to the geocode key.
		Pair<Double, Double> coords = getCoordinates(location);
		GeocodeRequestKey key = new GeocodeRequestKey(coords.first, coords.second);
		GeocodeRequestResult result = new GeocodeRequestResult(key);
		GeocodeRequest request = new GeocodeRequest(app, key, result);
		request.addCompletionHandler(new WeatherNameGeocodeHandler(location, app.getApi()));
		app.getApi().performRequest(request);
	}

    public boolean isLocationEnabled(){
        boolean isEnabled = true;
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        // From KitKat on, LOCATION_MODE is read, and a missing setting leaves the mode OFF and so
        // disabled. Earlier versions check the allowed-providers list, where blank means disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            isEnabled = (locationMode != Settings.Secure.LOCATION_MODE_OFF);
        } else {
            String locationProviders = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (StringUtil.isBlank(locationProviders))
                isEnabled = false;
        }

        return isEnabled;
    }

}
