/*
 * Feeds ShareMethod items into the dialog's list, inflating one share_method row per item. Rows
 * are reused: a new row keeps its ShareMethodViewHolder in the view tag, a recycled row gets it
 * back from there, and either way the holder is rebound to the item at that position.
 */
package com.ixmeren.android.news.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.news.R;

import java.util.ArrayList;

public class ShareMethodAdapter extends ArrayAdapter<ShareMethod> {

    private final NewsActivity activity;

    public ShareMethodAdapter(NewsActivity activity) {
        // Resource id 0 is passed because getView inflates its own layout; the ArrayList backing
        // lets add and clear change the items.
        super(activity, 0, new ArrayList<ShareMethod>());
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareMethodViewHolder holder;
        if (convertView == null) {
            // getItemViewType is not overridden, so every row has the same type and any recycled
            // row fits any position.
            holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.itemView.setTag(holder);
        } else {
            holder = (ShareMethodViewHolder) convertView.getTag();
        }

        onBindViewHolder(holder, position);

        return holder.itemView;
    }

    public ShareMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Passing the parent with false takes its layout params without attaching the view; the
        // list attaches the returned view itself.
        View itemView = inflater.inflate(R.layout.share_method, parent, false);
        return new ShareMethodViewHolder(itemView);
    }

    public void onBindViewHolder(ShareMethodViewHolder holder, int position) {
        holder.setShareMethod(getItem(position));
    }
}
