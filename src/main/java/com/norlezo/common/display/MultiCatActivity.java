/*
 * Shows one multi-category screen as a list of sections, one for each child display of the display
 * named by the DisplayID argument. onCreate resolves that display, orders its children with
 * sortDisplays and registers the fragment as sort handler; onActivityCreated then starts a
 * RetrieveChannelTask on the inflated view. The task walks the children off the UI thread. It
 * turns each child without a ChannelID into a user-content section and each channel that has items
 * into a story section, and hands the sections one at a time to the UI thread, where they are
 * appended to the adapter's list. Clicks on section headers or story rows push a further display
 * through the app's display manager.
 */
package com.norlezo.common.display;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlezo.common.R;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.manifest.AppSettings;
import com.norlezo.common.feed.manifest.ManifestDisplay;
import com.norlezo.common.feed.manifest.ManifestDisplayMetadata;
import com.norlezo.common.feed.manifest.MultiCatInfo;
import com.norlezo.common.feed.rss.RssChannel;
import com.norlezo.common.feed.rss.RssChannelItem;
import com.norlezo.common.utility.SeparatedListAdapter;
import com.norlezo.common.utility.StringUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MultiCatActivity extends Fragment implements NorleZoApp.ISortHandler {
	private static final String TAG = "MultiCatActivity";
	/**
	 * Shared with the task, which shows it in onPreExecute and closes it in onPostExecute;
	 * onDestroy also closes it while a load is still running.
	 */
	private ProgressDialog mProgressDialog;
	private NorleZoApp mApp;
	private ManifestDisplay mDisplay;
	private Intent mIntent;
	/**
	 * Kept so onDestroy can cancel a load that has not finished.
	 */
	private RetrieveChannelTask retrieveChannelTask;
	
	static class ViewHolder {
        ImageView imageView;
        TextView titleTextView;
        TextView teaserTextView;
    }
    
    /**
     * Loader built for one view: the constructor wires the adapter and both click handlers, and
     * execute() must follow, since sections only reach the adapter through onProgressUpdate.
     */
    public class RetrieveChannelTask extends AsyncTask<Void, SeparatedListAdapter.Section, Integer> {
    	
    	private Context mContext;
    	private ManifestDisplay mDisplay;
    	private NorleZoApp mApp;
    	private View v;
    	/**
    	 * Child displays in the same order as the published sections, so an index into this list
    	 * equals a section index; both click handlers rely on that match.
    	 */
    	private ArrayList<ManifestDisplay> mVisibleDisplays;
    	private ManifestDisplayMetadata mMetadata;
    	private int mMenuColor;
    	private int mHighlightColor;
    	private ArrayList<SeparatedListAdapter.Section> mSectionList;
    	private SeparatedListAdapter mMainAdapter;
        
        public RetrieveChannelTask(Context context, NorleZoApp app, ManifestDisplay display, View v) {
        	this.mContext = context;
        	this.mApp = app;
        	this.mDisplay = display;
        	this.v = v;
        	this.mVisibleDisplays = new ArrayList<ManifestDisplay>();
        	this.mMetadata = this.mDisplay.getSettings().getMetadata();
        	AppSettings appSettings = this.mApp.getAppManifest().getSettings();
        	// The menu color is the normal section header color; the highlight color replaces it
        	// for children whose metadata marks them highlighted.
        	this.mMenuColor = appSettings.getBrandingColorOfType("MenuColorHex");
        	this.mHighlightColor = appSettings.getBrandingColorOfType("HighlightColorHex");
        	
        	
        	mSectionList = new ArrayList<SeparatedListAdapter.Section>();
	        // The adapter is given mSectionList itself, so sections added later in
	        // onProgressUpdate show up after notifyDataSetChanged.
	        mMainAdapter = new SeparatedListAdapter(mContext, mSectionList, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The header view's tag holds its section index, which indexes
					// mVisibleDisplays directly.
					Integer position = (Integer)v.getTag();
					Log.i(TAG, String.format("SLA click tag: %d", position));
					
					ManifestDisplay childDisplay = mVisibleDisplays.get(position.intValue());
					if (childDisplay != null) {
						String channelID = childDisplay.getSettings().getSettings().get("ChannelID");

						// A channel section opens the child display itself and passes its channel;
						// a section without a channel opens the child as a UGC display.
						if (channelID != null) {
							TreeMap<String,String> parameters = new TreeMap<String, String>();
							parameters.put("DisplayName", childDisplay.getName());
							parameters.put("DisplayID", childDisplay.getDisplayID());
							parameters.put("ChannelID", channelID);
							
							mApp.getDisplayManager()
								.pushDisplay(childDisplay.getDisplayID(), false, parameters, true);
							}
						else {
							TreeMap<String,String> parameters = new TreeMap<String, String>();
							parameters.put("DisplayName", childDisplay.getName());
							parameters.put("DisplayID", childDisplay.getDisplayID());

			    			mApp.getDisplayManager()
			    				.pushDisplayType("UGC", parameters, childDisplay);
						}
					}
				}
			});
    		
    		final ListView itemListView = (ListView)v.findViewById(R.id.item_list);
    		itemListView.setAdapter(mMainAdapter);
    		itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
					SeparatedListAdapter adapter = (SeparatedListAdapter)itemListView.getAdapter();
					// Turns the flat list position into a section and a row within it, so row 1 of
					// section 2 is the second story of the third visible child.
					SeparatedListAdapter.IndexPath indexPath = adapter.getIndexPathForPosition(position);
					Log.i(TAG, String.format("LVI click tag: section %d, row %d", indexPath.section, indexPath.row));
										
					ManifestDisplay childDisplay = mVisibleDisplays.get(indexPath.section);
					if (childDisplay != null) {
						String channelID = childDisplay.getSettings().getSettings().get("ChannelID");

						TreeMap<String,String> parameters = new TreeMap<String,String>();
						if (childDisplay.getSettings().getSettings().get("BylineLabel") != null)
							parameters.put("ByLineLabel", childDisplay.getSettings().getSettings().get("BylineLabel"));
						parameters.put("ChannelID", channelID);
						// The row is the item's index in the channel's item list, because each
						// section's adapter shows the channel items starting at index 0.
						parameters.put("ChannelItemIndex", Integer.valueOf(indexPath.row).toString());
						// The event name is taken from the parent multi-category display, not from
						// the child.
						parameters.put("FlurryEventName", mDisplay.getName());
						
						mApp.getDisplayManager()
							.pushDisplayType("Story", parameters, childDisplay, true);
						}
					}
    		});
        }
        
        protected void onPreExecute() {
        	// Show a progress dialog while the channels load
        	mProgressDialog = ProgressDialog.show(mContext, mDisplay.getName(), "Loading Stories...");
        }
        
        @Override
        protected Integer doInBackground(Void ... params) {
        	
        	// Runs on the worker thread; each qualifying child is added to mVisibleDisplays before
        	// its section is published, which keeps the two in the same order.
        	for (ManifestDisplay childDisplay: mDisplay.getChildDisplays()) {
        		
        		String channelID = childDisplay.getSettings().getSettings().get("ChannelID");
        		
        		// Children without a channel become user-content sections whose header uses the
        		// display name, the optional TeaseAssetID image and TeaseBackgroundColorHex, or
        		// light gray when no color is given.
        		if (channelID == null) {
        			Map<String, String> displaySettings = childDisplay.getSettings().getSettings();
        			String teaseText = childDisplay.getName();
        			String teaseBackgroundImageName = displaySettings.get("TeaseAssetID");
                    String teaseBackgroundColorHex = displaySettings.get("TeaseBackgroundColorHex");
                    
                	Bitmap assetBitmap = null;
                	if (teaseBackgroundImageName != null)
                		assetBitmap = mApp.getAssetManager().getAssetID(teaseBackgroundImageName);
					
                	int teaseBackgroundColor = Color.LTGRAY;
                	if (teaseBackgroundColorHex != null)
                		teaseBackgroundColor = Color.parseColor(teaseBackgroundColorHex);
                	
                	mVisibleDisplays.add(childDisplay);
                	SeparatedListAdapter.Section section = new SeparatedListAdapter.Section (
                			teaseText, 
                			new UGCActivity.ActivityAdapter(), 
                			teaseBackgroundColor,
                			assetBitmap,
                			null);
        			publishProgress(section);
                	
        			continue;
        		}
        		
        		RssChannel channel = mApp.getChannelManager().getChannelID(channelID);
        		
        		// A channel the channel manager does not know, or one with no items, gets no
        		// section and no entry in mVisibleDisplays.
        		if (channel == null)
        			continue;
        		
        		List<RssChannelItem> items = channel.getItems();
				if (items.size() > 0) {
					
					int highlightColor = mMenuColor;
					// Without metadata for this child the section shows 2 items in the menu color;
					// metadata sets both the load count and the highlighting.
					int loadCount = 2; // default item load count
					if (mMetadata != null) {
						MultiCatInfo multiCatInfo = mMetadata.get(childDisplay.getDisplayID());
						if (multiCatInfo != null) {
							if (multiCatInfo.isHighlighted())
								highlightColor = mHighlightColor;
							loadCount = multiCatInfo.getLoadCount();
						}
					}

					mVisibleDisplays.add(childDisplay);
					// The section receives a More label with the channel's total item count and
					// the load count; for a channel of 12 items with load count 3, the row adapter
					// below shows min(12, 3) = 3 stories.
					SeparatedListAdapter.Section section = new SeparatedListAdapter.Section (
							childDisplay.getName(),
							new ActivityAdapter(
									mContext, 
									items, 
									loadCount,
									childDisplay.getShowDefaultImages()),
							highlightColor,
							"More",
							items.size(),
							loadCount);
					
			        
					publishProgress(section);
				}
        	}
    		
    		// Always 0; onPostExecute does not read it.
    		return 0;
        }
        
        /**
         * Runs on the UI thread, so the list the adapter reads is only changed there; one section
         * arrives per publishProgress call.
         */
        protected void onProgressUpdate(SeparatedListAdapter.Section... section) {
    		mSectionList.add(section[0]);
        	mMainAdapter.notifyDataSetChanged();
        }
        
        protected void onPostExecute(Integer stackSize) {
        	
        	mMainAdapter.notifyDataSetChanged();
        	
        	// Dismiss can fail once the dialog's window is gone, for example after the host
        	// activity has ended; the error is logged and ignored.
        	try { mProgressDialog.dismiss(); } catch (Exception e) {
        		Log.i(TAG,"Could not close the dialog window"); 
				}
        }
    }
    
    /**
     * Story rows for one channel section; the row count is capped at the load count, and images
     * come through the fragment's mApp.
     */
    public class ActivityAdapter extends BaseAdapter {
		
        private Context mContext;
        private List<RssChannelItem> mChannelItemList;
        private int mLoadCount;
        private LayoutInflater mInflater;
        private AbsListView.LayoutParams mLayoutParams;
		/**
		 * Image mode: 0 shows a thumbnail or the branding default, 1 shows a thumbnail only when
		 * one exists, and 2 or any other value hides the image.
		 */
		private int showDefaultImages;
        
        public ActivityAdapter(Context context, 
        		List<RssChannelItem> channelItemList, 
        		int loadCount,
        		int showDefaultImages) {
            mContext = context;
            mChannelItemList = channelItemList;
            mLoadCount = loadCount;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.mLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 90);
            this.showDefaultImages = showDefaultImages;
        }

        public int getCount() {
        	// For example, 12 items with load count 2 give 2 rows, and load count 0 gives none.
        	return Math.min(mChannelItemList.size(), mLoadCount);
        }

        public Object getItem(int position) {
            return mChannelItemList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }
        
        public View getView(int position, View convertView, ViewGroup parent) {
            
        	// Each call inflates a fresh row with a fixed 90-pixel height; convertView is not
        	// reused.
        	View v = mInflater.inflate(R.layout.display_story_item, null);
        	v.setLayoutParams(mLayoutParams);
        	
        	RssChannelItem channelItem = mChannelItemList.get(position);
        	
        	TextView titleTextView = (TextView)v.findViewById(R.id.item_title);
        	titleTextView.setText(channelItem.getTitle());
        	
        	TextView teaserTextView = (TextView)v.findViewById(R.id.item_tease);
        	teaserTextView.setText(channelItem.getTease());
        	
    		ImageView imageView = (ImageView)v.findViewById(R.id.item_image);
    		String url = channelItem.getImageUrl("Thumb");
    		// With mode 0 and no Thumb URL, the branding default thumbnail is shown; with mode 1
    		// and no URL, the image is hidden.
    		boolean hideImageView = false;
    		
    		if(showDefaultImages == 2)
    			hideImageView = true;
    		else if(showDefaultImages == 0) {
    			imageView.setImageBitmap(url != null ? 
	        			mApp.getDataCache().retrieveCachedBitmap(url) :
	        			mApp.getBrandingStoryDefaultThumb());
	        		
	        	}else if (url != null && showDefaultImages == 1){

	        	imageView.setImageBitmap(
	        		mApp.getDataCache().retrieveCachedBitmap(url));
	        	}
        	else
        		hideImageView = true; 
        	
        	// Hiding the image also sets a 5-pixel left margin on the storylistitem layout, whose
        	// parameters must be LinearLayout.LayoutParams or the cast fails.
        	if(hideImageView){
        		imageView.setVisibility(View.GONE);
        		RelativeLayout l = (RelativeLayout) v.findViewById(R.id.storylistitem);
        		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)l.getLayoutParams();
        		p.setMargins(5, 0, 0, 0);
        	}
        	
            return v;
        }
    }
    
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstaceState) {
		return inflater.inflate(R.layout.display_multicat, container, false); 
	}
    
    @Override 
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);

        // getView() only returns the layout once onCreateView has run, which is why the task
        // starts here and not in onCreate.
        retrieveChannelTask = new RetrieveChannelTask(getActivity(), mApp, mDisplay, getView());
        retrieveChannelTask.execute();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	
    	mApp = (NorleZoApp)getActivity().getApplication();
    	// mDisplay must be resolved before onActivityCreated hands it to the task.
    	mDisplay = mApp.getAppManifest().findDisplayID(getArguments().getString("DisplayID"));
    	// Sorting runs before the task reads the children, so the sections follow the saved order.
    	sortDisplays();
    	mApp.setSortHandler(this);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further sections; the dialog is closed here because AsyncTask skips
        // onPostExecute after a cancel.
        if (retrieveChannelTask != null && retrieveChannelTask.getStatus() != AsyncTask.Status.FINISHED) {
            retrieveChannelTask.cancel(true);
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }
    
    /**
     * Reorders, in place, the child list returned by getChildDisplays, using the app's saved order
     * for this display, which is a list of IDs separated by |. Children without a ChannelID keep
     * their 1-based position, and the listed IDs fill positions 1, 2, 3 and so on while skipping
     * those reserved ones. For example, with children A, U, B, where U has no channel, and saved
     * order B|A: U keeps 2, B gets 1, and A would get 2 but skips to 3, which gives B, U, A.
     */
    private void sortDisplays() {
    	String orderString = mApp.getDisplayOrder(mDisplay.getDisplayID());
    	// Without a saved order, the children stay as they are.
    	if (orderString != null) {
    		List<String> orderList = StringUtility.listFromString(orderString, "|");
	    	ArrayList<ManifestDisplay> childDisplays = mDisplay.getChildDisplays();
	    	int idx = 1;
	    	
			ArrayList<String> ugcIdxList = new ArrayList<String>();
			for (ManifestDisplay display: childDisplays) {				
				if (display.getSettings().getSettings().get("ChannelID") == null) {
					display.setOrder(idx);
					ugcIdxList.add(String.valueOf(idx));
				}
				idx += 1;
			}
			
			// offset only grows, so each later ID is also pushed past every reserved position
			// already skipped.
			int offset = 0;
			// A channel child missing from the saved order keeps whatever order value it already
			// had.
			for (int ii = 0; ii < orderList.size(); ++ii) {
				String displayID = orderList.get(ii);
				for (ManifestDisplay display: childDisplays) {
					if (displayID.equals(display.getDisplayID())) {
						while (ugcIdxList.contains(String.valueOf(ii + 1 + offset)) == true)
							offset += 1;
						display.setOrder(ii + 1 + offset);
					}
				}
			}
				
			// Ties keep their current relative order, because Collections.sort is stable.
			Collections.sort(childDisplays, new Comparator<ManifestDisplay>() {
				public int compare(ManifestDisplay o1, ManifestDisplay o2) {
					int p1Order = o1.getOrder();
					int p2Order = o2.getOrder();
					if (p1Order < p2Order)
						return -1;
					if (p1Order > p2Order)
						return 1;
					return 0;
				}
			});
    	}
    }
    
	/**
	 * Re-sorts the children, but does not rebuild sections that have already loaded.
	 */
	public void onSortComplete(View view) {
		sortDisplays();
	}
	
	/**
	 * Maps a visible section index back to its child using the same tests as doInBackground: every
	 * channel-less child counts, and a channel child counts only if its channel exists and has
	 * items. Returns null when the index is past the last visible child.
	 */
	private ManifestDisplay getVisibleDisplayAt(int index) {
		int idx = 0;
		for (ManifestDisplay childDisplay: mDisplay.getChildDisplays()) {
			String channelID = childDisplay.getSettings().getSettings().get("ChannelID");
			if (channelID == null)
				idx += 1;
			else {
				RssChannel channel = mApp.getChannelManager().getChannelID(channelID);
				
				if (channel == null)
					continue;
				
				List<RssChannelItem> items = channel.getItems();
				if (items.size() > 0) {
					if (index == idx)
						return childDisplay;
					idx += 1;
				}
			}
		}
		return null;
	}
}
