/*
 * Shows the user's alert subscriptions, listing each entry's feed name with a checkbox set from
 * its stored enabled flag. onCreate caches the application, and onActivityCreated starts
 * LoadSetupInfo with the inflated view. LoadSetupInfo fetches and parses the list off the UI
 * thread under a progress dialog. Its onPostExecute then installs an ActivityAdapter, or shows the
 * "no items" text when the list is empty.
 */
package com.norlezo.common.display;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.norlezo.common.R;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.model.AlertSetupDetail;
import com.norlezo.common.model.ServiceResponse;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AlertsSetupActivity extends Fragment {
	
	private NorleZoApp mApp;
	/**
	 * Kept so onDestroy can cancel a load that is still running.
	 */
	private LoadSetupInfo loadSetupInfo;
	private ProgressDialog mProgressDialog;
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
		
		View v = inflater.inflate(R.layout.display_alerts_setup, container, false);
		
		return v;
	}
	
	 @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        // getView() is non-null here because onCreateView has already returned the layout the
	        // task searches in onPostExecute.
	        this.loadSetupInfo = new LoadSetupInfo(this.getView());
			this.loadSetupInfo.execute();
	    }
	 
	 @Override
	    public void onCreate(Bundle savedState) {
	        super.onCreate(savedState);
	        
	        this.mApp = (NorleZoApp)this.getActivity().getApplication();
	    }
	 
	 @Override
		public void onDestroy() {
			super.onDestroy();
			
			// A cancelled AsyncTask never reaches onPostExecute, so the dialog is dismissed here
			// instead.
			if (this.loadSetupInfo != null && this.loadSetupInfo.getStatus() != AsyncTask.Status.FINISHED) {
				this.loadSetupInfo.cancel(true);
				if (this.mProgressDialog!= null && this.mProgressDialog.isShowing()) {
					this.mProgressDialog.dismiss();
				}
			}
		}
	 
	 /**
	  * Adapter over the parsed setup details, with one row per entry and no cap on the count.
	  */
	 public class ActivityAdapter extends BaseAdapter {
	    	private Context mContext;
	    	private List<AlertSetupDetail> mAlertDetailList;
	    	
	    	public ActivityAdapter(Context context, List<AlertSetupDetail> alertSetupDetailList) {
	            this.mContext = context;
	            this.mAlertDetailList = alertSetupDetailList;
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
	    	
	    	public List<AlertSetupDetail> getItemList() {
	    		return this.mAlertDetailList;
	    	}
	    	
	    	public View getView(int position, View layoutView, ViewGroup parent) {  	
	    		
	    		LayoutInflater li = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        // A fresh row is inflated for every position, and the layoutView passed in is not
		        // reused.
		        View v = li.inflate(R.layout.display_alerts_setup_item, null);
		        
		        // The row height of 50 is in raw pixels.
		        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 50);
		        v.setLayoutParams(lp);
		        
				AlertSetupDetail alertSetupDetail = this.mAlertDetailList.get(position);
				
				alertSetupDetail.getId();
				
				final TextView textView = (TextView)v.findViewById(R.id.item_text);
				String alertFeed = alertSetupDetail.getAlertFeed();
		        textView.setText(alertFeed);
		        
		        CheckBox alertSetupCheckBox = (CheckBox)v.findViewById(R.id.alert_setup_checkbox);
		        // The checkbox only reflects the enabled flag read from the service when the row
		        // is built.
		        alertSetupCheckBox.setChecked(alertSetupDetail.isAlertsEnabled());
		        
		        return v;	
	    	}
	    }
	 
	 private class LoadSetupInfo extends AsyncTask<Void, Void, List<AlertSetupDetail>> {
		 private  View v;
		 
		 public LoadSetupInfo(View v) {
			 this.v = v;
		 }
		 
		 @Override
		 protected void onPreExecute() {
			 // Stored on the fragment so both onPostExecute and onDestroy can reach it.
			 AlertsSetupActivity.this.mProgressDialog = ProgressDialog.show(AlertsSetupActivity.this.getActivity(), "Alerts Setup", "Loading Alert Setup...");
		 }
		 
		protected List<AlertSetupDetail> doInBackground(Void... params) {
			InputStream is = null;
	        ServiceResponse serviceResponse = null;
	        try {
	        	is = mApp.getDataSource().retrieveAlertSetupDetailList();
	            // Any failure in fetching or parsing is swallowed and leaves serviceResponse null.
	            serviceResponse = ServiceResponse.parse(is);
	        } catch (Exception e) {
				
	        } finally {
	        	try {
	        		// Exceptions from close are ignored, including the one raised when no stream
	        		// was obtained.
	        		is.close();
	        	} catch (Exception e2) {}
	        }
	        
	        // A missing response or result becomes an empty list, so onPostExecute gets a list and
	        // shows the "no items" text.
	        if (serviceResponse == null || serviceResponse.getResult() == null) {
	        	return new ArrayList<AlertSetupDetail>();
	        } else {
	        	return serviceResponse.getResult().getAlertSetupDetailList();
	        }
		}
		
		protected void onPostExecute(List<AlertSetupDetail> alertsSetupDetailList) {
			TextView noItemsTextView = (TextView)v.findViewById(R.id.no_items_available);
			// The placeholder text is visible only for an empty list and is hidden otherwise.
			noItemsTextView.setVisibility(alertsSetupDetailList.size() > 0 ? View.GONE : View.VISIBLE);
	        
			final ListView itemListView = (ListView)v.findViewById(R.id.alerts_setup_listview);
	        
			ActivityAdapter adapter = new ActivityAdapter(AlertsSetupActivity.this.getActivity(), alertsSetupDetailList);
			
			itemListView.setAdapter(adapter);
	        
	        // The dialog is dismissed only after the adapter is installed.
	        AlertsSetupActivity.this.mProgressDialog.dismiss();
	    }
	}
}
