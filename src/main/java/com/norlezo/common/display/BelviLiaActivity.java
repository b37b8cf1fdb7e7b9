/*
 * Shows one location's weather as a fixed list of rows inside a fragment: alerts, current
 * conditions, a radar link and daily forecast. onCreate resolves the location and logs an
 * analytics event, and it runs before onCreateView in the fragment lifecycle, so mApp and
 * mLocation are set before the adapter reads them. onCreateView builds the inner adapter, asks the
 * weather provider for fresh conditions, and hooks list clicks and location changes. The adapter
 * maps each list position to a row builder and rereads alerts, conditions and forecast from the
 * location's data map on every call, so a refresh only needs notifyDataSetChanged.
 */
package com.norlezo.common.display;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.norlezo.common.R;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.wxc.WxAlert;
import com.norlezo.common.feed.wxc.WxAlerts;
import com.norlezo.common.feed.wxc.WxCurrentConditions;
import com.norlezo.common.feed.wxc.WxForecast;
import com.norlezo.common.feed.wxc.WxForecastDay;
import com.norlezo.common.feed.wxc.WxStationConditions;
import com.norlezo.common.model.Location;
import com.norlezo.common.network.WeatherIconManager;
import com.norlezo.common.network.WeatherProvider;
import com.norlezo.common.utility.DateUtility;

import java.util.HashMap;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class BelviLiaActivity extends Fragment
{
	private static final String TAG = "BelviLiaActivity";
	/**
	 * Location whose data map feeds every row; set once in onCreate and read by all of the
	 * adapter's row builders.
	 */
	private Location mLocation;
	private NorleZoApp mApp;
	/**
	 * Kept in a field so the location-change listener can notify the same adapter the list view
	 * holds.
	 */
	private ActivityAdapter adapter;
	
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState )
	{
		// Inflate the view
		View v = inflater.inflate(R.layout.display_weather_central, container, false);

		ListView itemListView = (ListView)v.findViewById(R.id.item_list);

		// Set the adapter.
		adapter = new ActivityAdapter();
		// The adapter is attached right after this request, so the list first draws whatever the
		// location data already holds and redraws when the provider calls back.
		updateCurrentConditions( adapter );
		itemListView.setAdapter(adapter);

		// --------------------------------------------------
		// Respond to clicks on the items.
		//
		itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick( AdapterView<?> adapterView, View view, int position, long id )
			{
				// Only the radar header (4) and radar row (5) react; taps on alerts are handled by
				// each alert item's own listener, and other rows do nothing.
				switch( position )
				{
					case ActivityAdapter.LIST_RADAR:
					case ActivityAdapter.LIST_RADAR_HDR:
					{
						// Flurry.
						//
						TreeMap<String, String> params = new TreeMap<String, String>();
						params.put( "LocationID", mLocation.getLocationID() );
						params.put( "DisplayName", "Radar" );
						TreeMap<String, String> flurryParams = new TreeMap<String, String>();
						flurryParams.put( "location id", mLocation.getLocationID() );
						flurryParams.put( "location name", mLocation.getFormattedName() );
						FlurryAgent.onEvent( "Weather Radar", flurryParams );
						FlurryAgent.onPageView();
						
						// Skip the splash screen when resuming.
						//
						mApp.setNoSplashResume( true );

						// Display.
						//
						Intent i = new Intent( getActivity(), WxCRadarActivity.class );
						// The radar activity gets the location ID and a display name as extras.
						i.putExtra( "LocationID", mLocation.getLocationID() );
						i.putExtra( "DisplayName", "Radar" );
						startActivity( i );
						break;
					}
				}
			}
		});
		
		// --------------------------------------------------
		// Get notification when our locations change so we
		// can repaint the screen.
		//
		mApp.setOnLocationsChanged( new NorleZoApp.OnLocationsChanged()
		{
			@Override
			public void onLocationsChanged()
			{
				// Redraws from the current data first, then requests fresh conditions, whose
				// callback redraws again.
				adapter.notifyDataSetChanged();
				updateCurrentConditions( adapter );
			}
		});
		return v;
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		
		// Get the location we're displaying.
		//
		mApp = (NorleZoApp)getActivity().getApplication();
		// Needs a "LocationID" argument; an unknown ID gives null and falls back to the first
		// location, which relies on the app holding at least one location.
		mLocation = mApp.findLocationByID( (String)getArguments().get( "LocationID" ) );
		if( mLocation == null )
		{
			// Fall back to the first location.
			//
			mLocation = mApp.getLocations().get(0);
		}
		
		// Flurry.
		//
		TreeMap<String, String> flurryParams = new TreeMap<String, String>();
		flurryParams.put( "location id", mLocation.getLocationID() );
		flurryParams.put( "location name", mLocation.getFormattedName() );
		FlurryAgent.onEvent( "Weather Details", flurryParams );
		FlurryAgent.onPageView();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}

	// -------------------------------------------------
	// updateCurrentConditions
	//
	private void updateCurrentConditions( final ActivityAdapter adapter )
	{
		// Get updated data from the WxC.
		//
		mApp.getWeatherProvider().updateCurrentConditions( getActivity(), new WeatherProvider.OnWxUpdatedHandler()
		{
			@Override
			public void onWxUpdated()
			{
				// The handler only redraws; getView then rereads the location's data map, so new
				// data shows without being passed here.
				adapter.notifyDataSetChanged();
			}			
		});
	}
	
	// ===================================================
	//
	// ActivityAdapter
	//
	public class ActivityAdapter extends BaseAdapter
	{
		// Cells
		public static final int LIST_ALERTS_HDR = 0;
		public static final int LIST_ALERTS = 1;
		public static final int LIST_CURRENT_HDR = 2;
		public static final int LIST_CURRENT = 3;
		public static final int LIST_RADAR_HDR = 4;
		public static final int LIST_RADAR = 5;
		public static final int LIST_FORECAST_HDR = 6;
		public static final int LIST_FORECAST_DAY1 = 7;
		public static final int LIST_FORECAST_DAY7 = 14;

		@Override
		public int getCount()
		{
			// An unresolved location gives an empty list, which keeps the row builders from
			// touching a null location.
			if( mLocation == null )
			{
				return 0;
			}
			synchronized( mLocation.getLocationData() )
			{
				// Works out to 14 - 7 + 7 = 14 rows, positions 0 to 13, so the default branch of
				// getView covers forecast days 0 to 6 (positions 7 to 13).
				return LIST_FORECAST_DAY7 - LIST_FORECAST_DAY1 + LIST_FORECAST_DAY1;
			}
		}

		@Override
		public Object getItem( int position )
		{
			// Rows are built straight from the location data in getView, so no item object is
			// exposed.
			return null;
		}

		@Override
		public long getItemId( int position )
		{
			return position;
		}

		// ----------------------------------------------------------------
		// getView
		//
		@Override
		public View getView( int position, View convertView, ViewGroup parent )
		{
			// convertView is not reused; each call inflates a new row, so every redraw reflects
			// the latest data.
			View v;
			switch( position )
			{
				case LIST_ALERTS_HDR:
				v = getHeaderView( "Alerts" );
				break;
				
				case LIST_ALERTS:
				v = getAlertsView();
				break;
					
				case LIST_CURRENT_HDR:
				v = getHeaderView( "Current Weather" );
				break;
				
				case LIST_CURRENT:
				v = getCurrentConditionsView();
				break;
				
				case LIST_RADAR_HDR:
				v = getHeaderView( "Radar" );
				break;
				
				case LIST_RADAR:
				v = getRadarView();
				break;
				
				case LIST_FORECAST_HDR:
				v = getHeaderView( "Forecast" );
				break;
				
				default:
				{
					// Position 7 becomes day 0; position 13 becomes day 6.
					int dayNumber = (position - LIST_FORECAST_DAY1);
					v = getForecastView( dayNumber );
					break;
				}
			}
			if( v != null )
			{
				// The row's position is kept as its tag.
				v.setTag( position );
			}
			return v;
		}
		
		// ----------------------------------------------------------------
		// getAlertsView
		//
		private View getAlertsView()
		{
			WxAlerts alerts;
			synchronized( mLocation.getLocationData() )
			{
				// The data map is read while holding its monitor, the same lock taken by the other
				// builders before reading it.
				alerts = (WxAlerts)mLocation.getLocationData().get( "WxAlerts" );
			}
			
			View v;
			// With no alerts object the row is a bare, empty View, so nothing shows between the
			// hidden alerts header and the current conditions.
			if( alerts == null )
			{
				v = new View( getActivity() );
			}
			else
			{
				LayoutInflater vi = (LayoutInflater)getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
				v = vi.inflate( R.layout.display_wxc_alerts, null );

				LinearLayout container = (LinearLayout)v.findViewById( R.id.alertcontainer );
				for( int ctr = 0; ctr < alerts.size(); ctr += 1 )
				{
					View v2 = vi.inflate( R.layout.display_wxc_alert_item, null );
					WxAlert alert = alerts.get( ctr );
					
					TextView alertIdxView = (TextView)v2.findViewById( R.id.alert_idx );
					// The alert's index is written into a text view so the click listener below
					// can read it back and find the same alert.
					alertIdxView.setText( String.valueOf( ctr ) );

					TextView alertTextView = (TextView)v2.findViewById( R.id.alert_txt );
					alertTextView.setText( " " + alert.getName() );

					TextView alertExpireView = (TextView)v2.findViewById( R.id.alert_expire_txt );
					String rawTimeString = alert.getExpireUtc();
					// When the time between "T" and "Z" has just hours and minutes, e.g.
					// "T14:30Z", it is rewritten to "T14:30:00Z" so the RFC 3339 parser receives
					// seconds.
					if( rawTimeString.substring(rawTimeString.indexOf("T") + 1, rawTimeString.indexOf("Z")).length() == 5 )
					{
						rawTimeString = rawTimeString.substring(0, rawTimeString.indexOf("Z")) + ":00Z";
					}
					Time expires = DateUtility.getTimeFrom3339DateString( rawTimeString );
					alertExpireView.setText( "Ends " + DateUtility.formatTime( expires, "MM/dd/yyyy hh:mm a" ) );
					
					v2.setOnClickListener(new View.OnClickListener()
					{
						public void onClick( View v )
						{
							// Get our data.
							//
							WxAlerts alerts = (WxAlerts)mLocation.getLocationData().get( "WxAlerts" );

							// Get the index into the list that we care about.
							//
							TextView alertIdxView = (TextView)v.findViewById( R.id.alert_idx );
							// The index comes from the tapped item's own view, so one listener
							// shape serves every alert without capturing ctr.
							String alertIdx = alertIdxView.getText().toString();
							int idx = Integer.parseInt( alertIdx );
							
							// Retrieve the alert.
							//
							WxAlert alert = alerts.get( idx );
							
							// Show the alert as a story.
							//
							HashMap<String, String> params = new HashMap<String, String>();
							params.put( "StoryText", StringUtils.replace( alerts.textForAlert( alert ), "- ", "<br><br>- " ) );
							String expireString = alert.getExpireUtc();
							// Same seconds padding as in the row, applied to the expiry shown in
							// the story; the issue time is parsed as given.
							if( expireString.substring(expireString.indexOf("T") + 1, expireString.indexOf("Z")).length() == 5 )
							{
								expireString = expireString.substring(0, expireString.indexOf("Z")) + ":00Z";
							}
							// The story shows the alert text with each "- " moved onto its own
							// paragraph, and a two-line date block of issue and expiry times.
							params.put( "DateString", "Issued: " + DateUtility.formatTime( DateUtility.getTimeFrom3339DateString( alert.getIssueUtc() ), "MM/dd/yyyy hh:mm a" )
								    					 + "\nExpires: " + DateUtility.formatTime( DateUtility.getTimeFrom3339DateString( expireString ), "MM/dd/yyyy hh:mm a" ) );
							params.put( "StoryTitle", alert.getName() );
							mApp.getDisplayManager().pushDisplayType( "Story", params, null, false );													
						}
					});
					container.addView( v2 );
				}
			}
			return v;
		}
		
		// ----------------------------------------------------------------
		// getCurrentConditionsView
		//
		private View getCurrentConditionsView()
		{
			WxCurrentConditions currentConditions;
			synchronized( mLocation.getLocationData() )
			{
				currentConditions = (WxCurrentConditions)mLocation.getLocationData().get( "WxCurrentConditions" );
			}
			
			View v;
			if( currentConditions == null )
			{
				v = getPlaceholderView( "Loading Conditions...", false );
			}
			else
			{
				// Sanity.
				//
				WxStationConditions stationConditions = currentConditions.get( 0 );
				// The conditions object is read by index 0, the first station's readings; a null
				// entry gives the same loading row as a missing object.
				if( stationConditions == null )
				{
					v = getPlaceholderView( "Loading Conditions...", false );
				}
				else
				{
					LayoutInflater vi = (LayoutInflater)getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
					v = vi.inflate( R.layout.display_wxc_current, null );
					
					// The row is given a fixed height of 130 pixels across the full width of the
					// list.
					AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 130);
					v.setLayoutParams( lp );

					// Icon.
					//
					ImageView wxImageView = (ImageView)v.findViewById( R.id.wxc_icon_img );
					wxImageView.setImageResource( WeatherIconManager.getSmallIcon( stationConditions.getIconSelect() ) );
					

					// Description.
					//
					TextView descTextView = (TextView)v.findViewById( R.id.wxc_desc_txt );
					descTextView.setText( stationConditions.getSkyConditions() );

					// Temperature
					//
					TextView tempTextView = (TextView)v.findViewById( R.id.wxc_temp_txt );
					// Math.round turns the double into a whole number before "%d", e.g. 71.6 shows
					// as "72˚".
					tempTextView.setText( String.format( "%d\u02da", Math.round( stationConditions.getTemperature() ) ) );

					// Feels Like
					//
					TextView feelsLikeLabelTextView = (TextView)v.findViewById( R.id.wxc_feelslike_lbl );
					feelsLikeLabelTextView.setText( "Feels Like:" );
					TextView feelsLikeTextView = (TextView)v.findViewById( R.id.wxc_feelslike_txt );
					// A missing feels-like value shows "--˚" rather than a number.
					if( stationConditions.getFeelsLike() != null )
					{
						feelsLikeTextView.setText( String.format( "%d\u02da", Math.round( stationConditions.getFeelsLike() ) ) );
					}
					else
					{
						feelsLikeTextView.setText( "--\u02da" );
					}

					// Dew Point
					//
					TextView dewPointTextView = (TextView)v.findViewById( R.id.wxc_dewpoint_txt );
					if( (dewPointTextView != null) && (stationConditions != null) )
					{
						dewPointTextView.setText( String.format( "%d\u02da", Math.round( stationConditions.getDewPoint() ) ) );
					}

					// Relative Humidity
					//
					TextView humidityTextView = (TextView)v.findViewById( R.id.wxc_humidity_txt );
					humidityTextView.setText( String.format( "%d%%", Math.round( stationConditions.getRelativeHumidity() ) ) );

					// Precipitation Today	
					//
					TextView precipTodayTextView = (TextView)v.findViewById( R.id.wxc_preciptoday_txt );
					Double precipToday = stationConditions.getPrecipToday();
					// Rain shows to the hundredth of an inch, so 0.25 in. shows "0.25 in."; a null
					// reading shows "None".
					precipTodayTextView.setText( (precipToday == null) ? "None" : String.format( "%.2f in.", precipToday ) );

					// Wind.
					//
					TextView windTextView = (TextView)v.findViewById( R.id.wxc_wind_txt );
					windTextView.setText( stationConditions.getFormattedWind() );
					
					// Pressure.
					//
					TextView pressureTextView = (TextView)v.findViewById( R.id.wxc_pressure_txt );
					pressureTextView.setText( stationConditions.getFormattedPressure() );
				}
			}
			return v;
		}

		// ----------------------------------------------------------------
		// getRadarView
		//
		private View getRadarView()
		{
			return getPlaceholderView( "Show Radar", true );
		}
		
		// ----------------------------------------------------------------
		// getHeaderView
		//
		private View getHeaderView( String titleText )
		{
			// Branding colour for every header except Alerts, which is painted red.
			int menuColor = mApp.getAppManifest().getSettings().getBrandingColorOfType( "MenuColorHex" );

			LayoutInflater vi = (LayoutInflater)getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			View v = vi.inflate( R.layout.display_section_header, null );
			
			if( titleText.equals( "Alerts" ) )
			{
				WxAlerts alerts;
				synchronized( mLocation.getLocationData() )
				{
					alerts = (WxAlerts)mLocation.getLocationData().get( "WxAlerts" );
				}
				
				v.setBackgroundColor( Color.RED );
				// With no alerts, or an empty list, the header is swapped for a bare View, which
				// skips the sizing and title steps below.
				if( (alerts == null) || (alerts.size() == 0) )
				{
					v = new View( getActivity() );
					return v;
				}
			}
			else
			{
				v.setBackgroundColor( menuColor );
			}
				
			// Headers are 30 pixels high; the more button in the shared header layout is hidden.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 30);
			v.setLayoutParams( lp );

			Button moreButton = (Button)v.findViewById( R.id.header_more_btn );
			moreButton.setVisibility( View.GONE );
			
			TextView titleTextView = (TextView)v.findViewById( R.id.header_text );
			titleTextView.setText( titleText );
			
			return v;
		}
		
		// ----------------------------------------------------------------
		// getForecastView
		//
		private View getForecastView( int dayNumber )
		{
			// Get the forecast.
			//
			WxForecast forecast;
			synchronized( mLocation.getLocationData() )
			{
				forecast = (WxForecast)mLocation.getLocationData().get( "WxForecast" );
			}

			View v;
			if( forecast == null )
			{
				// While the forecast is missing only the day 0 row says "Loading Forecast", so the
				// message appears once and the other six rows stay blank.
				v = getPlaceholderView( (dayNumber == 0) ? "Loading Forecast" : "", false );
			}
			else if( dayNumber >= forecast.size() )
			{
				// Days past the end of the forecast get blank rows, so a shorter forecast still
				// fills all seven positions.
				v = getPlaceholderView( "", false );
			}
			else
			{
				// Sanity.
				//
				WxForecastDay forecastDay = forecast.get( dayNumber );
				if( forecastDay == null )
				{
					// A null day shows "Forecast Unavailable" only on the first row; later null
					// days are blank.
					v = getPlaceholderView( (dayNumber == 0) ? "Forecast Unavailable" : "", false );
				}
				else
				{
					LayoutInflater vi = (LayoutInflater)getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
					v = vi.inflate( R.layout.display_wxc_forecast, null );
					
					AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 50);
					v.setLayoutParams( lp );
	
					// Day.
					//
					TextView dayTextView = (TextView)v.findViewById( R.id.wxc_day_txt );
					dayTextView.setText( forecastDay.getDay() );
					
					// Icon.
					//
					ImageView wxImageView = (ImageView)v.findViewById( R.id.wxc_icon_img );
					wxImageView.setImageResource( WeatherIconManager.getSmallIcon( forecastDay.getIconSelect() ) );

					// Description.
					//
					TextView descTextView = (TextView)v.findViewById( R.id.wxc_desc_txt );
					descTextView.setText( forecastDay.getSkyConditions() );
					
					// Low.
					//
					TextView loTempTextView = (TextView)v.findViewById( R.id.wxc_lotemp_txt );
					loTempTextView.setText( String.format( "%d\u02da", Math.round( forecastDay.getLow() ) ) );
					
					// High.
					//
					Double hiTemp = forecastDay.getHigh();
					TextView hiTempLabelTextView = (TextView)v.findViewById( R.id.wxc_hitemp_lbl );
					TextView hiTempTextView = (TextView)v.findViewById( R.id.wxc_hitemp_txt );
					// With no high the label and value are made invisible, which keeps their space
					// so the row layout does not shift.
					if( hiTemp == null )
					{
						hiTempLabelTextView.setVisibility( View.INVISIBLE );
						hiTempTextView.setVisibility( View.INVISIBLE );
					}
					else
					{
						hiTempTextView.setText( String.format( "%d\u02da", Math.round( forecastDay.getHigh() ) ) );
					}
				}
			}
			return v;
		}

		// ----------------------------------------------------------------
		// getPlaceholderView
		//
		private View getPlaceholderView( String text, boolean showAccessory )
		{
			LayoutInflater vi = (LayoutInflater)getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			View v = vi.inflate( R.layout.display_menu_item, null );
			
			// Placeholders share the 50 pixel height of forecast rows and hide the item icon.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 50);
			v.setLayoutParams( lp );
			
			ImageView iconImageView = (ImageView)v.findViewById( R.id.item_icon);
			iconImageView.setVisibility( View.GONE );

			ImageView accImageView = (ImageView)v.findViewById( R.id.item_accessory);
			// The accessory image shows only when asked for, which the radar row does to mark
			// itself as tappable.
			accImageView.setVisibility( showAccessory ? View.VISIBLE : View.GONE );

			TextView textView = (TextView)v.findViewById( R.id.item_text );
			textView.setText( text );
			
			return v;
		}
	}
}
