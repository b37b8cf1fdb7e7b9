/*
 * Feeds a RecyclerView with city search results, each shown in a tile holder bound to one item.
 * Callers rebuild the list with clear followed by repeated add, and each change is announced to
 * the view with the matching range notification. Taps on a tile go to the single registered
 * listener with the item that tile currently shows.
 */
package com.ixmeren.android.news.weather.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;
import com.ixmeren.norlezo.model.CitySearchItem;

import java.util.ArrayList;
import java.util.List;

public class CitySearchAdapter extends RecyclerView.Adapter<CitySearchTileHolder> {
  private final Context context;
  private final LayoutInflater inflater;
  private final NewsApplication app;
  private final List<CitySearchItem> data = new ArrayList<CitySearchItem>();
  private OnItemClickListener listener;
  private boolean editMode;

  public CitySearchAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.app = NewsApplication.from(context);
  }

  @Override
  public CitySearchTileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.city_search_tile, parent, false);
    final CitySearchTileHolder holder = new CitySearchTileHolder(view);
    // The handler reads the holder's item at tap time rather than at creation, because a recycled
    // holder is rebound to other items. Taps on a holder with no item, or with no listener set,
    // are dropped.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null && holder.getItem() != null) {
            listener.onItemClick(holder.getItem());
        }
      }
    });
    return holder;
  }

  @Override
  public void onBindViewHolder(CitySearchTileHolder holder, int position) {
    holder.setItem(data.get(position));
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  public void clear() {
    int oldSize = data.size();
    data.clear();
    notifyItemRangeRemoved(0, oldSize);
  }

  public void add(CitySearchItem item) {
    data.add(item);
    notifyItemInserted(data.size() - 1);
  }

  public void setOnItemClickListener(OnItemClickListener l) {
    listener = l;
  }

  public static interface OnItemClickListener {
    void onItemClick(CitySearchItem item);
  }
}
