/*
 * Feeds MediaMethod rows to a list view, starting from an empty list that callers fill through the
 * ArrayAdapter methods. getView reuses the holder stored in a recycled row's tag, and creates and
 * tags a new one only for a new row. It binds the item at the position on every call, which makes
 * the holder redraw.
 */
package com.ixmeren.android.media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class MediaMethodAdapter extends ArrayAdapter<MediaMethod> {

    private final Activity activity;

    public MediaMethodAdapter(Activity activity) {
        // Resource id 0 is never inflated by the shown code, because getView is overridden.
        super(activity, 0, new ArrayList<MediaMethod>());
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MediaMethodViewHolder holder;
        
        if (convertView == null) {
            // viewType is passed but never used, so every row gets the same layout and holder
            // type.
            holder = this.onCreateViewHolder(parent, this.getItemViewType(position));
            holder.itemView.setTag(holder);
        } else {
            holder = (MediaMethodViewHolder) convertView.getTag();
        }
        
        this.onBindViewHolder(holder, position);
        
        return holder.itemView;
    }

    public MediaMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.activity.getLayoutInflater()
                .inflate(R.layout.ixmeren_core_media_method, parent, false);
        
        MediaMethodViewHolder vh = new MediaEntryViewHolder(view);

        return vh;
    }

    public void onBindViewHolder(MediaMethodViewHolder holder, int position) {
        MediaMethod mediaMethod = this.getItem(position);
        holder.setMediaMethod(mediaMethod);
    }

}
