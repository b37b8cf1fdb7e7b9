/*
 * Builds a menu of classified-ad sections, one per child display of the current manifest display
 * whose AdPayUrl setting resolves to a feed with at least one ad. onCreate resolves the display,
 * and onActivityCreated starts RetrieveAdPayTask. The task wires the list and adds one section per
 * qualifying feed as it walks the children in order. getVisibleDisplayAt repeats the same filter,
 * so a section index found at click time maps back to its child display. A search box separately
 * pushes an "AdPayClassifieds" display with the entered terms.
 */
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

import com.norlezo.common.R;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.adpay.AdPayAd;
import com.norlezo.common.feed.adpay.AdPayFeed;
import com.norlezo.common.feed.manifest.ManifestDisplay;
import com.norlezo.common.feed.manifest.ManifestDisplayMetadata;
import com.norlezo.common.utility.SeparatedListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AdPayMenuActivity extends Fragment {

	private static final String TAG = "AdPayMenuActivity";
	
	/**
	 * Kept so onDestroy can cancel the load if it is still running when the fragment goes away.
	 */
	private RetrieveAdPayTask retrieveAdPayTask;
	private NorleZoApp mApp;
	private ManifestDisplay mDisplay;
	/**
	 * Created by the task's onPreExecute on the fragment, and dismissed either by onPostExecute or
	 * by onDestroy on cancellation.
	 */
	private ProgressDialog mProgressDialog;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
		
		View v = inflater.inflate(R.layout.display_adpay_menu, container, false);
		
		final EditText searchBox = (EditText)v.findViewById(R.id.search_text);
		
		searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_NULL is the action id reported for the Enter key, so a hardware Enter
				// submits the search just as the keyboard's search button does.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			        
			        String searchTerms = searchBox.getText().toString().trim();
			        // A blank or whitespace-only query pushes nothing, but the action is still
			        // consumed below, so the keyboard just closes.
			        if (searchTerms.length() > 0) {
			        	TreeMap<String, String> params = new TreeMap<String, String>();
				        params.put("SearchTerms", searchTerms);
				        mApp.getDisplayManager().pushDisplayType("AdPayClassifieds", params);
			        }
					return true;
				}
				return false;
			}
		});
		 
		return v;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Runs after onCreateView, so getView() already holds the inflated list. It also runs
        // after onCreate, so mApp and mDisplay are already set for the task's constructor.
        this.retrieveAdPayTask = new RetrieveAdPayTask(this.getActivity(), this.mApp, this.mDisplay, this.getView());
		this.retrieveAdPayTask.execute();
    }
	
	@Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        
        this.mApp = (NorleZoApp)this.getActivity().getApplication();
        Bundle args = getArguments();
        // The "DisplayID" argument must be present; the task's constructor reads mDisplay's
        // settings immediately.
        this.mDisplay = this.mApp.getAppManifest().findDisplayID((String)args.get("DisplayID"));
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// After cancel, AsyncTask skips onPostExecute, so the progress dialog would stay up unless
		// it is dismissed here.
		if (this.retrieveAdPayTask != null && this.retrieveAdPayTask.getStatus() != AsyncTask.Status.FINISHED) {
			this.retrieveAdPayTask.cancel(true);
			if (this.mProgressDialog!= null && this.mProgressDialog.isShowing()) {
				this.mProgressDialog.dismiss();
			}
		}
	}
	
	// Returns the child display at the given index, counting only those with a non-empty ad feed
	private ManifestDisplay getVisibleDisplayAt(int index) {
		ManifestDisplay retDisplay = null;
		int currentIndex = 0;
		
		// Example: children A (no AdPayUrl), B (3 ads), C (feed with 0 ads), D (1 ad) give
		// sections B=0 and D=1, so index 1 returns D. The skip rules must match doInBackground's
		// or clicks open the wrong display.
		for (ManifestDisplay childDisplay : this.mDisplay.getChildDisplays()) {
			String adPayUrl = childDisplay.getSettings().getSettings().get("AdPayUrl");
			if (adPayUrl == null) {
				continue;
			} else {
				AdPayFeed adPayFeed = mApp.getChannelManager().getAdPayFeed(adPayUrl);
				if (adPayFeed == null) {
					continue;
				}
				List<AdPayAd> ads = adPayFeed.getAds();
				if (ads.size() > 0) {
					if (index == currentIndex) {
						retDisplay = childDisplay;
						break;
					} else {
						currentIndex++;
					}
				}
			}
		}
		
		// Null when index is at or past the number of non-empty feeds.
		return retDisplay;
	}
	 
    /**
     * Row source for one section, backed by the full ad list of a single feed.
     */
    public class ActivityAdapter extends BaseAdapter {
    	private Context mContext;
    	private List<AdPayAd> mAdList;
    	
    	public ActivityAdapter(Context context, List<AdPayAd> adList) {
            this.mContext = context;
            this.mAdList = adList;
    	}
    	
    	// At most two ads are shown per section
    	public int getCount() {
    		// Example: a feed with 5 ads yields 2 rows, and a feed with 1 ad yields 1.
    		return Math.min(this.mAdList.size(), 2);
    	}
    	
    	public Object getItem(int position) {
    		return this.mAdList.get(position);
    	}
    	
    	public long getItemId(int position) {
    		return position;
    	}
    	
    	public View getView(int position, View layoutView, ViewGroup parent) {    		
    		LayoutInflater li = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // A new row is inflated on every call, and the recycled layoutView is not reused.
	        View v = li.inflate(R.layout.display_story_item, null);
	        
	        // The height of 90 is in pixels, because AbsListView.LayoutParams takes raw pixel
	        // sizes.
	        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 90);
	        v.setLayoutParams(lp);
	        
			AdPayAd ad = this.mAdList.get(position);
			
	        TextView titleTextView = (TextView)v.findViewById(R.id.item_title);
	        titleTextView.setText(ad.getAdTitle());
	        
	        TextView teaserTextView = (TextView)v.findViewById(R.id.item_tease);
	        teaserTextView.setText(ad.getAdTease());
	        
	        ImageView imageView = (ImageView)v.findViewById(R.id.item_image);
	        
	        String imageUrl = ad.getImageUrl();
	        // Ads without an image URL collapse the image view so the text takes the full row.
	        if (imageUrl == null) {
	        	imageView.setVisibility(View.GONE);
	        } else {
	        	imageView.setVisibility(View.VISIBLE);
	        	imageView.setImageBitmap(mApp.getDataCache().retrieveCachedBitmap(imageUrl));
	        }
	        
	        return v;	
    	}
    }
    
    /**
     * Progress values are finished sections, so the list grows on the UI thread as each feed is
     * found rather than all at once.
     */
    public class RetrieveAdPayTask extends AsyncTask<Void, SeparatedListAdapter.Section, Integer> {
		private Context mContext;
		private NorleZoApp mApp;
		private ManifestDisplay mDisplay;
		private ManifestDisplayMetadata mMetadata;
		private int mMenuColor;
		private ArrayList<SeparatedListAdapter.Section> mSectionList;
		private SeparatedListAdapter mMainAdapter;
		private View v;
		
		public RetrieveAdPayTask(Context context, NorleZoApp app, ManifestDisplay display, View v) {
			this.mContext = context;
			this.mApp = app;
			this.mDisplay = display;
			this.v = v;
			// The constructor runs on the UI thread and attaches the adapter to the list while
			// mSectionList is still empty; sections are appended later through onProgressUpdate.
			this.mMetadata = this.mDisplay.getSettings().getMetadata();
			
			this.mMenuColor = this.mApp.getAppManifest().getSettings().getBrandingColorOfType("MenuColorHex");
			
			this.mSectionList = new ArrayList<SeparatedListAdapter.Section>();
			
			// The clicked view's tag is read as a section index and resolved through
			// getVisibleDisplayAt. The matching child display is opened, and nothing happens if
			// none matches.
			this.mMainAdapter = new SeparatedListAdapter(context, this.mSectionList, new View.OnClickListener() {
				public void onClick(View v) {
					Integer position = (Integer)v.getTag();
					ManifestDisplay childDisplay = AdPayMenuActivity.this.getVisibleDisplayAt(position);
			    	if (childDisplay != null) {
			    		RetrieveAdPayTask.this.mApp.getDisplayManager().pushDisplay(childDisplay.getDisplayID());
			    	}
				}
			});
			
			final ListView itemListView = (ListView)this.v.findViewById(R.id.item_list);
			itemListView.setAdapter(this.mMainAdapter);
			itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
			    public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
			    {
				    final SeparatedListAdapter separatedListAdapter = (SeparatedListAdapter)itemListView.getAdapter();
				    // Converts the flat list position, which counts headers and rows across all
				    // sections, into a section index and a row within it.
				    SeparatedListAdapter.IndexPath indexPath = separatedListAdapter.getIndexPathForPosition(position);
				    
				    ManifestDisplay childDisplay = AdPayMenuActivity.this.getVisibleDisplayAt(indexPath.section);
				    String adPayUrl = childDisplay.getSettings().getSettings().get("AdPayUrl");
				    
				    TreeMap<String, String> parameters = new TreeMap<String, String>();
				    parameters.put("AdPayUrl", adPayUrl);
				    // Because each section shows its feed's ads in order from the start, the row
				    // number is also the ad's index in the feed's list.
				    parameters.put("AdPayAdIndex", new Integer(indexPath.row).toString());
				    
				    mApp.getDisplayManager().pushDisplayType("AdPayAd", parameters, childDisplay);
			    }
			});
		}
		
		@Override
		protected void onPreExecute() {
			AdPayMenuActivity.this.mProgressDialog = ProgressDialog.show(this.mContext, this.mDisplay.getName(), "Loading Ads..."); 
		}
		
		protected Integer doInBackground(Void... params) {
			// Walks the children in the same order and with the same skip rules as
			// getVisibleDisplayAt, so section N here is the display returned for index N there.
			for (ManifestDisplay childDisplay : this.mDisplay.getChildDisplays()) {
				String adPayUrl = childDisplay.getSettings().getSettings().get("AdPayUrl");
				
				if (adPayUrl == null) {
					continue;
				} else {
					AdPayFeed adPayFeed = mApp.getChannelManager().getAdPayFeed(adPayUrl);
					if (adPayFeed != null) {
						List<AdPayAd> ads = adPayFeed.getAds();
						
						if (ads.size() > 0) {
							// The section loads as many ads as its adapter shows, so "More" shows only when
							// the feed has more.
							ActivityAdapter adapter = new ActivityAdapter(this.mContext, ads);
							this.publishProgress(new SeparatedListAdapter.Section(childDisplay.getName(), adapter, this.mMenuColor, "More", ads.size(), adapter.getCount()));
						}
					}
				}
			}
			
			return 0;
		}
		
		protected void onProgressUpdate(SeparatedListAdapter.Section... section) {
			// publishProgress is called with one section at a time, so only the first element is
			// present.
			this.mSectionList.add(section[0]);
			this.mMainAdapter.notifyDataSetChanged();
		}
		
		protected void onPostExecute(Integer results) {
			// Refreshes the list once more after the last section, then closes the dialog opened
			// in onPreExecute.
			this.mMainAdapter.notifyDataSetChanged();
			AdPayMenuActivity.this.mProgressDialog.dismiss();
		}
	}
}
