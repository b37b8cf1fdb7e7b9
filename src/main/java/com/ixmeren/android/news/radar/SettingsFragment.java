/*
 * Shows the radar map options as an expandable list of four groups (Layers, Overlays, Category and
 * Settings) and reports each user change through MapSettingsCallbacks. The host passes in the item
 * names with the setters, then calls bindSettingsList once the view exists; that builds
 * SettingsListAdapter and expands every group. The status and selection setters mark rows from
 * outside and need that adapter in place. Marks live in SettingsDataItem objects inside the
 * adapter, addressed by group and child position, and taps flow from the row views through
 * changeSetting to the callbacks.
 */
package com.ixmeren.android.news.radar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixmeren.android.base.widget.NewsSymbolTextView;
import com.ixmeren.android.news.R;
import com.wsi.android.framework.map.WSIMapView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SettingsFragment extends Fragment {

	private String[] layouts=null;
	private String[] overlays=null;
	private String[] weatherAlerts=null;
	/**
	 * Order matters: positions 0 to 3 are what the status setters and changeSetting use for the
	 * Settings group, and the entry at 3 is the row drawn as a seek bar.
	 */
	private String[] mapSettings=new String[]{"Hybrid Map","Metric","Legend","Transparency"};
	private WSIMapView map;
	private SettingsListAdapter settingsAdapter;
	private MapSettingsCallbacks tapCallBacks;
	/**
	 * Seek bar position used whenever the Transparency row is drawn; updated on every seek bar
	 * change so a redrawn row keeps the user's value.
	 */
	private int transparencyLevel=0;
	
	public WSIMapView getMap() {
		return map;
	}

	public void setMap(WSIMapView map) {
		this.map = map;
	}

	public void setTransparencyLevel(int transparencyLevel) {
		this.transparencyLevel = transparencyLevel;
	}

	public void setLayouts(String[] layouts) {
		this.layouts = layouts;
	}

	public void setOverlays(String[] overlays) {
		this.overlays = overlays;
	}

	public void setWeatherAlerts(String[] weatherAlerts) {
		this.weatherAlerts = weatherAlerts;
	}
	
	public void setTapCallBacks(MapSettingsCallbacks tapCallBacks){
		this.tapCallBacks=tapCallBacks;
	}
	
	/**
	 * Marks only the layer equal to the given name in group 0 and clears the rest, doing nothing
	 * while that group is collapsed. layouts must be the array the adapter was built from, since
	 * children are matched to it by index.
	 */
	public void setSelectedLayer(String selectedLayerName){
		if(selectedLayerName!=""&&settingsList.isGroupExpanded(0)){
			for(int ptr=0;ptr<settingsAdapter.getChildrenCount(0);ptr++){
				settingsAdapter.setSelected(0,ptr, layouts[ptr].equals(selectedLayerName));	
			}
			settingsAdapter.notifyDataSetChanged();
		}		
	}
		
	/**
	 * Splits on commas with any surrounding whitespace, so "A , B" gives A and B; each overlay row
	 * is then marked or cleared by exact name match, so several can be on at once.
	 */
	public void setSelectedOverlays(String selectedOverlays){
		List<String> activeOverlaysList=Arrays.asList(selectedOverlays.split("\\s*,\\s*"));
		
		for(int ptr=0;ptr<overlays.length;ptr++){
			settingsAdapter.setSelected(1,ptr, activeOverlaysList.contains(overlays[ptr]));	
		}
			
		settingsAdapter.notifyDataSetChanged();
	}

	/**
	 * Single choice in group 2: only rows equal to the given name stay marked, all others are
	 * cleared.
	 */
	public void setSelectedWeatherAlert(String selectedWeatherAlert){
		for(int ptr=0;ptr<weatherAlerts.length;ptr++){
			settingsAdapter.setSelected(2 ,ptr, selectedWeatherAlert.equals(weatherAlerts[ptr]));
		}
		
		settingsAdapter.notifyDataSetChanged();
		
	}
	
	/**
	 * These three status setters address the Settings group by mapSettings order (Hybrid Map 0,
	 * Metric 1, Legend 2). They change only the row's mark and send no callback.
	 */
	public void setLegendStatus(boolean newStatus){
		settingsAdapter.setSelected(3,2, newStatus);
		settingsAdapter.notifyDataSetChanged();
	}

	public void setMetricStatus(boolean newStatus){
		settingsAdapter.setSelected(3,1, newStatus);
		settingsAdapter.notifyDataSetChanged();
	}

	public void setHybridStatus(boolean newStatus){
		settingsAdapter.setSelected(3,0, newStatus);
		settingsAdapter.notifyDataSetChanged();
	}

		
	/**
	 * One row's label and whether it is marked; the adapter creates every item unmarked.
	 */
	private class SettingsDataItem{
		private String itemName;
		private boolean selected;
		
		public String getItemName() {
			return itemName;
		}
		public void setItemName(String itemName) {
			this.itemName = itemName;
		}
		public boolean isSelected() {
			return selected;
		}
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
			
	}
	
		
	/**
	 * A LinkedHashMap keeps insertion order, which fixes group positions: Layers 0, Overlays 1,
	 * Category 2, Settings 3. Each lookup by position copies values() or keySet() into an array
	 * and indexes it.
	 */
	private class SettingsListAdapter extends BaseExpandableListAdapter{

		private Map<String,List<SettingsDataItem>> settings=new LinkedHashMap<String,List<SettingsDataItem>>();
		
		/**
		 * Every array must be non-null because each is walked with for-each; an empty array gives
		 * a group with no children.
		 */
		public SettingsListAdapter(String[] layers,String[] overlays,String[] weatherAlerts,String[] mapSettings){
			List<SettingsDataItem> layersList=new ArrayList<SettingsDataItem>();
			
			for(String s:layers){
				SettingsDataItem item=new SettingsDataItem();
				item.setItemName(s);
				item.setSelected(false);
				layersList.add(item);
			}
			
			List<SettingsDataItem> overlaysList=new ArrayList<SettingsDataItem>();			
			for(String s:overlays){
				SettingsDataItem item=new SettingsDataItem();
				item.setItemName(s);
				item.setSelected(false);
				overlaysList.add(item);
			}
			
			List<SettingsDataItem> alertsList=new ArrayList<SettingsDataItem>();
			for(String s:weatherAlerts){
				SettingsDataItem item=new SettingsDataItem();
				item.setItemName(s);
				item.setSelected(false);
				alertsList.add(item);
			}
			

			List<SettingsDataItem> settingsList=new ArrayList<SettingsDataItem>();
			for(String s:mapSettings){
				SettingsDataItem item=new SettingsDataItem();
				item.setItemName(s);
				item.setSelected(false);
				settingsList.add(item);
			}
			

			
			settings.put("Layers", layersList);
			settings.put("Overlays", overlaysList);
			settings.put("Category", alertsList);
			settings.put("Settings", settingsList);

		}
		
		/**
		 * Drops the group map, after which any method that reads settings, including the count and
		 * view callbacks, throws, so the adapter must not be used again.
		 */
		public void onDestroy(){
			for(int ptr=0;ptr<settings.values().toArray().length;ptr++){
				List<SettingsDataItem> l=(List<SettingsDataItem>) settings.values().toArray()[ptr];
				for(SettingsDataItem item :l){
				}
			}
			
			settings=null;
			
		}
		
		
		/**
		 * Inflates a fresh row on each call rather than reusing convertView. The Transparency row
		 * gets a seek bar; every other row gets a label and a check symbol, and both send taps to
		 * changeSetting with the row's text and position.
		 */
		@Override
		public View getChildView(final int groupPosition, final int childPosition,boolean isLastChild,View convertView, final ViewGroup parent) {
			List<SettingsDataItem> items = (List<SettingsDataItem>) settings.values().toArray()[groupPosition];
			final SettingsDataItem childItem = items.get(childPosition);
			
			LayoutInflater inflater = getActivity().getLayoutInflater();
 
			View itemView;
			
			if(childItem.getItemName().equals("Transparency")){
				itemView = inflater.inflate(R.layout.radar_setting_seekbar_list_item, null);
				final TextView textView=(TextView) itemView.findViewById(R.id.text1);
				textView.setText(childItem.getItemName());
				final SeekBar seekBar=(SeekBar) itemView.findViewById(R.id.seekBar1);
				// Progress is set before the listener is attached, so drawing the row does not
				// itself report a transparency change.
				seekBar.setProgress(transparencyLevel);
				seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					
					@Override
					public void onStopTrackingTouch(SeekBar arg0) {
						
					}
					
					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
						
					}
					
					@Override
					public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
						transparencyLevel=progress;
						tapCallBacks.changeTransparencyLevel(transparencyLevel);
					}
				});
				
				
			}else{
				itemView = inflater.inflate(R.layout.radar_setting_drawer_list_item, null);
				final TextView textView=(TextView) itemView.findViewById(R.id.text1);
				textView.setText(childItem.getItemName());
				final NewsSymbolTextView checkBox=(NewsSymbolTextView) itemView.findViewById(R.id.chkbox1);
				
				// Marked rows get the selected background and text colours and show the check
				// symbol; for unmarked rows the symbol is GONE, so it takes no space.
				if (childItem.isSelected()){
					itemView.setBackgroundColor(getResources().getColor(R.color.radar_settings_background_selected));
					textView.setTextColor(getResources().getColor(R.color.radar_settings_item_text_color_selected));
				}else{
					itemView.setBackgroundColor(getResources().getColor(R.color.radar_settings_background_item));
					textView.setTextColor(getResources().getColor(R.color.radar_settings_item_text_color));
				}
		
				
				checkBox.setVisibility((childItem.isSelected()) ? View.VISIBLE:View.GONE);
							
				textView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.d("WSI DEBUGGING", "Item Click");

						changeSetting(textView.getText().toString(),groupPosition,childPosition);
						
						
					}
				});
			
				
				checkBox.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View view) {
						Log.d("WSI DEBUGGING", "Check Change");
						changeSetting(textView.getText().toString(),groupPosition,childPosition);
					}
				});

			}
			return itemView;
		}
		
		/**
		 * Layers and Category act as single choice: all rows are cleared and the tapped one is
		 * marked. Overlays and Settings toggle the tapped row. After the list redraws, the
		 * callback is chosen by group key; for example, tapping an unmarked Metric row sets
		 * position 1 to true and calls changeSetting(true, current Legend mark).
		 */
		private void changeSetting(String newSettingText,int groupIndex,int childIndex){
			// A Transparency label changes no mark but still reaches the callback dispatch below.
			if(!newSettingText.equals(mapSettings[3])){
				
				if(!settingsAdapter.getGroupKey(groupIndex).equals("Settings") && !settingsAdapter.getGroupKey(groupIndex).equals("Overlays") ){
					for(int ptr=0;ptr<settingsAdapter.getChildrenCount(groupIndex);ptr++){
						settingsAdapter.setSelected(groupIndex, ptr, false);
					}
					settingsAdapter.setSelected(groupIndex,childIndex, true);
					
				}else{
					settingsAdapter.setSelected(groupIndex,childIndex, (!isSelected(groupIndex,childIndex)));	
				}
			}
			
			settingsAdapter.notifyDataSetChanged();
			if(settingsAdapter.getGroupKey(groupIndex).equals("Layers")){
				tapCallBacks.changeLayer(newSettingText);
			}else if(settingsAdapter.getGroupKey(groupIndex).equals("Overlays")){
				// Reads the mark after the toggle above, so show is true when the overlay has just
				// been turned on.
				tapCallBacks.changeOverlay(newSettingText, isSelected(groupIndex,childIndex));
			}else if(settingsAdapter.getGroupKey(groupIndex).equals("Category")){
				tapCallBacks.changeOverlayCategory(newSettingText);
			}else if(settingsAdapter.getGroupKey(groupIndex).equals("Settings")){
				if(newSettingText.equals(mapSettings[0])){
					tapCallBacks.changeMapMode(isSelected(3,0));
				}else{
					tapCallBacks.changeSetting(isSelected(3,1), isSelected(3,2));
				}
			}
			
		}
		
		/**
		 * Reuses convertView when one is given; the label is the group key, and the chevron points
		 * up for an expanded group and down for a collapsed one.
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				convertView = inflater.inflate(R.layout.radar_setting_drawer_group_item, null);
			}
 
			TextView item = (TextView) convertView.findViewById(R.id.row_name);
			item.setText(getGroupKey(groupPosition));
			
			NewsSymbolTextView indicator=(NewsSymbolTextView) convertView.findViewById(R.id.rowIndicator);
			if(isExpanded){
				indicator.setSymbolName("chevron-up");
			}else{
				indicator.setSymbolName("chevron-down");
			}

			
			return convertView;
		}
 
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
		public void setSelected(int groupPosition,int childPosition,boolean newValue){
			List<SettingsDataItem> items = (List<SettingsDataItem>) settings.values().toArray()[groupPosition];
			SettingsDataItem childItem = items.get(childPosition);
			childItem.setSelected(newValue);
		
		}
		
		public boolean isSelected(int groupPosition,int childPosition){
			List<SettingsDataItem> items = (List<SettingsDataItem>) settings.values().toArray()[groupPosition];
			SettingsDataItem childItem = items.get(childPosition);
			return childItem.isSelected();
		
		}
 
		@Override	
		public int getGroupCount() {
			return settings.size();
		}
 
		@Override
		public int getChildrenCount(int groupPosition) {
				return ((List<SettingsDataItem>) settings.values().toArray()[groupPosition]).size();
		}
 
		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}
 
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}
 
		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}
 
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}
 
		@Override
		public boolean hasStableIds() {
			return false;
		}
		
		@Override
		public void onGroupCollapsed(int groupPosition) {
			super.onGroupCollapsed(groupPosition);
		}
 
		/**
		 * Rebinds rows on expand so they reflect marks set while the group was collapsed, such as
		 * by setSelectedOverlays.
		 */
		@Override
		public void onGroupExpanded(int groupPosition) {
			notifyDataSetChanged();
			super.onGroupExpanded(groupPosition);
		}	

		
		public String getGroupKey(int index){
				return (String) settings.keySet().toArray()[index];
		}
		
	}
	
	/**
	 * Assigned in onCreateView; null before then and after onDestroy.
	 */
	private ExpandableListView settingsList;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.radar_settings_fragment, container,false);
		settingsList=(ExpandableListView)view.findViewById(R.id.settingsList);
		
		return view;
		
	}
	
	/**
	 * Assumes bindSettingsList has run, since the adapter is used without a null check; afterwards
	 * the fragment holds no list data, and setters that read it would throw.
	 */
	@Override
		public void onDestroy() {
			super.onDestroy();
			settingsList.setOnChildClickListener(null);
			settingsAdapter.onDestroy();
			settingsAdapter = null;
			settingsList = null;
			mapSettings=null;
			overlays=null;
			layouts=null;
			weatherAlerts=null;

			if(map!=null){
				map=null;
			}
		}

	/**
	 * Call after onCreateView and after the layer, overlay and alert arrays are set. Builds a new
	 * adapter with all marks false, expands all four groups, then unchecks every list position so
	 * no row starts in the list's checked state.
	 */
	public void bindSettingsList(){
		settingsAdapter=new SettingsListAdapter(layouts,overlays,weatherAlerts,mapSettings);
		settingsList.setAdapter(settingsAdapter);
		
		for(int ptr=0;ptr<settingsAdapter.getGroupCount();ptr++){
			settingsList.expandGroup(ptr);
		}
		
		for(int ptr=0;ptr<settingsList.getCount();ptr++){
			settingsList.setItemChecked(ptr,false);
		}

		
	
	}
	
}
