/*
 * Adapts a list of NavigationItem to an expandable list: each item is a group row and its children
 * are child rows. Rows are recycled through convertView, with a NavigationItemHolder kept in the
 * view's tag. Taps on a group's title go to an optional listener with the group position, and all
 * ids are derived from positions.
 */
package com.ixmeren.android.news.navigation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.news.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationAdapter extends BaseExpandableListAdapter {

    public interface GroupItemClickListener {
        public void onItemClick(int groupId);
    }

    /**
     * Groups in display order; add skips null, so every entry is non-null.
     */
    private final List<NavigationItem> items = new ArrayList<NavigationItem>();
    private final NavigationActivity activity;
    private GroupItemClickListener groupItemClickListener;

    public NavigationAdapter(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        NavigationItemHolder holder;
        if(null != convertView) {
            holder = (NavigationItemHolder)convertView.getTag();
        } else {
            convertView = activity.getLayoutInflater().inflate(R.layout.navigation_group, parent, false);
            holder = new NavigationItemHolder(convertView);
            // Final copy for the anonymous listener; it reads fHolder.position when tapped, which
            // each rebind updates, so a recycled row reports its current group.
            final NavigationItemHolder fHolder = holder;
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != groupItemClickListener) {
                        groupItemClickListener.onItemClick(fHolder.position);
                    }
                }
            });
            convertView.setTag(holder);
        }
        holder.position = groupPosition;
        final NavigationItem item = getGroup(groupPosition);
        holder.title.setText(item.title);

        // The collapsed view is shown while the group is expanded and the expanded view while it
        // is collapsed; groups without children show neither.
        if (item.children.isEmpty()) {
            // Case: no subsections: No arrow
            holder.collapsed.setVisibility(View.GONE);
            holder.expanded.setVisibility(View.GONE);

        } else if (isExpanded) {
            // Case: subsections and expanded
            holder.collapsed.setVisibility(View.VISIBLE);
            holder.expanded.setVisibility(View.GONE);

        } else {
            // Case: subsections and not expanded
            holder.collapsed.setVisibility(View.GONE);
            holder.expanded.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public NavigationItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group 2 gets id 200 and its child 5 gets 205; child ids stay distinct only while each
        // group has at most 100 children.
        return groupPosition * 100;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
		    ViewGroup parent) {
        NavigationItemHolder holder;
        if(null != convertView) {
            holder = (NavigationItemHolder)convertView.getTag();
        } else {
            // Inflated against the parent for its layout params but not attached; the adapter
            // returns it to the list.
            convertView = activity.getLayoutInflater().inflate(R.layout.navigation_child, parent, false);
            holder = new NavigationItemHolder(convertView);
            convertView.setTag(holder);
        }
        holder.title.setText(getChild(groupPosition, childPosition).title);
        return convertView;
    }

    @Override
    public NavigationItem getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).children.get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).children.size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getGroupId(groupPosition) + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * clear and add change items without notifying observers; the list view only reflects them
     * after notifyDataSetChanged.
     */
    public void clear() {
        items.clear();
    }

    public void add(NavigationItem item) {
        if(item != null) {
            items.add(item);
        }
    }

    /**
     * Passing null removes the listener; title taps are then ignored.
     */
    public void setGroupItemClickListener(GroupItemClickListener groupItemClickListener) {
        this.groupItemClickListener = groupItemClickListener;
    }
}
