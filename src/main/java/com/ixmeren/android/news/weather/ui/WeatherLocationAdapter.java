/*
 * Backs a RecyclerView of weather location tiles that supports drag reordering, deletion and item
 * clicks. data holds the locations in display order. add, onItemMove and onItemDismiss each notify
 * the RecyclerView and then pass the whole list to listener.onDataModified; clear notifies only
 * the view. Every holder created is kept in holders, so setEditMode can update existing tiles,
 * while tiles created later take the mode in onCreateViewHolder. Touch, remove and delete
 * listeners are attached on each bind and report back through the EventListener.
 */
package com.ixmeren.android.news.weather.ui;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.weather.ui.WeatherConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeatherLocationAdapter extends RecyclerView.Adapter<WeatherLocationTileHolder> {
    private final List<WeatherLocation> data = new ArrayList<>();
    /**
     * Every holder created so far, including ones currently off screen; setEditMode walks this
     * list.
     */
    private final List<WeatherLocationTileHolder> holders = new ArrayList<>();
    private final NewsActivity activity;
    private final EventListener listener;
    private final LayoutInflater inflater;
    private final NewsApplication app;
    private final WeatherModule module;
    private final WeatherConfig config;
    private boolean citySelectMode;
    private boolean editMode;

    public interface EventListener {
        void onDataModified(List<WeatherLocation> locations);
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
        void onItemClick(WeatherLocation location);
    }

    public WeatherLocationAdapter(NewsActivity activity, boolean citySelectMode, EventListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.citySelectMode = citySelectMode;
        this.inflater = activity.getLayoutInflater();
        this.app = activity.getApp();
        this.module = app.getFeatureManager().getModule(WeatherModule.class);
        this.config = module.getConfig();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public WeatherLocationTileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = inflater.inflate(R.layout.user_location_tile, parent, false);

        final WeatherLocationTileHolder holder = new WeatherLocationTileHolder(view, citySelectMode);
        // Registers the holder with the activity so it can receive bus events.
        activity.safeRegister(holder);

        holders.add(holder);

        holder.setEditMode(editMode);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A holder that has not been bound yet has no location, so a click on it is
                // ignored.
                if (listener != null && holder.getLocation() != null) {
                    listener.onItemClick(holder.getLocation());
                }
            }
        });

        return holder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final WeatherLocationTileHolder holder, int position) {
        // Holders are recycled, so the listeners below are attached again on each bind and replace
        // those set for the tile's previous position.
        holder.setLocation(data.get(position));

        holder.handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN starts a drag. Returning false leaves the event unconsumed, so
                // other handlers still see it.
                if (MotionEventCompat.getActionMasked(event)
                        == MotionEvent.ACTION_DOWN) {
                    if (listener != null) {
                        listener.onStartDrag(holder);
                    }
                }
                return false;
            }
        });

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.showDelete(activity);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete button acts only while the delete confirmation is showing.
                // getAdapterPosition is read at click time because the bind-time position can be
                // stale after moves.
                if (holder.isShowDelete()) {
                    holder.hideDelete(activity);
                    onItemDismiss(holder.getAdapterPosition());
                }
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return data.size();
    }

    public void add(WeatherLocation location) {
        data.add(location);
        // The new item is always appended, so the third add notifies index 2.
        notifyItemInserted(data.size() - 1);

        if (listener != null) {
            listener.onDataModified(data);
        }
    }

    public void clear() {
        int oldSize = data.size();
        data.clear();
        // oldSize is captured before clearing so the removed range can be reported; the listener
        // is not told.
        notifyItemRangeRemoved(0, oldSize);
    }

    public WeatherLocation getData(int i) {
        return data.get(i);
    }

    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moves one item by swapping it along adjacent pairs, which keeps the others in order.
        // From 0 to 2 on [A,B,C], swapping (0,1) gives [B,A,C] and swapping (1,2) gives [B,C,A].
        // The method always returns true.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);

        if (listener != null) {
            listener.onDataModified(data);
        }

        return true;
    }

    public void onItemDismiss(int position) {
        // The item is removed from data before the view is notified, so the RecyclerView sees the
        // updated count.
        data.remove(position);
        notifyItemRemoved(position);

        if (listener != null) {
            listener.onDataModified(data);
        }
    }

    public void setEditMode(boolean editMode) {
        // Holders are updated only when the mode actually changes; repeating the same value does
        // nothing.
        if (this.editMode != editMode) {
            this.editMode = editMode;
            for (WeatherLocationTileHolder holder : holders) {
                holder.setEditMode(editMode);
            }
        }
    }
}
