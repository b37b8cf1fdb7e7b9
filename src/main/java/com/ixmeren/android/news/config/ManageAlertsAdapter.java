/*
 * Feeds a RecyclerView with ManageAlertsItem rows, picking a header or a toggle-row layout by item
 * type. Each holder it creates or binds is registered on the activity's bus and tracked, so an
 * item posted on the bus can redraw its row; cleanUp unregisters them all. Row clicks go to a
 * single Listener with the item at the holder's current position.
 */
package com.ixmeren.android.news.config;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ManageAlertsAdapter extends RecyclerView.Adapter<ManageAlertsHolder> {
    private static final Logger LOG = new Logger(ManageAlertsAdapter.class);
    /**
     * Kept so a view type int, which is an ordinal, maps back to its Type.
     */
    private static final ManageAlertsItem.Type[] TYPES = ManageAlertsItem.Type.values();

    private final List<ManageAlertsItem> data = new ArrayList<>();
    /**
     * Holders now registered with the bus; cleanUp unregisters them, and onBindViewHolder
     * re-registers any that are missing.
     */
    private final List<ManageAlertsHolder> holders = new ArrayList<>();

    private final NewsActivity activity;
    private final NewsApplication app;
    private final LayoutInflater inflater;
    private Listener listener;

    public ManageAlertsAdapter(NewsActivity activity) {
        this.activity = activity;
        this.app = NewsApplication.from(activity);
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public ManageAlertsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ManageAlertsHolder holder;

        // HEAD gets the head layout; every other type, PUSH_ENABLE and SUBSCRIPTION included, gets
        // the item layout with check and progress views.
        switch(TYPES[viewType]) {
            case HEAD: {
                View view = inflater.inflate(R.layout.manage_alerts_head, parent, false);
                holder = new ManageAlertsHeadHolder(view);
                break;
            }
            default: {
                View view = inflater.inflate(R.layout.manage_alerts_item, parent, false);
                holder = new ManageAlertsItemHolder(view);
                break;
            }
        }

        activity.safeRegister(holder);
        holders.add(holder);
        return holder;
    }

    /**
     * Unregisters all holders from the bus and forgets them; after this, posted item updates no
     * longer redraw rows until they are bound again.
     */
    public void cleanUp() {
        Iterator<ManageAlertsHolder> iter = holders.iterator();
        while(iter.hasNext()) {
            activity.safeUnregister(iter.next());
            iter.remove();
        }
    }

    @Override
    public void onBindViewHolder(final ManageAlertsHolder holder, final int position) {
        // After cleanUp the list is empty, so a holder bound again is registered once more; the
        // contains check keeps a holder from being registered twice.
        if (!holders.contains(holder)) {
            activity.safeRegister(holder);
            holders.add(holder);
        }
        holder.setItem(data.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ManageAlertsAdapter.this.listener != null) {
                    // Uses the holder's current adapter position, so shifted rows report their
                    // current item.
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        ManageAlertsAdapter.this.listener.onItemClick(data.get(current));
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        ManageAlertsItem item = data.get(position);
        // A null type is treated as SUBSCRIPTION, so it gets the item layout.
        return item.getType() != null ? item.getType().ordinal() : ManageAlertsItem.Type.SUBSCRIPTION.ordinal();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void add(ManageAlertsItem item) {
        data.add(item);
        notifyItemInserted(data.size()-1);
    }

    public void insert(int idx, ManageAlertsItem item) {
        // An index past the end becomes an append: with 3 items, insert(7, x) places x at index 3.
        // A negative index is passed on unchanged.
        if (getItemCount() < idx) {
            idx = getItemCount();
        }
        data.add(idx, item);
        notifyItemInserted(idx);
    }

    public void clear() {
        int oldSize = data.size();
        data.clear();
        // Rows are dropped first, then holders unregistered, then removal of all oldSize rows
        // announced.
        cleanUp();
        notifyItemRangeRemoved(0, oldSize);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onItemClick(ManageAlertsItem item);
    }
}
