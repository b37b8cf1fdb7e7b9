/*
 * Supplies hourly forecast tiles to a RecyclerView from a list filled by add and emptied by clear,
 * each sending the matching insert or remove notification. Every bind passes the adapter's current
 * si flag along with the forecast to the tile holder.
 */
package com.ixmeren.android.news.weather.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.news.R;
import com.ixmeren.android.weather.HourlyForecast;

import java.util.ArrayList;
import java.util.List;

public class HourlyForecastAdapter extends RecyclerView.Adapter<HourlyForecastTileHolder> {
  private final List<HourlyForecast> data = new ArrayList<HourlyForecast>();
  private final Context context;
  private final LayoutInflater inflater;
  private boolean si;

  public HourlyForecastAdapter(Context context, boolean si) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.si = si;
  }

  /**
   * Changing the flag affects only tiles bound afterwards; tiles already on screen keep their text
   * until they are rebound.
   */
  public void setSi(boolean si) {
    this.si = si;
  }

  @Override
  public HourlyForecastTileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.display_teaser_wx_hourly_tile, parent, false);
    return new HourlyForecastTileHolder(view);
  }

  @Override
  public void onBindViewHolder(HourlyForecastTileHolder holder, int position) {
    holder.setForecast(data.get(position), si);
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  public void add(HourlyForecast forecast) {
    data.add(forecast);
    notifyItemInserted(data.size() - 1);
  }

  public void clear() {
    int oldSize = data.size();
    data.clear();
    notifyItemRangeRemoved(0, oldSize);
  }

  /**
   * Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
   */
  public HourlyForecast getData(int idx) {
    return data.get(idx);
  }
}
