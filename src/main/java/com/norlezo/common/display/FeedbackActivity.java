/*
 * Shows a feedback form and posts it to a server. onCreateView fills in the description from the
 * app's branding, and the submit button calls onSubmit. onSubmit checks the required fields, hides
 * the keyboard, and gathers the form values plus app, device, carrier and GPS details into a
 * sorted map. It then hands that map to SubmitFeedbackTask, which posts it in the background and
 * reports the result on the UI thread. The mApp field, set in onCreate, is used both when the view
 * is built and by the task.
 */
package com.norlezo.common.display;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.norlezo.common.R;
import com.norlezo.common.app.NorleZoApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class FeedbackActivity extends Fragment {
	private NorleZoApp mApp;
	/**
	 * Tag used for the Log.i calls of both the fragment and its task.
	 */
	public final String TAG = "FeedbackActivity";
	private SubmitFeedbackTask submitFeedbackTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstaceState) {
		View v = inflater.inflate(R.layout.display_feedback, container, false);
		TextView feedbackDesc = (TextView)v.findViewById(R.id.feedback_description);
		feedbackDesc.setText(mApp.getBrandingFeedbackDesc());

		Button submitBtn = (Button)v.findViewById(R.id.submit_btn);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSubmit(view);
			}
		});
		return v;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mApp is set here, before onCreateView reads the branding text from it, so the fragment
		// must be attached to an activity whose application is a NorleZoApp.
		mApp = (NorleZoApp)getActivity().getApplication();
	}
	
	/**
	 * Returns true when the view with this id has any text at all, so a field holding only spaces
	 * passes. It needs getView(), so it only works after onCreateView.
	 */
	private boolean validateTextView(int id) {
		TextView textView = (TextView)getView().findViewById(id);
		String text = textView.getText().toString();
		return (text != null && text.length() != 0);
	}

	/**
	 * Run basic validation on the input fields in the form.
	 */
	private boolean validateForm() {
		// Fields are checked top to bottom and only the first empty one is reported; with last
		// name and email both empty, only "Last name is required." is shown.
		String msg = null;
		if (!validateTextView(R.id.first_name_text)) {
			msg = "First name is required.";
		} else if (!validateTextView(R.id.last_name_text)) {
			msg = "Last name is required.";
		} else if (!validateTextView(R.id.email_text)) {
			msg = "E-mail is required.";
		} else if (!validateTextView(R.id.phone_text)) {
			msg = "Phone is required.";
		} else if (!validateTextView(R.id.feedback_text)) {
			msg = "Feedback is required.";
		}
		
		if (msg != null) {
			AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
			adb.setTitle("Feedback Error");
			adb.setMessage(msg);
			// With a null listener, the button just closes the dialog and the form keeps its text.
			adb.setPositiveButton("Continue", null);
			adb.show();
			return false;
		}

		return true;
	}
	
	public void onSubmit(View v) {
		if (validateForm()) {
			// findFocus searches only inside the form and gives null when no field there has
			// focus, in which case the keyboard is left alone.
			View focusView = getView().findViewById(R.id.feedback_form).findFocus();
			// Hide the keyboard, if necessary.
			if (focusView != null) {
				InputMethodManager imm = 
						(InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
			}

			// Store the params in a treemap for easy ordering.
			TreeMap<String, String> params = new TreeMap<String, String>();
			// The keys compare case-sensitively, so capitalised keys come first: AppVersion,
			// Carrier, ..., SDK_Level, then email, feedback, firstname, lastname, phone.
			params.put("firstname", ((TextView)getView().findViewById(R.id.first_name_text)).getText().toString());
			params.put("lastname", ((TextView)getView().findViewById(R.id.last_name_text)).getText().toString());
			params.put("email", ((TextView)getView().findViewById(R.id.email_text)).getText().toString());
			params.put("phone", ((TextView)getView().findViewById(R.id.phone_text)).getText().toString());
			params.put("feedback", ((TextView)getView().findViewById(R.id.feedback_text)).getText().toString());
			
			// Get the device hardware information.
			try {
				// All device fields share one try block, so an exception from any step skips the
				// fields after it. The five form fields are still sent.
				params.put("AppVersion", getActivity().getPackageManager().getPackageInfo(
						getActivity().getPackageName(), 0).versionName);
				params.put("Device", Build.DEVICE);
				params.put("Manufacturer", Build.MANUFACTURER);
				params.put("Product", Build.PRODUCT);
				TelephonyManager manager = (TelephonyManager)getActivity()
						.getSystemService(Context.TELEPHONY_SERVICE);
				params.put("Carrier", manager.getNetworkOperatorName());
				params.put("SDK_Level", String.valueOf(Build.VERSION.SDK_INT));
				LocationManager mLocationManager = (LocationManager)getActivity()
						.getSystemService(Context.LOCATION_SERVICE);
				String geoEnabled = "false";
			    if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			    	geoEnabled = "true";
			    }
				params.put("GEO_Enabled", geoEnabled);
			} catch (PackageManager.NameNotFoundException e) {
				Log.i(TAG, e.getMessage());
			} catch (Exception e) {
				Log.i(TAG, e.getMessage());
			}
			// Submit the feedback.
			submitFeedbackTask = new SubmitFeedbackTask(params);
			submitFeedbackTask.execute();
		}
	}

	/**
	 * Posts the map and returns true only when the server answers with status 200.
	 */
	public class SubmitFeedbackTask extends AsyncTask<Void, Boolean, Boolean> {
		private Map<String, String> mParams;
		private ProgressDialog mProgressDialog;
		
		public SubmitFeedbackTask(Map<String, String> params) {
			mParams = params;
		}
		
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground; onPostExecute closes this dialog
			// whether the post succeeded or failed.
			mProgressDialog = ProgressDialog.show(getActivity(), "Sending Feedback", "Please wait...");
		}
		
		@Override
		protected Boolean doInBackground(Void... voids) {
			// The URL and the cookie both come from the app's data source and are read on the
			// background thread.
			String url = mApp.getDataSource().getFeedbackUrl();
		    try {
		        HttpClient httpclient = new DefaultHttpClient();
		        HttpPost httppost = new HttpPost(url);
		        httppost.setHeader("Cookie", mApp.getDataSource().getCookie());
		        // With a null or empty map no body is attached; a map built by onSubmit always
		        // holds the five form fields.
		        if (mParams != null && !mParams.isEmpty()) {
		            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(mParams.size());
		            for (Iterator<String> itKeys = mParams.keySet().iterator(); itKeys.hasNext(); ) {
		            	String k = itKeys.next();
		            	String v = mParams.get(k);
		                nameValuePairs.add(new BasicNameValuePair(k, v));
		            }
		            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		        }
		        HttpResponse response = httpclient.execute(httppost);
		        // Any other status, even another 2xx, counts as failure, and so does any exception
		        // thrown while building or sending the request.
		        if (response.getStatusLine().getStatusCode() != 200) {
		        	return false;
		        }
	            Log.i(TAG, "Done");
		    } catch (Exception e) {
		        Log.i(TAG, e.getMessage());
		        e.printStackTrace();
		        return false;
		    }
		    
		    return true;
		}

		@Override
		protected void onProgressUpdate(Boolean... progress) {
		}

		@Override
		protected void onPostExecute(Boolean status) {
			mProgressDialog.dismiss();
			// If the fragment was detached while the request ran, no result dialog is built, since
			// the builder needs an activity.
			if (getActivity() == null) {
				return;
			}
			if (status) {
				// Fire off a message, let them know and pop the view.
				AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
				adb.setTitle("Thank You");
				adb.setMessage("Your feedback has been received.");
				adb.setPositiveButton("Continue", null);
				adb.show();
				// The thank-you alert is shown first, and then the feedback display is removed
				// through the app's display manager.
				mApp.getDisplayManager().popDisplay();
			} else {
				// Fire off a message, allow the user to resend.
				AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
				// On failure the form stays in place with its text, so the user can press submit
				// again.
				adb.setTitle("Feedback Error");
				adb.setMessage("An error occurred when sending your feedback. " +
						"Please try again..");
				adb.setPositiveButton("Continue", null);
				adb.show();
			}
		}
	}
}
