/*
 * Backs the two-level list in the radar settings drawer: each group is a header item, and its
 * children are typed rows. Views are recycled through tags that hold a holder. getChildType
 * returns the item type's ordinal, so a recycled child view always carries a holder built for that
 * type. Group 0 is expanded the first time it is bound.
 */
package com.ixmeren.android.weather.ui.radar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.ixmeren.android.weather.ui.R;

import java.util.ArrayList;
import java.util.List;

public class RadarSettingsAdapter extends BaseExpandableListAdapter {

	private static final RadarSettingsItem.Type[] TYPES = RadarSettingsItem.Type.values();

	private final RadarActivity activity;

	private final List<RadarSettingsItem> items = new ArrayList<>();

	private final ExpandableListView listView;

	/**
	 * Set once group 0 has been auto-expanded, so later binds keep whatever expand state the user
	 * chose.
	 */
	private boolean ready;

	public RadarSettingsAdapter(RadarActivity activity, ExpandableListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view;
		RadarSettingsGroupHolder holder;

		if (convertView != null) {
			view = convertView;
			holder = (RadarSettingsGroupHolder) view.getTag();
		} else {
			view = activity.getLayoutInflater().inflate(R.layout.radar_settings_group, parent, false);
			holder = new RadarSettingsGroupHolder(activity, view);

			final RadarSettingsGroupHolder groupHolder = holder;
			holder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The position is read when the click happens, because a recycled holder gets
					// rebound to other groups.
					int position = groupHolder.getPosition();
					if (listView.isGroupExpanded(position)) {
						listView.collapseGroup(position);
						groupHolder.setExpanded(false);
					} else {
						listView.expandGroup(position, true);
						groupHolder.setExpanded(true);
					}
				}
			});

			view.setTag(holder);
		}

		if (!ready && groupPosition == 0) {
			listView.expandGroup(0, true);
			holder.setExpanded(true);
			ready = true;
		}

		holder.setPosition(groupPosition);
		RadarSettingsItem item = getGroup(groupPosition);
		holder.setItem(getGroup(groupPosition));
		// Syncs the disclosure indicator after setItem, because the holder's draw does not set it.
		holder.setExpanded(listView.isGroupExpanded(groupPosition));

		return view;
	}

	@Override
	public RadarSettingsItem getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the group index times 100 plus the child index, e.g. group 1 child 2 gives 102;
		// they stay distinct only while a group has fewer than 100 children.
		return groupPosition * 100;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view;
		RadarSettingsItemHolder holder;
		RadarSettingsItem item = getChild(groupPosition, childPosition);

		if (convertView != null) {
			view = convertView;
			holder = (RadarSettingsItemHolder) view.getTag();
		} else {
			// New holders are built from the item's type, while recycled ones come from
			// convertView, whose type matches through getChildType.
			holder = buildChildHolder(item, parent);
		}

		holder.setItem(item);

		return holder.itemView;
	}

	private RadarSettingsItemHolder buildChildHolder(RadarSettingsItem item, ViewGroup parent) {
		View view;
		RadarSettingsItemHolder holder;

		// Every type uses the same layout and differs only in its holder; OVERLAY and any unlisted
		// type get the overlay holder.
		switch (item.getType()) {
			case SI:
				view = activity.getLayoutInflater().inflate(R.layout.radar_settings_item, parent, false);
				holder = new RadarSettingsSiHolder(activity, view);
				break;
			case HYBRID:
				view = activity.getLayoutInflater().inflate(R.layout.radar_settings_item, parent, false);
				holder = new RadarSettingsHybridHolder(activity, view);
				break;
			case LEGEND:
				view = activity.getLayoutInflater().inflate(R.layout.radar_settings_item, parent, false);
				holder = new RadarSettingsLegendHolder(activity, view);
				break;
			case OVERLAY:
			default:
				view = activity.getLayoutInflater().inflate(R.layout.radar_settings_item, parent, false);
				holder = new RadarSettingsOverlayHolder(activity, view);
		}

		// The holder is passed to the activity's safeRegister before it is tagged onto the view.
		activity.safeRegister(holder);
		view.setTag(holder);

		return holder;
	}

	@Override
	public RadarSettingsItem getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<RadarSettingsItem> children = getGroup(groupPosition).getChildren();
		// A group with no child list counts as empty.
		return children != null ? children.size() : 0;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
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

	public void add(RadarSettingsItem item) {
		// Null items are skipped, and each add notifies the list immediately.
		if (item != null) {
			items.add(item);
			notifyDataSetChanged();
		}
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		return getChild(groupPosition, childPosition).getType().ordinal();
	}

	@Override
	public int getChildTypeCount() {
		// One view type per enum constant, matching the ordinals returned by getChildType.
		return TYPES.length;
	}

}
