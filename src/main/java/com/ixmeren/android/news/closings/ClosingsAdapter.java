/*
 * Feeds the closings RecyclerView from a single list whose first row is the search row, which the
 * constructor adds and clear keeps. Item rows are appended after it. Each row's view type is an
 * enum ordinal, which TYPES maps back to pick a layout and holder. The listener set here is handed
 * to each holder as it is created.
 */
package com.ixmeren.android.news.closings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.news.R;

import java.util.ArrayList;
import java.util.List;

public class ClosingsAdapter extends RecyclerView.Adapter<BaseClosingsItemHolder> {

    /**
     * Cached values() lets onCreateViewHolder turn an ordinal back into its Type: index 1 gives
     * SEARCH and index 0 gives ITEM.
     */
    private static final ClosingsItem.Type[] TYPES = ClosingsItem.Type.values();

    private final List<ClosingsItem> data = new ArrayList<>();
    private final Context context;

    private ClosingsEventListener listener;

    public ClosingsAdapter(Context context) {
        this.context = context;

        ClosingsItem search = new ClosingsItem();
        search.type = ClosingsItem.Type.SEARCH;
        data.add(search);
        // At this point clear keeps the search row just added and reports an empty removal range
        // that starts at 1.
        clear();
    }

    @Override
    public BaseClosingsItemHolder onCreateViewHolder(ViewGroup parent, int type) {
        BaseClosingsItemHolder holder;
        final View view;

        switch (TYPES[type]) {
            case SEARCH:
                view = LayoutInflater.from(context).inflate(R.layout.closings_search_item, parent, false);
                holder = new ClosingsSearchHolder(view);
                break;

            default:
                view = LayoutInflater.from(context).inflate(R.layout.closings_item, parent, false);
                holder = new ClosingsItemHolder(view);
                break;
        }

        // A holder created before setEventListener is called keeps a null listener.
        holder.setEventListener(listener);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        ClosingsItem item = data.get(position);
        // A null type counts as ITEM, so rows built without a type get the regular layout.
        return item.type != null ? item.type.ordinal() : ClosingsItem.Type.ITEM.ordinal();
    }

    @Override
    public void onBindViewHolder(BaseClosingsItemHolder holder, int position) {
        holder.setItem(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void add(ClosingsItem item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void clear() {
        int oldSize = data.size();
        int start = 0;

        if (oldSize > 0) {
            start = 1;
            ClosingsItem search = data.get(0);
            data.clear();

            data.add(search);
        } else {
            data.clear();
        }

        // Only the rows after the kept search row were removed.
        notifyItemRangeRemoved(start, oldSize - start);
    }

    public void setEventListener(ClosingsEventListener listener) {
        this.listener = listener;
    }

}
