/*
 * Shows the user's weather locations in a reorderable list, with a city search above it.
 * onCreateView reads two optional arguments, binds the views, and wires the list adapter, the drag
 * helper and the search adapter; typing three or more characters sends a city search whose reply
 * comes back on the bus. onReady then picks a mode: in return-selected mode the stored locations
 * load at once with the row at currentSelected marked, otherwise alert preferences are requested
 * and the list is rebuilt with the alert city marked. Clicks either move that selection or toggle
 * the alert subscription and save it, and onDataModified writes the adapter's new order back to
 * the provider.
 */
package com.ixmeren.android.news.weather.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.weather.WeatherLocationProvider;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.norlezo.api.CitySearchResult;
import com.ixmeren.norlezo.api.GetAlertPreferencesResult;
import com.ixmeren.norlezo.api.SetAlertPreferencesResult;
import com.ixmeren.norlezo.model.CitySearchItem;
import com.ixmeren.norlezo.model.DeviceAlertPreferences;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class WeatherLocationFragment extends NewsFragment<WeatherLocationActivity> implements WeatherLocationAdapter.EventListener {

  @Bind(R.id.recycler)
  RecyclerView recycler;
  @Bind(R.id.search_results)
  RecyclerView searchResults;
  @Bind(R.id.search_results_container)
  View searchResultsContainer;
  @Bind(R.id.search)
  EditText search;
  @Bind(R.id.container)
  View container;


  private WeatherModule module;

  private LinearLayoutManager manager;
  private WeatherLocationAdapter adapter;
  private CitySearchAdapter searchAdapter;
  private LinearLayoutManager searchManager;
  private ItemTouchHelper touchHelper;
  private DeviceAlertPreferences prefs;

  /**
   * Holds every stored location, including a CURRENT entry that may be hidden from the adapter, so
   * indexes here can differ from adapter positions.
   */
  private final List<WeatherLocation> userLocations = new ArrayList<WeatherLocation>();
  /**
   * Each key marks the outstanding request of its kind. A bus reply is used only when its key
   * equals the stored one, and null means nothing is pending.
   */
  private ApiRequestKey alertsKey;
  private ApiRequestKey searchKey;
  private ApiRequestKey subscribeKey;
  /**
   * onDataModified writes to storage only while this is true. It stays false until a list load
   * finishes and is dropped while onAlertPreferences rebuilds the adapter.
   */
  private boolean adapterPrepared;
  /**
   * When false, CURRENT entries are kept out of the adapter but stay in userLocations.
   */
  private boolean currentLocationFound = false;
  private boolean returnSelectedResult = false;
  private boolean editMode;

  /**
   * Index into userLocations, not an adapter position.
   */
  private int currentSelected = 0;

  public int getCurrentSelected() {
    return currentSelected;
  }

  @Override
  public void onStartDrag(RecyclerView.ViewHolder holder) {
    // touchHelper is null until onCreateView has run.
    if (touchHelper != null) {
      touchHelper.startDrag(holder);
    }
  }

  /**
   * Reorder-only callback: long-press drag and swipe are both turned off, so a drag starts only
   * through onStartDrag from a row, and each step is passed to the adapter's onItemMove with both
   * adapter positions.
   */
  public class WeatherLocationTouchCallback extends ItemTouchHelper.Callback {

    private final WeatherLocationAdapter adapter;

    public WeatherLocationTouchCallback(final WeatherLocationAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
      return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
      return false;
    }

    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
      final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
      final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
      return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
      adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
      // Returning true tells ItemTouchHelper the move was applied.
      return true;
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.weather_location_fragment, container, false);

    // Without arguments the fragment uses the alert-toggle mode and index 0.
    if (getArguments() != null) {
      returnSelectedResult = getArguments().getBoolean(WeatherLocationActivity.EXTRA_RETURN_CHECKED_RESULT, false);
      currentSelected = getArguments().getInt(WeatherLocationActivity.EXTRA_CURRENT_SELECTED, 0);
    }

    module = getApp().getFeatureManager().getModule(WeatherModule.class);

    ButterKnife.bind(this, view);
    adapter = new WeatherLocationAdapter(getNewsActivity(), returnSelectedResult, this);


    searchAdapter = new CitySearchAdapter(getNewsActivity());
    // Clearing the text fires onTextChanged with a short query, which hides the results and shows
    // the banner again. A pick of city X in state Y becomes a location named "X, Y" and is added
    // to both userLocations and the adapter.
    searchAdapter.setOnItemClickListener(new CitySearchAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(final CitySearchItem item) {
        searchAdapter.clear();
        search.setText("");
        WeatherLocation ul = new WeatherLocation();
        ul.setLat(item.getLat());
        ul.setLon(item.getLon());
        ul.setCityId(item.getCityId());
        ul.setName(item.getCity() + ", " + item.getState());
        userLocations.add(ul);
        adapter.add(ul);
      }
    });
    manager = new LinearLayoutManager(getNewsActivity(), LinearLayoutManager.VERTICAL, false);
    recycler.setLayoutManager(manager);
    recycler.setAdapter(adapter);


    touchHelper = new ItemTouchHelper(new WeatherLocationTouchCallback(adapter));
    touchHelper.attachToRecyclerView(recycler);

    searchManager = new LinearLayoutManager(getNewsActivity(), LinearLayoutManager.VERTICAL, false);
    searchResults.setLayoutManager(searchManager);
    searchResults.setAdapter(searchAdapter);

    search.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
      }

      @Override
      public void onTextChanged(final CharSequence cs, final int start, final int before, final int count) {
        // Clearing the key first makes a reply to an earlier query stop matching, so typing "Lon"
        // and then "Lo" drops the "Lon" reply.
        searchKey = null;
        String query = cs.toString();
        if (query.length() >= 3) {
          WeatherLocationProvider lp = module.getLocationProvider();
          // The search is biased toward the coordinates of the provider's default location.
          Pair<Double, Double> loc = lp.getCoordinates(lp.getDefault());
          searchKey = getApi().searchForCity(query, loc.first, loc.second);
        } else {
          // Below three characters, for example "Pa", no request is sent and the results area
          // closes.
          searchAdapter.clear();
          searchResultsContainer.setVisibility(View.GONE);
          getNewsActivity().getBannerContainer().setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void afterTextChanged(final Editable s) {

      }
    });

    return view;
  }

  @Override
  public void onDestroyView() {
    ButterKnife.unbind(this);
    super.onDestroyView();
  }

  @Override
  public boolean isLoaded() {
    return true;
  }

  @Override
  protected void onReady() {
    super.onReady();
    // Read once here, so the visibility of CURRENT rows is fixed for this load.
    currentLocationFound = getApp().getLastKnownLocation() != null;
    if (returnSelectedResult) {
      loadLocations();
    } else {
      alertsKey = getApi().loadAlertPreferences();
    }
  }

  private void loadLocations() {
    userLocations.clear();
    userLocations.addAll(module.getLocationProvider().getAll());
    for (int i = 0; i < userLocations.size(); i++) {
      WeatherLocation l = userLocations.get(i);
      // A row is shown when it is not CURRENT, or when it is CURRENT and a location is known.
      if ((l.getType() == WeatherLocation.Type.CURRENT && currentLocationFound) || (l.getType() != WeatherLocation.Type.CURRENT)) {
        // The index counts hidden rows too, so currentSelected 2 marks the third stored location
        // even if an earlier CURRENT row is not shown.
        l.setSubscribed((i == currentSelected));
        adapter.add(l);
      }
    }
    adapterPrepared = true;
  }

  public void setEditMode(final boolean editMode) {
    this.editMode = editMode;
    // The adapter may not exist yet if this is called before onCreateView.
    if (adapter != null) {
      adapter.setEditMode(editMode);
    }
    // Leaving edit mode slides back any row showing its delete button.
    if (!editMode) {
      closeAllHolders();
    }
  }

  @Subscribe
  public void onCitySearchResult(CitySearchResult result) {
    LOG.i("City search results received");
    if (result.getKey().equals(searchKey)) {
      LOG.i("Matched search key");
      searchKey = null;
      searchAdapter.clear();
      searchResultsContainer.setVisibility(View.GONE);
      getNewsActivity().getBannerContainer().setVisibility(View.VISIBLE);
      if (result.isSuccessful()) {
        LOG.i("Search succeeded");
        for(CitySearchItem item : result.getResponseValue()) {
          LOG.i("Found: " + item.getCity() + ", " + item.getState());
          searchAdapter.add(item);
          searchResultsContainer.setVisibility(View.VISIBLE);
          getNewsActivity().getBannerContainer().setVisibility(View.GONE);
        }
      } else {
        LOG.w("Cith search failed", result.getLocalError());
      }

    }

  }

  @Subscribe
  public void onAlertPreferences(GetAlertPreferencesResult result) {
    // The adapter is cleared only for a reply with the matching key.
    if (result.getKey().equals(alertsKey)) {
      // Storage writes from onDataModified are held off while the adapter is cleared and refilled.
      adapterPrepared = false;
      adapter.clear();
      userLocations.clear();
      alertsKey = null;

      userLocations.addAll(module.getLocationProvider().getAll());

      // Find the weather alert preferences
      if (result.isSuccessful()) {
        // Any exception while walking the nested response is logged. prefs then stays unset, so
        // clicks cannot toggle alerts, but the list below is still filled.
        try {
          for(DeviceAlertPreferences prefs : result.getResponseValue().getResult().getPreferences()) {
            // Only the first entry whose type matches one of the two names is used.
            if ("BelviLia".equals(prefs.getType()) || "Weather".equals(prefs.getType())) {
              setPrefs(prefs);
              break;
            }
          }
        } catch (Exception e) {
          LOG.w("Bad response for get alert preferences", e);
        }
      }

      for (WeatherLocation l : userLocations) {
        if ((l.getType() == WeatherLocation.Type.CURRENT && currentLocationFound) || (l.getType() != WeatherLocation.Type.CURRENT)) {
          adapter.add(l);
        }
      }

      adapterPrepared = true;
    }
  }

  /**
   * Marks one location at most as subscribed: the first whose city id equals the preferences'
   * condition. If the condition is blank or matches nothing, the DEFAULT-type location is marked
   * instead (the last one, if several exist). For example, a condition equal to the second
   * location's id marks only that row.
   */
  private void setPrefs(DeviceAlertPreferences prefs) {
    this.prefs = prefs;
    WeatherLocation defaultRecord = null;

    // If the current selection does not match anything, select
    // the default item
    boolean found = false;
    for (WeatherLocation l : userLocations) {
      if (WeatherLocation.Type.DEFAULT.equals(l.getType())) {
        defaultRecord = l;
      }
      if(!StringUtil.isBlank(prefs.getCondition()) && !found && prefs.getCondition().equals(l.getCityId())) {
        l.setSubscribed(true);
        found = true;
      } else {
        l.setSubscribed(false);
      }
    }

    if (!found && defaultRecord != null) {
      defaultRecord.setSubscribed(true);
    }
  }

  @Override
  public void onItemClick(final WeatherLocation location) {
    if (returnSelectedResult) {
      for (int i = 0; i < userLocations.size(); i++) {
        WeatherLocation l = userLocations.get(i);
        // A row matches when its city id is the same as the clicked one's, or when both are
        // CURRENT.
        if (location.getCityId() == l.getCityId() || (location.getType() == WeatherLocation.Type.CURRENT && l.getType() == WeatherLocation.Type.CURRENT)) {
          l.setSubscribed(true);
          currentSelected = i;
        } else {
            l.setSubscribed(false);
        }
      }

      adapter.notifyDataSetChanged();

    } else if(!editMode && prefs != null && subscribeKey == null && !StringUtil.isBlank(location.getCityId())) {
      // A toggle needs edit mode off, loaded preferences, no save in flight and a city id.
      // Subscribing moves the single alert city to this location and unsubscribes any other,
      // posting each changed location on the bus for subscribers such as a tile's
      // onWeatherLocation.
      if(location.isSubscribed()) {
        prefs.setSelected(false);
        location.setSubscribed(false);
      } else {
        prefs.setSelected(true);
        prefs.setCondition(location.getCityId());
        location.setSubscribed(true);
        for(WeatherLocation ul : userLocations) {
          if(!location.getCityId().equals(ul.getCityId()) && ul.isSubscribed()) {
            ul.setSubscribed(false);
            getApp().getBus().post(ul);
          }
        }
      }
      // While subscribeKey is set, further toggles are ignored until onSetPreferences sees the
      // matching reply.
      subscribeKey = getApp().getApi().setAlertPreferences(prefs);
      getApp().getBus().post(location);
    } else if(editMode) {
      closeAllHolders();
    }
  }

  private void closeAllHolders() {
    // Looks up holders by adapter position, and hideDelete animates only those whose delete button
    // is open.
    for (int i = 0; i < adapter.getItemCount(); i++) {
      WeatherLocationTileHolder holder = (WeatherLocationTileHolder)recycler.findViewHolderForAdapterPosition(i);
      // Positions that are not laid out have no holder
      if (holder != null) {
        holder.hideDelete(getNewsActivity());
      }
    }
  }

  @Subscribe
  public void onSetPreferences(SetAlertPreferencesResult result) {
    // The key is cleared whether the save succeeded or not, so toggling is re-enabled either way.
    if (result.getKey().equals(subscribeKey)) {
      subscribeKey = null;
    }
  }


  @Override
  public void onDataModified(final List<WeatherLocation> data) {
    if(adapterPrepared) {
      WeatherLocation hiddenCurrent = null;
      int hiddenIndex = 0;
      if (!currentLocationFound) {
        for (int i = 0; i < userLocations.size(); i++) {
          if (userLocations.get(i).getType() == WeatherLocation.Type.CURRENT) {
            hiddenCurrent = userLocations.get(i);
            hiddenIndex = i;
            break;
          }
        }
      }
      userLocations.clear();
      userLocations.addAll(data);
      if (hiddenCurrent != null) {
        userLocations.add(Math.min(hiddenIndex, userLocations.size()), hiddenCurrent);
      }
      module.getLocationProvider().storeWeatherLocations(userLocations);
    }
  }

}
