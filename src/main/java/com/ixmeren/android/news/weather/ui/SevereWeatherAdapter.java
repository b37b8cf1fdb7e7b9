/*
 * Lists a severe weather screen as a heading followed by alert entries, picking a layout per row
 * from the item's type. getItemViewType returns the ordinal of the item's Type, and
 * onCreateViewHolder maps that number back through the TYPES array to inflate either the head
 * layout or the alert layout. Rows are added, inserted or cleared with matching change
 * notifications.
 */
package com.ixmeren.android.news.weather.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;

import java.util.ArrayList;
import java.util.List;

public class SevereWeatherAdapter extends RecyclerView.Adapter<SevereWeatherItemHolder> {
  private final Context context;
  private final NewsApplication app;
  private final LayoutInflater inflater;
  private final List<SevereWeatherItem> data = new ArrayList<SevereWeatherItem>();

  /**
   * Cached once, so view type numbers can be turned back into Type values without rebuilding the
   * array each time.
   */
  private static final SevereWeatherItem.Type[] TYPES = SevereWeatherItem.Type.values();

  public SevereWeatherAdapter(Context context) {
    this.context = context;
    this.app = NewsApplication.from(context);
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public SevereWeatherItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    SevereWeatherItemHolder holder;

    switch (TYPES[viewType]) {
      case HEAD:
        View heading = inflater.inflate(R.layout.severe_weather_head,
            parent, false);
        holder = new SevereWeatherHeadHolder(heading);
        break;

      default:
        View alert = inflater.inflate(R.layout.severe_weather_alert,
            parent, false);
        holder = new SevereWeatherAlertHolder(alert);
        break;

    }
    return holder;
  }

  @Override
  public void onBindViewHolder(SevereWeatherItemHolder holder, int position) {
    holder.setItem(data.get(position));
  }

  @Override
  public int getItemViewType(int position) {
    SevereWeatherItem item = data.get(position);
    // An item with no type is shown as an alert.
    int idx = SevereWeatherItem.Type.ALERT.ordinal();
    if (item.getType() != null) {
      idx = item.getType().ordinal();
    }
    return idx;
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  public void add(SevereWeatherItem item) {
    data.add(item);
    notifyItemInserted(data.size() - 1);
  }

  public void insert(int idx, SevereWeatherItem item) {
    // An index past the end is clamped to the current size, so insert(10, x) on 3 items appends at
    // index 3.
    if (this.getItemCount() < idx)
      idx = this.getItemCount();
    data.add(idx, item);
    notifyItemInserted(idx);
  }

  public void clear() {
    int oldSize = data.size();
    data.clear();
    notifyItemRangeRemoved(0, oldSize);
  }
}
