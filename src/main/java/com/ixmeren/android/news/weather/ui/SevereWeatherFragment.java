/*
 * Loads and lists the weather alerts for one enabled location. In onReady, the host activity's
 * page picks the location from the weather module's enabled list, and the request key the API
 * returns is kept. An Otto subscriber then receives alert results and ignores any whose key
 * differs. For a matching result it refills the adapter with a heading titled by the activity's
 * location name, followed by one entry per alert carrying its 1-based position and the total.
 * onCreateView must run before onReady and onAlerts, since it sets the module and adapter they
 * use.
 */
package com.ixmeren.android.news.weather.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.base.widget.LastItemDecoration;
import com.ixmeren.android.news.R;
import com.ixmeren.android.weather.Alert;
import com.ixmeren.android.weather.AlertsResult;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.List;

public class SevereWeatherFragment extends NewsFragment<SevereWeatherActivity> {

  private WeatherModule module;
  private RecyclerView recycler;
  private SevereWeatherAdapter adapter;
  private ApiRequestKey key;

  protected View inflateView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.menu_fragment, container, false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflateView(inflater, container);

    module = getApp().getFeatureManager().getModule(WeatherModule.class);

    recycler = (RecyclerView) view.findViewById(R.id.recycler);
    recycler.addItemDecoration(new LastItemDecoration(getNewsActivity()));

    adapter = new SevereWeatherAdapter(getNewsActivity());
    recycler.setLayoutManager(new LinearLayoutManager(getNewsActivity(), LinearLayoutManager.VERTICAL, false));
    recycler.setAdapter(adapter);

    return view;
  }

  @Override
  public void onReady() {
    super.onReady();
    int page = getNewsActivity().getPage();
    // The page doubles as an index into the enabled locations; it is 0 when the intent carries no
    // page.
    WeatherLocation loc = module.getLocationProvider().getEnabled().get(page);
    key = module.getApi().loadAlerts(loc);
  }

  @Override
  public boolean isLoaded() {
    return true;
  }

  @Subscribe
  public void onAlerts(AlertsResult result) {
    if (result.getKey().equals(key)) {
      // Clearing the key means later results, including a repeat of this one, no longer match.
      key = null;
      adapter.clear();

      // The heading is added before checking success, so a failed load still shows the location
      // name.
      adapter.add(buildTitle());
      if (result.isSuccessful()) {
        List<Alert> alerts = result.getResponseValue();
        if (alerts != null) {
          int count = alerts.size();
          int n = 0;
          for (Alert alert : alerts) {
            adapter.add(buildForAlert(alert, ++n, count));
          }
        }
      } else {
        LOG.e("Could not load weather alerts");
      }
    }
  }

  private SevereWeatherItem buildTitle() {
    SevereWeatherItem item = new SevereWeatherItem();
    item.setTitle(getNewsActivity().getLocationName());
    item.setType(SevereWeatherItem.Type.HEAD);
    return item;
  }

  private SevereWeatherItem buildForAlert(Alert alert, int i, int total) {
    SevereWeatherItem item = new SevereWeatherItem();
    item.setAlert(alert);
    item.setIndex(i);
    item.setTotal(total);
    item.setType(SevereWeatherItem.Type.ALERT);
    return item;
  }
}
