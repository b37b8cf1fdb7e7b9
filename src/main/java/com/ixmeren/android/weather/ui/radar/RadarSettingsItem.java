/*
 * Builds a tree from one class: a HEADER entry holds its child entries in children, and setting
 * entries carry a Type and, for overlays, a RadarSequence. hasChildren lets a caller tell a group
 * with entries from a leaf.
 */
package com.ixmeren.android.weather.ui.radar;

import com.ixmeren.android.weather.radar.RadarSequence;

import java.util.List;

/**
 * Entry of the radar settings drawer: a group heading with its children, or one setting; an
 * overlay entry carries its radar sequence.
 */
public class RadarSettingsItem {

	private String title;
	private Type type;
	private List<RadarSettingsItem> children;
	private RadarSequence sequence;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public List<RadarSettingsItem> getChildren() {
		return children;
	}

	public void setChildren(List<RadarSettingsItem> children) {
		this.children = children;
	}

	public boolean hasChildren() {
		// Treats null and empty alike, so a heading with an empty list counts as having no
		// children.
		return children != null && !children.isEmpty();
	}

	public RadarSequence getSequence() {
		return sequence;
	}

	public void setSequence(RadarSequence sequence) {
		this.sequence = sequence;
	}

	/**
	 * The ordinal is the adapter's child view type.
	 */
	public enum Type {
		/**
		 * HEADER is ordinal 0; reordering the constants changes the adapter's child view types.
		 */
		HEADER,
		OVERLAY,
		HYBRID,
		SI,
		LEGEND
	}
}
