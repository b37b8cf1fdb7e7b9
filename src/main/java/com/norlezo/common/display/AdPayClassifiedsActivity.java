package com.norlezo.common.display;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.norlezo.common.R;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.adpay.AdPayAd;
import com.norlezo.common.feed.adpay.AdPayFeed;
import com.norlezo.common.feed.manifest.ManifestDisplay;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Lists AdPay ads either from a manifest display's full feed (DisplayID) or from a search
 * (SearchTerms, optional SearchCategoryID). The feed loads on a background task behind a progress
 * dialog.
 */
public class AdPayClassifiedsActivity extends Fragment {

	@SuppressWarnings("unused")
	private static final String TAG = "AdPayClassifiedsActivity";
	
	private NorleZoApp mApp;
    private RetrieveAdPayTask retrieveAdPayTask;
    private ProgressDialog mProgressDialog;
	private ManifestDisplay mDisplay;
	private String mSearchTerms;
	private String mCategoryID;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
		View v = inflater.inflate(R.layout.display_adpay_classifieds, container, false);

		// bind the search box to its search action
		final EditText searchBox = (EditText)v.findViewById(R.id.search_text);
		// Only display-backed lists get a search box. The search pushed below passes no DisplayID,
		// so its result list has mDisplay null and hides the box.
		if (mDisplay != null) {
			searchBox.setVisibility(View.VISIBLE);
			searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			    @Override
			    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			        boolean handled = false;
			        // IME_NULL covers the hardware Enter key. Both actions are consumed and close
			        // the keyboard, even when the trimmed text is empty and no search is pushed.
			        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
						InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			        	String searchTerms = searchBox.getText().toString().trim();
			        	if (searchTerms.length() > 0) {
				        	TreeMap<String, String> params = new TreeMap<String, String>();
				        	TreeMap<String, String> flurryParams = new TreeMap<String, String>();
							params.put("SearchTerms", searchTerms);
							flurryParams.put("search terms", searchTerms);
							if (mDisplay != null) {
								// if this is a system classifieds, then add the search category id
								params.put("SearchCategoryID", mDisplay.getSettings().getSettings().get("SearchCategoryID"));
								flurryParams.put("category", mDisplay.getSettings().getSettings().get("SearchCategoryID"));
							}
							// notify flurry of the search
			        		FlurryAgent.onEvent("Classifieds Search", flurryParams);
			        		// push a type of AdPayClassifieds but with a search
							mApp.getDisplayManager().pushDisplayType("AdPayClassifieds", params);
							
			        	}
			            handled = true;
			        }
			        return handled;
			    }
			});
		}
		else
			searchBox.setVisibility(View.GONE);
		
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// start the RetrieveAdPayTask
        retrieveAdPayTask = new RetrieveAdPayTask(getView());
        retrieveAdPayTask.execute();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		mApp = (NorleZoApp)getActivity().getApplication();
		
		mSearchTerms = null;		
	    final String displayID = (String)getArguments().get("DisplayID");
		if (displayID != null)
			mDisplay = mApp.getAppManifest().findDisplayID(displayID);
		// A non-null SearchTerms puts the task in search mode; otherwise mDisplay must be set.
		mSearchTerms = (String)getArguments().get("SearchTerms");
		mCategoryID = (String)getArguments().get("SearchCategoryID");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// clean up any pending async task or progress dialog on a destroy
		if (retrieveAdPayTask != null && retrieveAdPayTask.getStatus() != AsyncTask.Status.FINISHED) {
			retrieveAdPayTask.cancel(true);
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
		}
	}


	/**
	 * Listview adapter used to supply items for the listview to display
	 *
	 */
	public class ActivityAdapter extends BaseAdapter {
	
		private Context             mContext;
		private List<AdPayAd>        mAdList;
		
		public ActivityAdapter(Context c, List<AdPayAd>adList) {
			mContext = c;
			mAdList = adList;
		}
		
		@Override
		public int getCount() {
			return mAdList.size();
		}
	
		@Override
		public Object getItem(int position) {
			return mAdList.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			// Each row is inflated fresh, ignoring convertView. AbsListView.LayoutParams takes
			// pixels, so rows are 90 px high whatever the screen density.
			v = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.display_story_item, null);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 90);
			v.setLayoutParams(lp);
	
            final AdPayAd ad = mAdList.get(position);
	
            // bind and display to view
            TextView titleTextView = (TextView)v.findViewById(R.id.item_title);
            titleTextView.setText(ad.getAdTitle());
    		
            TextView teaserTextView = (TextView)v.findViewById(R.id.item_tease);
            teaserTextView.setText(ad.getAdTease());
            
            // skip the image if none is provided
            ImageView imageView = (ImageView)v.findViewById(R.id.item_image);
			String imageUrl = ad.getImageUrl();
			if (imageUrl == null)
				imageView.setVisibility(View.GONE);
			else {
				imageView.setVisibility(View.VISIBLE);
				// A null bitmap leaves the image view visible but empty.
				imageView.setImageBitmap(mApp.getDataCache().retrieveCachedBitmap(imageUrl));
			}
	
	        return v;
		}
		
	}

	/**
	 * Background task used to retrieve the ad list
	 *
	 */
	public class RetrieveAdPayTask extends AsyncTask<Void, ActivityAdapter, Integer> {
		
		private View v;
		private ArrayList<AdPayAd> mAdList;
		private String mAdPayUrl;
	
		public RetrieveAdPayTask(View v) {
			this.v = v;
		}
	
		protected void onPreExecute() {
			
			// Runs on the UI thread before doInBackground. Outside search mode this dereferences
			// mDisplay.
			String title = mSearchTerms != null ? "Search" : mDisplay.getName();
			// Show the progress dialog when we're about to start downloading the feed.
			mProgressDialog = ProgressDialog.show(getActivity(), title, "Loading Ads...");
		}
	
		@Override
		protected Integer doInBackground(Void... params) {
            
			if (mSearchTerms == null)
				// inquiry the full display feed (no filtering)
				mAdPayUrl = mDisplay.getSettings().getSettings().get("AdPayUrl");
			else {
				// inquiry the split search terms into a search URL format
				StringBuilder searchPhrase = new StringBuilder();
				boolean first = true;
				// Terms are joined with " near ", e.g. "pizza downtown" becomes "pizza near
				// downtown". Repeated inner spaces give empty terms, e.g. "a  b" becomes "a near
				// near b".
				for (String it : mSearchTerms.split(" ")) {
					if (!first)
						searchPhrase.append(" near ");
					searchPhrase.append(it);
					first = false;
				}
				
				// retrieve the app level search URL format and get bind the search terms, category id, and other params to it
				String searchUrlFormat = mApp.getAppManifest().getSettings().get("AdPay").get("SearchUrlFormat");
				try {
					// Only the first occurrence of each placeholder is replaced, and the page is
					// fixed at 50 results from 0. replaceFirst gives $ and \ special meaning in
					// the replacement; the URL-encoded keyword contains neither, and its spaces
					// become "+". Any exception, including a missing format, leaves mAdPayUrl null
					// so no feed is fetched.
					mAdPayUrl = searchUrlFormat
							.replaceFirst("%CATEGORY", mCategoryID == null ? "" : mCategoryID)
							.replaceFirst("%COUNT", "50")
							.replaceFirst("%START", "0")
							.replaceFirst("%KEYWORD", URLEncoder.encode(searchPhrase.toString(), "UTF-8"));
				} catch (Exception e) {
					mAdList = new ArrayList<AdPayAd>();
				}
			}
			
			if (mAdPayUrl != null) {
				// get an ad pay feed object - which will download the feed now
				AdPayFeed adPayFeed = mApp.getChannelManager().getAdPayFeed(mAdPayUrl);
				mAdList = adPayFeed.getAds();
			}
			
			return 0;
		}
		
		/**
		 * Runs on the UI thread and binds into the view captured when the task was created.
		 */
		@Override
		protected void onPostExecute(Integer result) {
            // set the visibility of the no items msg on or off, based on if there are any items
            View noResultsView = v.findViewById(R.id.no_items_available);
            noResultsView.setVisibility(mAdList.size() > 0 ? View.GONE : View.VISIBLE);			

            // bind the list view and set the adapter - the adapter will deliver rows
            ListView itemListView = (ListView)v.findViewById(R.id.item_list);
            itemListView.setAdapter(new ActivityAdapter(getActivity(), mAdList));
            
            itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View v, int position,
						long id) {

					TreeMap<String, String> parameters = new TreeMap<String, String>();
					parameters.put("AdPayUrl", mAdPayUrl);
					// The row position is an index into the feed's ad list, which AdPayAdActivity
					// reloads by the same URL.
					parameters.put("AdPayAdIndex", Integer.valueOf(position).toString());
					mApp.getDisplayManager().pushDisplayType("AdPayAd", parameters);
				}
			});

            // dismiss the progress dialog
			mProgressDialog.dismiss();
		}
		
	}
	


}
