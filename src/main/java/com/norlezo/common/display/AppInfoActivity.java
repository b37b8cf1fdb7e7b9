/*
 * Shows a fixed list of information entries and reacts to taps. Most entries read a bundled HTML
 * asset, fill its placeholders from manifest settings and the app version, and push a "WebPage"
 * display carrying the resulting HTML. "Feedback" pushes its own display instead. "Refresh Data"
 * asks for confirmation, then clears the data cache and reinitializes the main activity. The
 * adapter renders only each entry's name, while the entry objects also build the template
 * parameters. onCreate must run before any tap, because the click handler reads mApp, which
 * onCreate sets.
 */
package com.norlezo.common.display;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.norlezo.common.R;
import com.norlezo.common.app.MainActivity;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.manifest.AppManifest;
import com.norlezo.common.utility.HtmlTemplater;
import com.norlezo.common.utility.StringUtility;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppInfoActivity extends Fragment {

	private static final String TAG = "AppInfoActivity";
	/**
	 * Application object cast in onCreate; the click handler uses it for the display manager, the
	 * data cache and the manifest.
	 */
	private NorleZoApp mApp;
			
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
		View v = inflater.inflate(R.layout.display_app_info, container, false);

		// Insertion order is row order. The second argument is an asset file name, or null for the
		// entry that opens no page. The click handler matches entries by these display strings, so
		// a renamed "Feedback" or "Refresh Data" entry would fall into the asset-loading branch.
		final ArrayList<WebPageItem> items = new ArrayList<WebPageItem>();
		items.add(new WebPageItem("What is News Synergy?", "about.html"));
		items.add(new WebPageItem("How to Advertise", "advertise.html"));
		items.add(new WebPageItem("Terms of Use", "terms_of_use.html"));
		items.add(new WebPageItem("Privacy Policy", "privacy_policy.html"));
		items.add(new WebPageItem("Feedback", "feedback.html"));
		items.add(new WebPageItem("Version", "version.html"));
		items.add(new WebPageItem("Refresh Data", null));
		
		// Setup ListView and ViewAdapter.
		final ListView myListView = (ListView) v.findViewById(R.id.item_list);
		myListView.setAdapter(new ActivityAdapter(getActivity(), items));
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The adapter's getItem returns the shared list element, so the position maps
				// straight into the items list.
				WebPageItem wpi = (WebPageItem)myListView.getItemAtPosition(position); 
				if (wpi.getName().equals("Feedback")) {
				    mApp.getDisplayManager().pushDisplayType("Feedback", null);
				}
				else if (wpi.getName().equals("Refresh Data")) {
				    final AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
				    adb.setTitle("Refresh Data");
				    adb.setMessage("Are you sure you want to refresh the application data?");
				    adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dlg, int which) {                              
                            // The cache is cleared first, then this fragment's onDestroy runs, and
                            // then the main activity is reinitialized; initialize therefore starts
                            // against an emptied cache.
                            mApp.getDataCache().clearCache(true);
                            
                            onDestroy();
                            ((MainActivity)getActivity()).initialize(false);
                       }
                   });
                    adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        // Dismisses the dialog and changes nothing.
                        public void onClick(DialogInterface dlg, int which) {
                       } 
                   });
                  adb.show();
				}
				else {
				    // html stays empty and templateError stays false unless the try block fails.
				    String html = "";
	                boolean templateError = false;
	                
	                InputStream is = null;
	                try {
			            is = getActivity().getAssets().open(wpi.getUrlString());
			            html = StringUtility.stringFromStream(is);
	                    HtmlTemplater htmlTemplater = new HtmlTemplater(html);
	                    Map<String, String> parameters = wpi.getParameters(mApp);                                    
	                    html = htmlTemplater.applyTemplateTo(parameters);
					}
					catch(Exception e) {							
						AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
						adb.setTitle("Error");
						adb.setMessage("Unable to load web page: " + wpi.getName());
						adb.setPositiveButton("Continue", null);
						adb.show();
						templateError = true;
					}
					finally {
						// When open failed, is is still null; the resulting exception is swallowed
						// here, along with any close error.
						try { is.close(); } catch (Exception ee) { }
					}
	                    
	                // Pushes the page only when reading and templating both completed.
	                if (!templateError) {
	                    // Set the parameters and push this display onto the stack. 
	                    TreeMap<String, String> parameters = new TreeMap<String, String>();
	                    parameters.put("Html", html);
	                    parameters.put("DisplayName", wpi.getName());                                   
	                    // Records an analytics event named after the entry, plus a page view,
	                    // before the page is shown.
	                    FlurryAgent.onEvent(wpi.getName());
	                    FlurryAgent.onPageView();
	                    // The pushed page receives the filled HTML as "Html" and the entry name as
	                    // "DisplayName".
	                    mApp.getDisplayManager().pushDisplayType("WebPage", parameters, null, true);
	                }
	            }
			}
		});

		return v;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        // The cast requires the hosting application to be a NorleZoApp.
        mApp = (NorleZoApp)getActivity().getApplication();        
    }
	
	/**
	 * Adapter over the shared items list. Item ids are simply positions.
	 */
	public class ActivityAdapter extends BaseAdapter {
		private Context mContext;
		private List<WebPageItem> mWebPageItemList;

		public ActivityAdapter(Context context, List<WebPageItem> webPageItemList) {
			mContext = context;
			mWebPageItemList = webPageItemList;
		}

		public int getCount() {
			return mWebPageItemList.size();
		}

		public Object getItem(int position) {
			return mWebPageItemList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh row on every call rather than reusing convertView. Each row is fixed at
		 * 50 pixels high across the full width and shows only the entry name.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			LayoutInflater vi;
			vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.display_app_info_item, null);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 50);
			v.setLayoutParams(lp);

			WebPageItem webPageItem = mWebPageItemList.get(position);
			TextView textView = (TextView) v.findViewById(R.id.item_text);
			textView.setText(webPageItem.getName());

			return v;
		}
	}
	
    public class WebPageItem {
		private String mName;
		private String mUrlString;
		
		public String getName() {
			return mName;
		}

		public String getUrlString() {
			return mUrlString;
		}

		public WebPageItem(String name, String urlString) {
			this.mName = name;
			this.mUrlString = urlString;
		}	
		
		/**
		 * Builds the same placeholder values whichever page is opened: two from the manifest's
		 * "Ads" settings, two from "Branding", and the app version name. If a section is missing,
		 * the lookup throws and the caller's catch shows the error dialog; a missing key just maps
		 * to null.
		 */
		public Map<String, String> getParameters(NorleZoApp app)
        {
			AppManifest manifest = app.getAppManifest();
			TreeMap<String, String> parameters = new TreeMap<String, String>();
			Map<String, String> adsSettings = manifest.getSettings().get("Ads");
            parameters.put("HowToAdvertiseText", adsSettings.get("HowToAdvertiseText"));
            parameters.put("HowToAdvertiseEmail", adsSettings.get("HowToAdvertiseEmail"));
            Map<String, String> brandingSettings = manifest.getSettings().get("Branding");
            parameters.put("FeedbackDescription", brandingSettings.get("FeedbackDescription"));
            parameters.put("FeedbackEmail", brandingSettings.get("FeedbackEmail"));
			parameters.put("Version", app.getAppVersionName());  
			return parameters;
        }		
	}	
}
