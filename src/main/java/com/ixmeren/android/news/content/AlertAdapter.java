package com.ixmeren.android.news.content;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlertAdapter extends RecyclerView.Adapter<AlertHolder> {
    private static final Logger LOG = new Logger(AlertAdapter.class);
    private static final AlertItem.DisplayType[] TYPES = AlertItem.DisplayType.values();

    private final NewsActivity activity;
    private final LayoutInflater inflater;
    private final NewsApplication app;
    private final List<AlertItem> data = new ArrayList<>();

    public AlertAdapter(NewsActivity activity) {
        this.activity = activity;
        this.app = activity.getApp();
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public AlertHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        AlertHolder holder;
        switch (TYPES[viewType]) {
            case HEAD:
                v = inflater.inflate(R.layout.alert_head, parent, false);
                holder = new AlertHeadHolder(v);
                break;
            case BANNER:
                v = inflater.inflate(R.layout.alert_banner, parent, false);
                holder = new AlertBannerHolder(v);
                break;
            case SECTION:
                v = inflater.inflate(R.layout.alert_section, parent, false);
                holder = new AlertSectionHolder(v);
                break;
            default:
                v = inflater.inflate(R.layout.alert_tile, parent, false);
                holder = new AlertTileHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final AlertHolder holder, int position) {
        holder.setItem(data.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a click on an alert item (not a header or section row) removes the alert, marks it read and launches it
                if (holder.getItem() != null
                        && holder.getItem().getDisplayType() != AlertItem.DisplayType.HEAD
                        && holder.getItem().getDisplayType() != AlertItem.DisplayType.SECTION) {
                    holder.getItem().remove();
                    markItemRead(holder.getItem());
                    holder.draw();
                    holder.getItem().launch(activity);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        AlertItem item = data.get(position);
        return item.getDisplayType() != null ? item.getDisplayType().ordinal() : AlertItem.DisplayType.TILE.ordinal();
    }

    public void markItemRead(AlertItem item) {
        item.setRead(true);

        // now do the position mess
        int originalIndex = data.indexOf(item);
        if (originalIndex != -1) {
            AlertItem.NewestUnreadComparator c = new AlertItem.NewestUnreadComparator();
            int newPosition = data.size() - 1;

            // figure out position
            for (int i = originalIndex + 1; i < data.size(); ++i) {
                AlertItem actual = data.get(i);
                if (actual.getDisplayType() == AlertItem.DisplayType.TILE) {
                    int result = c.compare(item, actual);
                    if (result < 0) {
                        newPosition = i - 1;
                        break;
                    } else if (result == 0) {
                        newPosition = i;
                        break;
                    }
                }
            }

            if (newPosition > originalIndex) {
                // bubble the item down to its new position
                for (int i = originalIndex; i < newPosition; ++i) {
                    Collections.swap(data, i, i + 1);
                }
                notifyItemMoved(originalIndex, newPosition);
            }
        } else {
            LOG.w("Tried to remove an item that was not present");
        }
    }

    public void cleanUpUnread() {
        boolean unreadFound = false;
        for (AlertItem i : data) {
            if (i.getDisplayType() == AlertItem.DisplayType.TILE && !i.isRead()) {
                unreadFound = true;
                break;
            }
        }

        if (!unreadFound && data.size() > 1 && data.get(1).getDisplayType() == AlertItem.DisplayType.SECTION) {
            data.remove(1);
            notifyItemRemoved(1);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void add(AlertItem item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void insert(int idx, AlertItem item) {
        if (getItemCount() < idx) {
            idx = getItemCount();
        }

        data.add(idx, item);
        notifyItemInserted(idx);
    }

    public void clear() {
        int oldSize = data.size();
        data.clear();
        notifyItemRangeRemoved(0, oldSize);
    }
}
