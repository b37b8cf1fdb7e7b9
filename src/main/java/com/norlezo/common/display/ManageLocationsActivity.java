/*
 * Lets the user view, reorder, delete, search for and add saved weather locations, and pick the
 * city used for weather alerts. The fragment works on the location list held by the application
 * object. Each edit changes mApp.getLocations(), saves it, then calls updateLocationList, which
 * installs a fresh ActivityAdapter built from a copy of that list. Deleting, sorting and searching
 * are refused with a dialog unless the weather provider's current-conditions task has status
 * FINISHED. onCreate must run before onCreateView because the view setup reads mApp.
 */
package com.norlezo.common.display;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norlezo.common.R;
import com.norlezo.common.app.MainActivity;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.manifest.ManifestDisplay;
import com.norlezo.common.model.Location;
import com.norlezo.common.network.NSDatabase;
import com.norlezo.common.network.WeatherProvider;

import java.util.ArrayList;
import java.util.List;

public class ManageLocationsActivity extends Fragment {
	/**
	 * Renders Location rows for three uses: the editable main list with sort buttons and a delete
	 * or padlock accessory, the search results dialog, and the checkable alert-city picker. Row
	 * positions are indexes into mLocationList. For the default adapter these match indexes in the
	 * application's list, because mLocationList is a copy of that list taken at construction.
	 */
	public class ActivityAdapter extends BaseAdapter {
		/**
		 * A Location whose city equals this value is drawn as a section header instead of a
		 * location row.
		 */
		public final String SEPARATOR_TAG = "SEPARATOR";
		private boolean hideSortAndAccessory;
		private boolean isCheckable;
		
		private List<Location> mLocationList;
		private String weatherAlertCity;
		
		/**
		 * With a null list, the application's locations are copied one by one, so later removals
		 * or moves on the application list are not seen until a new adapter is built. A non-null
		 * list is kept as given.
		 */
		public ActivityAdapter(boolean hideSortAndAccessory, List<Location> locations, boolean isCheckable) {
			this.isCheckable = isCheckable;
			this.hideSortAndAccessory = hideSortAndAccessory;
			
			if (locations == null) {
				mLocationList = new ArrayList<Location>();
				for(int ctr = 0; ctr < mApp.getLocations().size(); ctr++) {
					mLocationList.add(mApp.getLocations().get(ctr));
				}
			} else {
				mLocationList = locations;
			}
		}
		
		public ActivityAdapter() {
			this(false, null, false);
		}
		
		public ActivityAdapter(boolean hideSortAndAccessory, List<Location> locations) {
			this(hideSortAndAccessory, locations, false);
		}
		
		public String getWeatherAlertCity() {
			return weatherAlertCity;
		}

		public void setWeatherAlertCity(String weatherAlertCity) {
			this.weatherAlertCity = weatherAlertCity;
		}

		@Override
		public int getCount() {
			return mLocationList.size();
		}

		@Override
		public Object getItem(int position) {
			return mLocationList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are just positions, so they shift whenever the list is reordered.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Location location = mLocationList.get(position);
			View v;
			// Each call inflates a new view and ignores convertView, so each row's listeners
			// capture that row's own position and location.
			LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (SEPARATOR_TAG.equals(location.getCity())) {
				v = vi.inflate(R.layout.display_section_header, null);
				v.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 30));
				
				TextView titleTextView = (TextView) v.findViewById(R.id.header_text);
				if (titleTextView != null) {
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleTextView.getLayoutParams();
					params.setMargins(5, 0, 0, 0);
					// The header text depends only on position: a separator at index 0 is labelled
					// locked, and a separator at any other index is labelled unlocked.
					if (position == 0) {
						titleTextView.setText("Locked Locations");
					} else {
						titleTextView.setText("Unlocked Locations");
					}
				}
				
				ImageView imageButton = (ImageView) v.findViewById(R.id.header_image_btn);
				imageButton.setVisibility(View.GONE);
				Button moreButton = (Button) v.findViewById(R.id.header_more_btn);
				moreButton.setVisibility(View.GONE);
			} else {
				v = vi.inflate(hideSortAndAccessory ? R.layout.display_location_item : R.layout.display_location_row, null);

				// Location rows get a fixed height of 50 and headers a height of 30, both in
				// pixels as AbsListView.LayoutParams takes them.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 50);
				v.setLayoutParams(lp);
	            
				TextView textView = (TextView) v.findViewById(R.id.item_text);
				textView.setText(location.getFormattedName());
								
				if (!hideSortAndAccessory) {
					Button itemButton = (Button) v.findViewById(R.id.item_accessory);
				
					// Locked locations get a padlock and no click listener, so they cannot be
					// deleted from this list.
					if (location.isLocked()) {
						itemButton.setBackgroundResource(R.drawable.icon_padlock);
					} else {
						itemButton.setBackgroundResource(R.drawable.delete_normal_btn);
						itemButton.setOnClickListener(
							new View.OnClickListener() {
								public void onClick(View view) {
									mApp.getLocations();
									AlertDialog.Builder builder = new AlertDialog.Builder(ManageLocationsActivity.this.getActivity());
									if (mApp.getWeatherProvider().getCurrentConditionsTaskStatus() == AsyncTask.Status.FINISHED) {
										builder.setTitle("Delete Location?");
										builder.setMessage(String.format("Are you sure you want to delete location '%s'?", location.getFormattedName()));
										builder.setNegativeButton("No", null);
										builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialogInterface, int which) {
												// If the deleted location is the current alert city,
												// the alert city is moved to a locked location whose
												// ID is not "<gps>". Each match is assigned, stored
												// and passed to updateServerWeatherAlertCity in
												// turn, so the last such location in list order
												// wins. If nothing matches, the alert city stays
												// unchanged.
												if (location.getLocationID().equals(mApp.getWeatherAlertCity())) {
													for (Location loc: mApp.getLocations()) {
														if (loc.isLocked() && !loc.getLocationID().equals("<gps>")) {
															mApp.setWeatherAlertCity(loc.getLocationID());
															mApp.setPreferenceValue("WeatherAlertCity", mApp.getWeatherAlertCity(), "NS_AppManifest_cookie");
															mApp.updateServerWeatherAlertCity();
														}
													}
												}
												// Removal, saving and the list rebuild happen only
												// on Yes. No leaves everything unchanged.
												mApp.getLocations().remove(location);
												mApp.saveLocations(true, false);
												updateLocationList();
											}
										});
									} else {
										builder.setTitle("Cannot Delete Location");
			                            builder.setMessage("The system is currently loading the location information and cannot delete this location at this time");
			                            builder.setNegativeButton("Ok", null);
									}
		                            builder.show();
								}
							}
						);
					}
					
					Button sortUp = (Button) v.findViewById(R.id.sort_up_btn);
					if (sortUp != null) {
						// The first row has no up button and the last row has no down button, so
						// position - 1 and position + 1 stay inside the list.
						if (position == 0) {
							sortUp.setVisibility(View.GONE);
						}
						sortUp.setOnClickListener(
							new View.OnClickListener() {
								public void onClick(View v) {
									if (mApp.getWeatherProvider().getCurrentConditionsTaskStatus() == AsyncTask.Status.FINISHED) {
										// The item is removed first, then reinserted. For example,
										// with A,B,C, moving C up from 2 removes it to give A,B,
										// and add(1, C) then gives A,C,B.
										mApp.getLocations().remove(location);
										mApp.getLocations().add(position - 1, location);
										mApp.saveLocations(true, false);
										updateLocationList();
									} else {
										noSortAvailableAlert();
									}
								}
							}
						);
					}
					Button sortDown = (Button) v.findViewById(R.id.sort_down_btn);
					if (sortDown != null) {
						// Here this is the adapter, so getCount is its own row count.
						if (position == this.getCount() - 1) {
						    sortDown.setVisibility(View.GONE);
						}
						sortDown.setOnClickListener(
							new View.OnClickListener() {
								public void onClick(View v) {
									if (mApp.getWeatherProvider().getCurrentConditionsTaskStatus() == AsyncTask.Status.FINISHED) {
										mApp.getLocations().remove(location);
										// After the removal the list is one shorter, so position +
										// 1 lands after the former next item. For example, moving
										// A down from 0 in A,B,C gives B,C and then B,A,C.
										mApp.getLocations().add(position + 1, location);
										mApp.saveLocations(true, false);
										updateLocationList();
									} else {
										noSortAvailableAlert();
									}
								}
							}
						);
					}
				}
				
				// The checkmark is touched only in checkable mode with a known alert city. Only
				// the row whose ID matches shows it.
				if (isCheckable && weatherAlertCity != null) {
					if (weatherAlertCity.equals(location.getLocationID())) {
						v.findViewById(R.id.checkmark).setVisibility(View.VISIBLE);
					} else {
						v.findViewById(R.id.checkmark).setVisibility(View.GONE);
					}
				}
			}
			
			return v;
		}
		
	}
	
	private static final String TAG = "ManageLocationsActivity";
	private NorleZoApp mApp;
	/**
	 * Held as a field so the result click handler can dismiss it.
	 */
	private Dialog searchDialog;
	@SuppressWarnings("unused")
	private ManifestDisplay mDisplay;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
		View v = inflater.inflate(R.layout.display_manage_locations, container, false);
		
		EditText searchEditText = (EditText) v.findViewById(R.id.loc_search_text);
		// Enter on key-down runs the same search as the search button and consumes the event.
		// Other keys are left for the text field.
		searchEditText.setOnKeyListener(
			new View.OnKeyListener(){
				public boolean onKey(View v, int keyCode, KeyEvent event) {// If the event is a key-down event on the "enter" button
					
					boolean handled = false;
					if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
						// Perform action on key press
						searchLocations();
						
						handled = true;
					}
					
					return handled;
				}
			}
	    );
		
		Button searchButton = (Button) v.findViewById(R.id.search_btn);
		searchButton.setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					searchLocations();
				}
			}
		);
		
		LinearLayout buttomGutter = (LinearLayout) v.findViewById(R.id.bottom_gutter);
		buttomGutter.setBackgroundColor(mApp.getAppManifest().getSettings().getBrandingColorOfType("TitleBarColorHex"));
		
		Button notificationCityBtn = (Button)v.findViewById(R.id.notificationCityBtn);
		// Switches the main list into alert-city picking, using a no-sort, checkable adapter over
		// a fresh copy of the locations, checked at the application's current alert city. A tap
		// only moves the checkmark in this adapter; the application's value is not changed here.
		// The host must be a MainActivity, whose save button is then enabled.
		notificationCityBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ListView itemListView = (ListView) getView().findViewById(R.id.item_list);
				final ManageLocationsActivity.ActivityAdapter adapter = new ManageLocationsActivity.ActivityAdapter(true, null, true);
				adapter.setWeatherAlertCity(mApp.getWeatherAlertCity());
				itemListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				itemListView.setOnItemClickListener(
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> adapterView, View view,
									int position, long id) {
								ManageLocationsActivity.ActivityAdapter adapter = (ManageLocationsActivity.ActivityAdapter)adapterView.getAdapter();
								Location selectedLocation = (Location)adapter.getItem(position);
								// The "<gps>" location is refused with a dialog rather than
								// selected.
								if (!selectedLocation.getLocationID().equals("<gps>")) {
									adapter.setWeatherAlertCity(selectedLocation.getLocationID());
									adapter.notifyDataSetChanged();
								} else {
									AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		                            builder.setTitle("Invalid Selection");
		                            builder.setMessage("Your current location cannot be configured to receive notifications. Please select a fixed location from your list.");
		                            builder.setNegativeButton("Ok", null);
		                            builder.show();
								}
							}
						}
				);
				((MainActivity)getActivity()).enableLocationSaveButton();
				
			}
		});
		
		// The view-taking overload is used because getView() still returns null until onCreateView
		// returns.
		updateLocationList(v);
		
		return v;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (NorleZoApp)getActivity().getApplication();
	}

	/**
	 * Usable only after onCreateView has returned, since it goes through getView().
	 */
	public void updateLocationList() {
		updateLocationList(getView());
	}
	
	/**
	 * Checks run in order: provider busy, then text shorter than 3 characters, then no results,
	 * and each failed check ends in a dialog. For example, "Bo" hides the keyboard and shows the
	 * minimum-length dialog without querying the database.
	 */
	private void searchLocations() {
		if (mApp.getWeatherProvider().getCurrentConditionsTaskStatus() == AsyncTask.Status.FINISHED) {
			View v = getView();
			String searchText = ((EditText) v.findViewById(R.id.loc_search_text)).getText().toString();
			InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
			
			if (searchText.length() >= 3){
				searchDialog = new Dialog(getActivity());
				searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				searchDialog.setContentView(R.layout.display_search_location_list);
				searchDialog.setCancelable(true);
				// A null or empty result shows the No Results dialog instead of the list.
				List<Location> searchLocations = NSDatabase.database().findLocationsLike(searchText);
				if (searchLocations != null && searchLocations.size() > 0) {
					final ListView searchItemListView = (ListView) searchDialog.findViewById(R.id.search_item_list);
					searchItemListView.setOnItemClickListener(
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> adapterView, View clickedView, int position,
									long id) {
								ActivityAdapter adapter = (ActivityAdapter) searchItemListView.getAdapter();
								Location location = (Location) adapter.getItem(position);
								location.getLocationID();
								// A location that isUniqueLocation rejects is not added and gets a
								// dialog. The search dialog is dismissed whichever branch runs.
								boolean isUnique = mApp.isUniqueLocation(location);
								if (location != null && isUnique) {
									// Appends to the end, saves, clears the search box and
									// rebuilds the list, then requests current conditions for only
									// the new location, with a handler that does nothing.
									mApp.getLocations().add(location);
									mApp.saveLocations(true, false);
									((EditText) getView().findViewById(R.id.loc_search_text)).setText("");
									updateLocationList();
									mApp.getWeatherProvider().updateCurrentConditions(getActivity(), new WeatherProvider.OnWxUpdatedHandler(){
										@Override
										public void onWxUpdated() {
										}
									}, location);
								} else if (!isUnique) {
									AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		                            builder.setTitle("Cannot Add Location");
		                            builder.setMessage("This location is already being shown in your cities list.");
		                            builder.setNegativeButton("Ok", null);
		                            builder.show();
								}
								
								searchDialog.dismiss();
							}

						}
					);
					// Results use a no-sort adapter over the returned list itself. The click
					// handler above reads items back from it by position.
					searchItemListView.setAdapter(new ActivityAdapter(true, searchLocations));
					searchDialog.show();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		            builder.setTitle("No Results Found");
		            builder.setNegativeButton("Ok", null);
		            builder.show();
				}
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	            builder.setTitle("Minimum Character Entry");
	            builder.setMessage("Please enter at least 3 characters of the city's name.");
	            builder.setNegativeButton("Ok", null);
	            builder.show();
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Unable to add new cities");
            builder.setMessage("The system is currently loading the location information and cannot add another city at this time");
            builder.setNegativeButton("Ok", null);
            builder.show();
		}
	}

	/**
	 * Replaces the adapter rather than refreshing the old one, so each call re-copies the
	 * application's list. This is how the main list picks up edits.
	 */
	private void updateLocationList(View v) {
		ListView itemListView = (ListView) v.findViewById(R.id.item_list);
		final ActivityAdapter adapter = new ActivityAdapter();
		itemListView.setAdapter(adapter);
		((ActivityAdapter) itemListView.getAdapter()).notifyDataSetChanged();	
	}
	
	/**
	 * Shown by the sort buttons while the weather provider is still loading.
	 */
	public void noSortAvailableAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Unable to sort locations");
        builder.setMessage("The system is currently loading the location information and cannot sort locations");
        builder.setNegativeButton("Ok", null);
        builder.show();
	}
	
	public void onStart() {
		super.onStart();
		Log.i(TAG, "ON START! ");
	}
	
	public void onResume() {
		super.onResume();
	}
	
	public void onRestart() {
		Log.i(TAG, "ON RESTART saveLocations. Size: " + mApp.getLocations().size());
		mApp.saveLocations();
	}
	
	public void onStop() {
		super.onStop();
		Log.i(TAG, "ON STOP!");
	}

	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "ON DESTROY!");
	
	}

	public void onPause() {
		super.onPause();
		Log.i(TAG, "*****ON PAUSE*****");
	}
}
