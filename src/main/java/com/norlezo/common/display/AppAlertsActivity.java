/*
 * Lists the app's alerts, and on tap opens either a full story for the alert or the manifest
 * display the alert points to. onCreate resolves the fragment's display from its "DisplayID"
 * argument, and onActivityCreated starts RetrieveAlertsTask. The task fetches and parses alerts
 * off the UI thread under a progress dialog. It then binds them through ActivityAdapter and
 * installs the click handling in onPostExecute. onResume records an analytics event on each
 * resume.
 */
package com.norlezo.common.display;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.norlezo.common.R;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.manifest.ManifestDisplay;
import com.norlezo.common.model.AlertDetail;
import com.norlezo.common.model.ServiceResponse;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppAlertsActivity extends Fragment {
	
	private static final String TAG = "AppAlertsActivity";
	
	private NorleZoApp mApp;
	private RetrieveAlertsTask retrieveAlertsTask;
	private ManifestDisplay mDisplay;
	private ProgressDialog mProgressDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {	
		
		View v = inflater.inflate(R.layout.display_app_alerts, container, false);
		
		return v;
	}
	 
	public void onActivityCreated(Bundle savedInstaceState) {
		super.onActivityCreated(savedInstaceState);
		
		// The task keeps the inflated view and looks up its list and placeholder views once the
		// load finishes.
		this.retrieveAlertsTask = new RetrieveAlertsTask(this.getView());
		this.retrieveAlertsTask.execute();
	}
	
	@Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        
        this.mApp = (NorleZoApp)this.getActivity().getApplication();
        Bundle args = getArguments();
        // mDisplay supplies the progress-dialog title and the analytics event name passed to story
        // displays, so it must resolve before the task runs.
        this.mDisplay = this.mApp.getAppManifest().findDisplayID((String)args.get("DisplayID"));
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// Logged on every resume, not just the first creation.
		FlurryAgent.onEvent("Alerts");
	}
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Cancelling skips onPostExecute, so the dialog opened in onPreExecute is dismissed here.
		if (this.retrieveAlertsTask != null && this.retrieveAlertsTask.getStatus() != AsyncTask.Status.FINISHED) {
			this.retrieveAlertsTask.cancel(true);
			if (this.mProgressDialog!= null && this.mProgressDialog.isShowing()) {
				this.mProgressDialog.dismiss();
			}
		}
	}
	
	/**
	 * One row per alert with no limit, and each row is inflated fresh at a fixed height of 50
	 * pixels.
	 */
	public class ActivityAdapter extends BaseAdapter {
    	private Context mContext;
    	private List<AlertDetail> mAlertDetailList;
    	
    	public ActivityAdapter(Context context, List<AlertDetail> alertDetailList) {
            this.mContext = context;
            this.mAlertDetailList = alertDetailList;
    	}
    	
    	public int getCount() {
    		return this.mAlertDetailList.size();
    	}
    	
    	public Object getItem(int position) {
    		return this.mAlertDetailList.get(position);
    	}
    	
    	public long getItemId(int position) {
    		return position;
    	}
    	
    	public View getView(int position, View layoutView, ViewGroup parent) {    		
    		LayoutInflater li = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View v = li.inflate(R.layout.display_app_alerts_item, null);
	        
	        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 50);
	        v.setLayoutParams(lp);
	        
			AlertDetail alertDetail = this.mAlertDetailList.get(position);
			
	        boolean showAccessory = false;
	        
	        String displayID = alertDetail.getDisplayID();
	        
	        // The icon and accessory arrow are shown only when the alert's display ID resolves to
	        // a manifest display. A null or unknown ID leaves the stock icon and hides the arrow.
	        if (displayID != null) {
	        	ImageView iconImageView = (ImageView)v.findViewById(R.id.item_icon);
	        	ManifestDisplay display = mApp.getAppManifest().findDisplayID(displayID);
	        	if (display != null) {
	        		showAccessory = true;
	        		iconImageView.setImageBitmap(mApp.getAssetManager().getAssetID(display.getIconAssetID()));
	        	}
	        }
	        
	        TextView textView = (TextView)v.findViewById(R.id.item_text);
	        textView.setText(alertDetail.getAlertText());
	        ImageView itemAccessory = (ImageView)v.findViewById(R.id.item_accessory);
	        // INVISIBLE rather than GONE keeps the accessory's space, so text lines up across rows
	        // with and without it.
	        itemAccessory.setVisibility(showAccessory ? View.VISIBLE : View.INVISIBLE);
	        
	        return v;	
    	}
    }
	
	public class RetrieveAlertsTask extends AsyncTask<Void, List<AlertDetail>, List<AlertDetail>> {
		private  View v;
		
		public RetrieveAlertsTask(View v) {
			this.v = v;
		}
		
		@Override
		protected void onPreExecute() {
			AppAlertsActivity.this.mProgressDialog = ProgressDialog.show(getActivity(), mDisplay.getName(), "Loading Alerts..."); 
		}
		
		/**
		 * Returns an empty list when the fetch, parse or result fails. Any exception, including
		 * closing a stream that was never opened, is swallowed.
		 */
		protected List<AlertDetail> doInBackground(Void... params) {
			InputStream is = null;
	        ServiceResponse serviceResponse = null;
	        try {
	        	is = mApp.getDataSource().retrieveAlertDetailList();
	            serviceResponse = ServiceResponse.parse(is);
	        } catch (Exception e) {
				
	        } finally {
	        	try {
	        		is.close();
	        	} catch (Exception e2) {}
	        }
	        
	        if (serviceResponse == null || serviceResponse.getResult() == null) {
	        	return new ArrayList<AlertDetail>();
	        } else {
	        	return serviceResponse.getResult().getAlertDetailList();
	        }
		}
		
		protected void onPostExecute(List<AlertDetail> alertDetailList) {
			TextView noItemsTextView = (TextView)v.findViewById(R.id.no_items_available);
			noItemsTextView.setVisibility(alertDetailList.size() > 0 ? View.GONE : View.VISIBLE);
	        
			final ListView itemListView = (ListView)v.findViewById(R.id.item_list);
	        
			ActivityAdapter adapter = new ActivityAdapter(AppAlertsActivity.this.getActivity(), alertDetailList);
			
			itemListView.setAdapter(adapter);
			
			// Tap handling is installed only after the data arrives, together with the adapter.
			itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
			    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) 
			    {
					AlertDetail alertDetail = (AlertDetail)itemListView.getItemAtPosition(position);
					
					// Alerts without a display ID do nothing when tapped.
					if(alertDetail.getDisplayID() != null){
						ManifestDisplay display = mApp.getAppManifest().findDisplayID(alertDetail.getDisplayID());
						
						// Boolean.parseBoolean is true only for "true" in any letter case, so a
						// null or other value falls through to opening the display itself.
						if (Boolean.parseBoolean(alertDetail.getHasFullContents())) {
							Map<String, String> parameters = new TreeMap<String,String>();	
							
							// The story address combines the alerts server URL string resource,
							// the alert ID and the app's CDN hash. Example: an ID of 42 gives
							// ".../services/alertitem.ashx?id=42&cdnHash=" followed by the hash.
							String storyUrl = getString(R.string.alerts_server_url) + "/services/alertitem.ashx?id=" + alertDetail.getAlertID() + "&cdnHash=" + mApp.getCdnHash();
							
							try
							{
								// The whole URL is form-encoded as UTF-8 so it can travel as one
								// parameter value. If encoding fails, the message is logged and
								// the unencoded URL is passed on.
								storyUrl = URLEncoder.encode(storyUrl, "UTF-8");
							}
							catch (Exception e)
							{
								Log.i(TAG, "Issue trying to encode story item from alert: " + e.getMessage());
							}
							
			    	        parameters.put("FlurryEventName", mDisplay.getName());
							parameters.put("StoryURL", storyUrl);
							
							ManifestDisplay parentDisplay = mApp.getAppManifest().findDisplayID(alertDetail.getDisplayID());
							
							// When the alert's display is found, the story is pushed under it as
							// parent; otherwise it is pushed on its own.
							if (parentDisplay != null) {
			        			mApp.getDisplayManager().pushDisplayType("Story", parameters, parentDisplay);
							} else {
								mApp.getDisplayManager().pushDisplayType("Story", parameters);
							}
						}
						else if(display != null){
							// This branch is reached only for alerts without full contents whose
							// display ID resolves.
							mApp.getDisplayManager().pushDisplay(display.getDisplayID());
						}
					}
			    }
			});
	        
	        AppAlertsActivity.this.mProgressDialog.dismiss();
	    }
	}
}
