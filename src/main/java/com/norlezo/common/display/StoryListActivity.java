/*
 * Lists the stories of one channel in a fragment. onCreate resolves the manifest display named by
 * DisplayID to get its byline label and image mode. onActivityCreated starts RetrieveChannelTask,
 * whose onPostExecute shows either the "no items" label or the list bound to ActivityAdapter.
 * Tapping a row pushes a "Story" display whose parameters StoryActivity reads back as its
 * arguments, and onDestroy cancels an unfinished load and closes its dialog.
 */
package com.norlezo.common.display;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.norlezo.common.feed.manifest.ManifestDisplay;
import com.norlezo.common.feed.rss.RssChannel;
import com.norlezo.common.feed.rss.RssChannelItem;

import java.util.List;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class StoryListActivity extends Fragment {

	private NorleZoApp mApp;
	private String mChannelID;
	private RetrieveChannelTask retrieveChannelTask;
	private ProgressDialog mProgressDialog;
	private ManifestDisplay mDisplay;
	private String bylineLabel;
	private boolean itemOnClick;
	private static final String TAG = "StoryListActivity";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState)
	{	    
		return inflater.inflate(R.layout.display_story_list, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		retrieveChannelTask = new RetrieveChannelTask(getActivity(), mApp, mChannelID, getView());
		retrieveChannelTask.execute();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		itemOnClick = false; //set it first
		mApp = (NorleZoApp) getActivity().getApplication();


		// The DisplayID must resolve to a display, because mDisplay is used later without a null
		// check; the byline setting may be null.
		mDisplay = mApp.getAppManifest().findDisplayID((String) getArguments().get("DisplayID"));
		bylineLabel = mDisplay.getSettings().getSettings().get("BylineLabel");
		mChannelID = getArguments().getString("ChannelID");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if(retrieveChannelTask != null && retrieveChannelTask.getStatus() != AsyncTask.Status.FINISHED) {
			retrieveChannelTask.cancel(true);
			if(mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}

	/**
	 * Builds one row per channel item, inflating a fresh row on every call; the row id is simply
	 * its position.
	 */
	public class ActivityAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;
		private List<RssChannelItem> mChannelItemList;
		private AbsListView.LayoutParams mLayoutParams;
		private int showDefaultImages;

		public ActivityAdapter(Context c, List<RssChannelItem> channelItemList, int showDefaultImages) {
			mContext = c;
			mChannelItemList = channelItemList;
			mInflater = (LayoutInflater) c.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			// Rows fill the list's width and have a fixed height of 90 pixels.
			mLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 90);
			this.showDefaultImages = showDefaultImages;
		}

		public int getCount() {
			return mChannelItemList.size();
		}

		public Object getItem(int position) {
			return mChannelItemList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = mInflater.inflate(R.layout.display_story_item, null);
			v.setLayoutParams(mLayoutParams);
			RssChannelItem channelItem = mChannelItemList.get(position);
			TextView titleTextView = (TextView) v.findViewById(R.id.item_title);
			titleTextView.setText(channelItem.getTitle());

			/*
               0 = default story thumbnail when the item has none
               1 = hide image area when the item has no thumbnail
               2 = always hide image area
			 */

			TextView teaserTextView = (TextView) v.findViewById(R.id.item_tease);
			teaserTextView.setText(channelItem.getTease());
			ImageView imageView = (ImageView) v.findViewById(R.id.item_image);
			String imageUrl = channelItem.getImageUrl("Thumb");
			boolean removeImageView = false;
			// Image modes are traced as follows: 2 always hides the image; 0 shows the thumbnail
			// or the app's default thumb; 1 shows the thumbnail if there is one and otherwise
			// falls to the else branch and hides the image; any other value hides it.
			if(showDefaultImages == 2) {
				removeImageView = true;
			} else if(showDefaultImages == 0) {
				Bitmap bitmap = null;
				if(imageUrl != null)
					bitmap = mApp.getDataCache().retrieveCachedBitmap(imageUrl);
				else
					bitmap = mApp.getBrandingStoryDefaultThumb();
				imageView.setImageBitmap(bitmap);
			}
			else if(imageUrl != null && showDefaultImages == 1) {
				Bitmap bitmap = mApp.getDataCache().retrieveCachedBitmap(imageUrl);
				imageView.setImageBitmap(bitmap);
			} else {
				removeImageView = true;
			}
			if(removeImageView) {
				//remove image view from layout
				imageView.setVisibility(View.GONE);
				//set a small left margin on the parent
				RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.storylistitem);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)rl.getLayoutParams();
				
				// The 5-pixel left margin takes the place of the hidden image. The cast above
				// requires storylistitem to sit inside a LinearLayout in display_story_item.
				lp.setMargins(5, 0, 0, 0);
			}
			return v;
		}
	}

	/**
	 * Looks up the channel by ID in the background, then fills the list or shows the empty label.
	 */
	public class RetrieveChannelTask extends AsyncTask<Void, RssChannel, RssChannel> {
		private Context mContext;
		private NorleZoApp mApp;
		private String mChannelID;

		private View v;

		public RetrieveChannelTask(Context context, NorleZoApp app, String channelID, View v) {
			this.mContext = context;
			this.mApp = app;
			this.mChannelID = channelID;
			this.v = v;
		}

		protected void onPreExecute() {
			// The dialog is titled with the display's name and is dismissed on both branches of
			// onPostExecute.
			mProgressDialog = ProgressDialog.show(mContext, mDisplay.getName(), "Loading Stories...");
		}

		@Override
		protected RssChannel doInBackground(Void... args) {
			return mApp.getChannelManager().getChannelID(mChannelID);
		}

		@Override
		protected void onProgressUpdate(RssChannel... progress) {

		} 

		@Override
		protected void onPostExecute(RssChannel rssChannel) {

			// A cancelled task skips all view work; onDestroy dismisses the dialog in that case.
			if(!isCancelled()) {
				TextView noItemsAvailableLabel = (TextView) v.findViewById(R.id.no_items_available);
				// Treats a null channel, a null item list and an empty list the same way.
				boolean displayNoItemsAvailable = rssChannel == null || rssChannel.getItems() == null || rssChannel.getItems().size() == 0;
				if(noItemsAvailableLabel != null)
					noItemsAvailableLabel.setVisibility(displayNoItemsAvailable ? RelativeLayout.VISIBLE : RelativeLayout.GONE);
				if(displayNoItemsAvailable)
				{
				    mProgressDialog.dismiss();
				}
				else
				{
					ListView itemListView = (ListView) v.findViewById(R.id.item_list);
					itemListView.setAdapter(new ActivityAdapter(mContext, rssChannel.getItems(), mDisplay.getShowDefaultImages()));
		
					itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
						public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		
							TreeMap<String, String> parameters = new TreeMap<String, String>();
	
							if(StringUtils.isNotEmpty(bylineLabel))
								parameters.put("ByLineLabel", bylineLabel);
	
							parameters.put("ChannelID", getArguments().getString("ChannelID"));
	
							// The position is passed as a string because StoryActivity parses
							// ChannelItemIndex from a String.
							parameters.put("ChannelItemIndex", Integer.valueOf(position).toString());
							// StoryActivity only sends its analytics event when this name is
							// present.
							parameters.put("FlurryEventName", mDisplay.getName());
	
							mApp.getDisplayManager().pushDisplayType("Story", parameters, mDisplay, true);
						}
					});
					mProgressDialog.dismiss();
				}
			}
		}
	}
	
	static class ViewHolder {
	    TextView titleTextView;
	    TextView teaserTextView;
	    ImageView imageView;
	}
}
