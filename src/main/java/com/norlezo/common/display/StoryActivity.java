/*
 * Shows one story in a fragment, taking its source from the arguments that onCreate reads: a
 * channel plus item index, a direct story URL, or ready-made HTML text. For the first two sources,
 * onActivityCreated builds a URL and starts RetrieveStoryTask. That task fetches and parses the
 * item in the background, then fills the title, dateline, byline, media buttons and a WebView with
 * the story body. For channel items, RetrieveImageTask loads the lead image alongside it.
 * mRssChannelItem is shared state: it is first taken from the channel and then replaced by the
 * fetched item, and the play methods read it when a button is tapped.
 */
package com.norlezo.common.display;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.norlezo.common.R;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.rss.RssChannel;
import com.norlezo.common.feed.rss.RssChannelItem;
import com.norlezo.common.network.DataCache;
import com.norlezo.common.utility.DateUtility;
import com.norlezo.common.utility.StringUtility;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.util.Date;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class StoryActivity extends Fragment {
	
	private static final String TAG = "StoryActivity";

	private RssChannel mRssChannel;
	private RssChannelItem mRssChannelItem;
	private NorleZoApp mApp;
	private String channelID;
	/**
	 * Holds -1 when no ChannelItemIndex argument was given; it is only read on the channel path.
	 */
	private int channelItemIndex;
	private String storyURL;
	private String storyText;
	private RetrieveStoryTask retrieveStoryTask;
	private ProgressDialog mProgressDialog;
	private RetrieveImageTask retrieveImageTask;
	/**
	 * Prefix shown before the creator's name; the byline stays hidden if either this or the
	 * creator is empty.
	 */
	private String byLineLabel;
	
	private String title;
	private String dateStr;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState)
	{	    
		return inflater.inflate(R.layout.display_story, container, false);
	}
	
	/**
	 * Runs after onCreate has filled the argument fields and after onCreateView, so getView()
	 * already exists. The sources are checked in the order channel ID, story URL, story text, and
	 * only the first non-null one is used.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		String guidURL = null;
		
		if(channelID != null)
		{
			mRssChannel = mApp.getChannelManager().getChannelID(channelID);
			if(mRssChannel != null)
			{
				// Precondition: a ChannelID argument must come with a valid ChannelItemIndex,
				// because the index goes straight into the item list.
				mRssChannelItem = mRssChannel.getItems().get(channelItemIndex);
				// Example: a channel link "a?b=1&teases=true" with guid G becomes
				// "a?b=1&teases=true&item=G", and the next line turns that into "a?b=1&item=G".
				guidURL = mRssChannel.getLink() + "&item=" + mRssChannelItem.getGuid();
				// replaceFirst takes a regex, but this pattern has no special characters, so it
				// matches literally and removes only the first occurrence.
				guidURL = guidURL.replaceFirst("&teases=true", "");
			}
		} else if(storyURL != null) {
			guidURL = storyURL;
		} else if(storyText != null) {
			//In this case we just want to directly put the story text into a webview
			
			//hide the share button
			View shareButton = getActivity().findViewById(R.id.branding_share_btn);
			// No channel item exists on this path, so the share button, which lives in the host
			// activity rather than the fragment's view, is hidden.
			shareButton.setVisibility(View.GONE);
			
			View v = getView();
			TextView titleTextView = (TextView) v.findViewById(R.id.story_title);
			titleTextView.setText(title);
			
			TextView datelineTextView = (TextView) v.findViewById(R.id.story_datetime);
			datelineTextView.setText(dateStr);
			
			WebView storyTextView = (WebView) v.findViewById(R.id.story_text);
	    	storyTextView.setWebViewClient(new StoryWebViewClient());
	    	// this will enable javascript
	    	storyTextView.getSettings().setJavaScriptEnabled(true);
	    	storyTextView.getSettings().setPluginsEnabled(true);
	    	// guidURL stays null on this path, so no fetch task starts; the HTML is shown as
	    	// given, with no base URL.
	    	storyTextView.loadDataWithBaseURL(null, storyText, "text/html", "UTF-8", "");
		}
		
		if(guidURL != null){
			try {
				// Turns percent-escapes back into characters and '+' into spaces; UTF-8 is always
				// supported in Java, and if decoding failed the undecoded URL would be kept.
				guidURL = URLDecoder.decode(guidURL, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				Log.i(TAG, e.getMessage());
				e.printStackTrace();
			}
			// mRssChannelItem is only non-null here on the channel path, so a story opened by URL
			// gets no lead image.
			if(mRssChannelItem != null && channelID != null)
			{
				// Prefers the "Full" image and falls back to the item's default image URL; if
				// neither exists, no image task starts.
				String imageUrl = mRssChannelItem.getImageUrl("Full");
				if(imageUrl == null)
					imageUrl = mRssChannelItem.getImageUrl();
				if(imageUrl != null)
				{
					retrieveImageTask = new RetrieveImageTask(getActivity(), mApp, imageUrl, getView());
					retrieveImageTask.execute();
				}
			}
			
			// Runs on both the channel and URL paths; on the URL path channelID is null and is
			// passed that way to the cache lookup.
			retrieveStoryTask = new RetrieveStoryTask(getActivity(), mApp, guidURL, true, getView());
			retrieveStoryTask.execute();
		}
	}
	
	/**
	 * Reads every argument once, before onActivityCreated uses them. ChannelItemIndex arrives as a
	 * string and is parsed, so "3" becomes 3, a missing value becomes -1, and a non-numeric value
	 * throws NumberFormatException.
	 */
	public void onCreate(Bundle icicle)
    {
    	super.onCreate(icicle);
        mApp = (NorleZoApp) getActivity().getApplication();
        channelID = (String) getArguments().get("ChannelID");
        byLineLabel = (String) getArguments().get("ByLineLabel");
        channelItemIndex = getArguments().get("ChannelItemIndex") != null ? Integer.valueOf((String) getArguments().get("ChannelItemIndex")) : -1;
        storyURL = (String) getArguments().get("StoryURL");
        storyText = (String) getArguments().get("StoryText");
        title = (String) getArguments().get("StoryTitle");
        dateStr = (String) getArguments().get("DateString");
    }
    
    /**
     * A cancelled AsyncTask never reaches onPostExecute, so the progress dialog that onPostExecute
     * would normally dismiss has to be closed here.
     */
    public void onDestroy()
    {
    	super.onDestroy();
    	if(retrieveStoryTask != null && retrieveStoryTask.getStatus() != AsyncTask.Status.FINISHED)
    	{
	    	retrieveStoryTask.cancel(true);
	    	if(mProgressDialog != null && mProgressDialog.isShowing())
	    	{
	    		mProgressDialog.dismiss();
	    	}
    	}
    	if(retrieveImageTask != null && retrieveImageTask.getStatus() != AsyncTask.Status.FINISHED)
    	{
    		retrieveImageTask.cancel(true);
    	}
    }
	
    /**
     * Uses whichever item is current, which is the fetched item once the story task has finished.
     */
    public void onPlayAudio(View v)
    {
    	String streamUrl = null;
    	if(mRssChannelItem != null)
    	{
        	streamUrl = mRssChannelItem.getAudioUrl();
    	}
		// Covers both a missing item and a missing or empty audio URL; the error dialog's OK
		// button only closes it.
		if(!StringUtility.isNullOrEmpty(streamUrl))
		{
	        TreeMap<String, String> params = new TreeMap<String, String>();	        
	        params.put("DisplayName", mRssChannelItem.getTitle());	        
	        params.put("MediaUrl", streamUrl);
	        
	        TreeMap<String, String> flurryParams = new TreeMap<String, String>();	        
	        flurryParams.put("DisplayName", mRssChannelItem.getTitle());	        
	        flurryParams.put("URL", streamUrl);	        
	        FlurryAgent.onEvent("Audio Played", flurryParams);
	        // The MediaPlayer display receives the title and stream URL as DisplayName and
	        // MediaUrl parameters.
	        mApp.getDisplayManager().pushDisplayType("MediaPlayer", params, null, true);
		}
		else
		{
        	AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        	adb.setTitle("Playback Error");
        	adb.setMessage("Unable to locate the audio file.\n");
        	adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        	              public void onClick(DialogInterface dlg, int sumthin) {
        	              }
        	            });
        	 
        	adb.show();
		}
    }
    
    /**
     * A stream URL chosen for the current network type takes precedence over the flash link, which
     * opens a standalone web activity in landscape.
     */
    public void onPlayVideo(View v)
    {
    	if(null != mRssChannelItem)
    	{
	    	String streamUrl;
			streamUrl = mRssChannelItem.getVideoUrl(mApp.getNetworkType());
			String flashUrl = mRssChannelItem.getFlashLink();
			if(!StringUtility.isNullOrEmpty(streamUrl))
			{
		        TreeMap<String, String> params = new TreeMap<String, String>();	        
		        params.put("DisplayName", mRssChannelItem.getTitle());	        
		        params.put("MediaUrl", streamUrl);
		        
		        TreeMap<String, String> flurryParams = new TreeMap<String, String>();	        
		        flurryParams.put("DisplayName", mRssChannelItem.getTitle());	        
		        flurryParams.put("URL", streamUrl);	        
		        FlurryAgent.onEvent("Video Played", flurryParams);
		        mApp.getDisplayManager().pushDisplayType("MediaPlayer", params, null, true);
		        return;
			}
			if(flashUrl != null) {
				Intent browserIntent = new Intent(getActivity(),
					StandaloneWebActivity.class);
				
				browserIntent.putExtra("Url", flashUrl);
				browserIntent.putExtra("Title", "Video Playback");
				browserIntent.putExtra("Orientation", "landscape");
				browserIntent.putExtra("displayType", "STAND_ALONE");
				mApp.setNoSplashResume(true);
				startActivity(browserIntent);
				return;
			}
    	}
		// Reached when there is no item, or when it has neither a video URL nor a flash link.
		AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
    	adb.setTitle("Playback Error");
    	adb.setMessage("Unable to locate the video file.\n");
    	adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    	              public void onClick(DialogInterface dlg, int sumthin) {
    	              }
    	            });
    	 
    	adb.show();
	}
	
	/**
	 * Handles every link tapped in the story body and always returns true, so the WebView never
	 * navigates by itself.
	 */
	private class StoryWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean retVal = false;
			
			// The literal URL "RICH_MEDIA" starts video playback; any other URL opens in
			// StandaloneWebActivity.
			if("RICH_MEDIA".equals(url)) {
				onPlayVideo(view);
			} else {
				Intent browserIntent = new Intent(getActivity(),
					StandaloneWebActivity.class);
				browserIntent.putExtra("Url", url);
				browserIntent.putExtra("displayType", "STAND_ALONE");
				mApp.setNoSplashResume(true);
				startActivity(browserIntent);
			}
			retVal = true;
			return retVal;
		}
	}
	
	/**
	 * Fetches the story URL through the data cache, parses it into an RssChannelItem, then fills
	 * the fragment's view with it.
	 */
	public class RetrieveStoryTask extends AsyncTask<Void, RssChannelItem, RssChannelItem> {
		private Context mContext;
		private NorleZoApp mApp;
		private String mGuidUrl;
		private boolean showFlashLink;
		private View v;

		public RetrieveStoryTask(Context context, NorleZoApp app, String guidUrl, boolean showFlashLink, View v) {
			this.mContext = context;
			this.mApp = app;
			this.mGuidUrl = guidUrl;
			this.showFlashLink = showFlashLink;
			this.v = v;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(getActivity(), "Story Loading", "Loading...", true);
			// No cancel listener is set, so backing out of the dialog closes it without stopping
			// the task.
			mProgressDialog.setCancelable(true);
		}

		@Override
		protected RssChannelItem doInBackground(Void... args) {
			// The cache lookup uses URL_CACHE_LIMIT and the fragment's channelID; onPostExecute
			// accepts a null result.
			return RssChannelItem.parse(mApp.getDataCache().retrieveCachedUrl(mGuidUrl, DataCache.URL_CACHE_LIMIT, channelID));
		}

		@Override
		protected void onProgressUpdate(RssChannelItem... progress) {
			
		}

		@Override
		protected void onPostExecute(RssChannelItem storyItem) {
			// The dialog is dismissed first, whatever the result; when the item is null, nothing
			// else in the view changes.
			mProgressDialog.dismiss();
			mRssChannelItem = storyItem;
			if(mRssChannelItem != null)
			{
				// Registers the fetched item with the app as the item to share.
				mApp.setShareableItem(mRssChannelItem);
				
				String linkStr = mRssChannelItem.getLink();
				if(linkStr == null)
				{
				}
				
				TextView titleTextView = (TextView) v.findViewById(R.id.story_title);
				titleTextView.setText(mRssChannelItem.getTitle());
				
				// Parses the pubDate as RFC 2822; if that returns null, the dateline is left
				// empty, otherwise it is formatted in the default locale's date-time style.
				Date pubDate = DateUtility.fromRfc2822(mRssChannelItem.getPubDate());
				if(pubDate != null)
				{
					TextView datelineTextView = (TextView) v.findViewById(R.id.story_datetime);
					datelineTextView.setText(DateFormat.getDateTimeInstance().format(pubDate));
				}
				
				if(StringUtils.isNotEmpty(mRssChannelItem.getCreator()) && StringUtils.isNotEmpty(byLineLabel))
				{
					TextView byLineTextView = (TextView) v.findViewById(R.id.story_by);
					byLineTextView.setVisibility(View.VISIBLE);
					byLineTextView.setText(byLineLabel + " " + mRssChannelItem.getCreator());
				}
				
            	String videoUrl = mRssChannelItem.getVideoUrl(mApp.getNetworkType());
            	String audioUrl = mRssChannelItem.getAudioUrl();
            	
            	Log.i(TAG, String.format("videoUrl: %s", videoUrl));
            	Log.i(TAG, String.format("audioUrl: %s", audioUrl));
            	
            	// Removes the flash link from the description before the length check below and
            	// before the body is loaded into the WebView.
            	mRssChannelItem.stripFlashLinkFromDescription();
            	
            	final View playVideoView1 = v.findViewById(R.id.story_play_video1);
            	// Each play button is shown only when its URL is non-null; its click listener is
            	// attached either way.
            	playVideoView1.setVisibility(videoUrl != null ? View.VISIBLE : View.GONE);
            	playVideoView1.setOnClickListener(new View.OnClickListener() {
            		public void onClick(View v) {
            			onPlayVideo(RetrieveStoryTask.this.v);
            		}
            	});
            	    

            	View playAudioView = v.findViewById(R.id.story_play_audio1);
            	playAudioView.setVisibility(audioUrl != null ? View.VISIBLE : View.GONE);
            	playAudioView.setOnClickListener(new View.OnClickListener() {
            		public void onClick(View v) {
            			onPlayAudio(v);
            		}
            	});
            	
            	// Longer stories also get play buttons at the bottom
            	if(mRssChannelItem.getDescription() != null && mRssChannelItem.getDescription().length() > 775)
            	{
                	// The 775-character threshold counts the HTML description after the flash link
                	// has been stripped.
                	View playVideoView2 = v.findViewById(R.id.story_play_video2);
                	playVideoView2.setVisibility(videoUrl != null ? View.VISIBLE : View.GONE);   
                	playVideoView2.setOnClickListener(new View.OnClickListener() {
                		public void onClick(View v) {
                			onPlayVideo(RetrieveStoryTask.this.v);
                		}
                	});
                	
                	View playAudioView2 = v.findViewById(R.id.story_play_audio2);
                	playAudioView2.setVisibility(audioUrl != null ? View.VISIBLE : View.GONE);                	
                	playAudioView2.setOnClickListener(new View.OnClickListener() {
                		public void onClick(View v) {
                			onPlayAudio(v);
                		}
                	});
            	}
            	
			    WebView storyTextView = (WebView) v.findViewById(R.id.story_text);
	        	storyTextView.setWebViewClient(new StoryWebViewClient());
	        	// this will enable javascript
	        	storyTextView.getSettings().setJavaScriptEnabled(true);
	        	storyTextView.getSettings().setPluginsEnabled(true);
	        	
	        	// The milliseconds timestamp gives each load a distinct history URL, such as
	        	// "StoryDisplay_" followed by the time value.
	        	long id = (new Date()).getTime();
	        	try
	        	{
	        		storyTextView.loadDataWithBaseURL(null, mRssChannelItem.getDescription(), "text/html", "UTF-8", "StoryDisplay_" + id);
	        	}
	        	catch(Exception e)
	        	{
	        		Log.i(TAG, "Problem loading story into webview: " + e.getMessage());
	        	}
	        	
		        // Analytics run only when the FlurryEventName argument was passed;
		        // StoryListActivity sets it to the display's name.
		        String flurryEventName = (String) getArguments().get("FlurryEventName");
		        if(flurryEventName != null)
		        {
		        	TreeMap<String, String> flurryParams = new TreeMap<String, String>();
		        	flurryParams.put("title", mRssChannelItem.getTitle());
		        	flurryParams.put("guid", mRssChannelItem.getGuid());
		        	flurryParams.put("link", mRssChannelItem.getLink());		        	
		        	FlurryAgent.onEvent(flurryEventName, flurryParams);
		        	FlurryAgent.onPageView();
		        }
			}
		}
	}
	
	/**
	 * Loads the story's lead image through the data cache in the background and places it in
	 * story_image.
	 */
	public class RetrieveImageTask extends AsyncTask<Void, Bitmap, Bitmap> {
		private Context mContext;
		private NorleZoApp mApp;
		private String mImageUrl;
		private View v;

		public RetrieveImageTask(Context context, NorleZoApp app, String imageUrl, View v) {
			this.mContext = context;
			this.mApp = app;
			this.mImageUrl = imageUrl;
			this.v = v;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Bitmap doInBackground(Void... args) {
			return mApp.getDataCache().retrieveCachedBitmap(mImageUrl);
		}

		@Override
		protected void onProgressUpdate(Bitmap... progress) {
		}

		@Override
		protected void onPostExecute(Bitmap storyBitmap) {
			ImageView imageView = (ImageView) v.findViewById(R.id.story_image);
			imageView.setImageBitmap(storyBitmap);
		    // Asks the image's parent to lay out again so the container fits the new bitmap; a
		    // null bitmap clears the image.
		    imageView.getParent().requestLayout();
		}
	}
}
