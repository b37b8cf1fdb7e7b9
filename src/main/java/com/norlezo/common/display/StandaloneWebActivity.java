/*
 * Shows one web page named by the launching intent: a "Url" to load or, when no URL is given, an
 * "Html" string. onCreate applies the optional "Orientation" extra and starts LoadWebViewContent,
 * whose background step only returns 1. Its onPostExecute then builds the WebView on the UI
 * thread, installs a link handler that sends mail, dial and store links to other apps, and adds
 * the view to the "webview" frame. onPause blanks that view when the activity is finishing, and
 * onDestroy cancels the task if it has not finished.
 */
package com.norlezo.common.display;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.norlezo.common.R;

import java.util.HashMap;
import java.util.Map;

public class StandaloneWebActivity extends Activity {
	private static final String TAG = "StandaloneWebActivity";

	/**
	 * Kept so that onPostExecute can read the Title, Url and Html extras after onCreate has
	 * returned.
	 */
	private Intent mIntent;

	private LoadWebViewContent loadWebViewContent;

	public void onCreate (Bundle icicle) {
		super.onCreate(icicle);
		setContentView (R.layout.display_web_page);

		// Get intent 
		mIntent = getIntent();
		// Only "landscape", in any letter case, changes the orientation; any other value or a
		// missing extra requests nothing.
		String orientation = mIntent.getStringExtra("Orientation");
		//set orientation. Default is portrait
		if (orientation!=null && orientation.equalsIgnoreCase("landscape"))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


		loadWebViewContent = new LoadWebViewContent();
		loadWebViewContent.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();

		FrameLayout fmLayout = (FrameLayout) findViewById(R.id.webview);
		// The frame stays empty until onPostExecute adds the WebView, so this child can be null.
		WebView webView = (WebView)fmLayout.getChildAt(0);
		
		if (isFinishing() && webView != null){
			// Replacing the page when the activity is finishing stops the loaded page's content
			// from running on after the screen closes.
			webView.loadUrl("about:blank");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if( loadWebViewContent != null 
				&& loadWebViewContent.getStatus()!= AsyncTask.Status.FINISHED ){
			// A cancelled task gets onCancelled instead of onPostExecute, so no WebView or dialog
			// is created for a destroyed activity.
			loadWebViewContent.cancel(true);
		}
	}

	private class LoadWebViewContent extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground( Void... params) {
			
			return new Integer(1);
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The Integer result is ignored; the view is built here because onPostExecute runs on
			// the UI thread, where views must be created.
			WebView webView = new WebView(StandaloneWebActivity.this);
			webView.getSettings().setJavaScriptEnabled(true);
        	webView.getSettings().setPluginsEnabled(true);
        	webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

			String title = mIntent.getStringExtra("Title");
			String url = mIntent.getStringExtra("Url");

			if (url != null) {
				Log.i(TAG, "Loading URL: "+url);
				// The dialog stays up until onPageFinished, and the user can also dismiss it with
				// back.
				final ProgressDialog progressDialog = ProgressDialog.show(StandaloneWebActivity.this, title, "Loading...");
				progressDialog.setCancelable(true);
				webView.setWebViewClient(new WebViewClient() {
					
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						
						// Every branch returns true, so the WebView never navigates on its own;
						// ordinary links are loaded into this same view by loadUrl.
						Log.i(TAG, "Linking to: "+url);
						if (url.startsWith("mailto:")) {
							String address = url.replaceFirst("mailto:", "").trim();

							Intent email = new Intent(Intent.ACTION_SEND);
							email.setType("plain/text").putExtra(Intent.EXTRA_EMAIL, new String [] { address });
							startActivity(email);
						} 
						else if (url.startsWith("tel:")) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));  
							startActivity(intent);
						}
						else if(url.contains("/click2call_lp")) {

							Log.i(TAG, "click2call to: "+url);

							// Parse click to call url; the "n" parameter holds the number to dial
							String[] params = url.split("[?&]");
							// Splitting on ? and & gives the path and then each pair; a segment
							// without = is skipped and only the first = splits, e.g.
							// ".../click2call_lp?a=1&n=5551234" gives a=1 and n=5551234.
							Map<String, String> map = new HashMap<String, String>();
							for(String param:params){
								String[] pair = param.split("=", 2);
								if (pair.length < 2) {
									continue;
								}
								String key = pair[0];
								String value = pair[1];
								map.put(key, value);
							}
							// With no n pair, number is null and the dial URI becomes "tel:null".
							String number = map.get("n");
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"+number));  
							startActivity(intent);
						}
						else {	
							// Handle Market Place link.  This need to be intercepted before WebView loading the URL
							if (url.toLowerCase().startsWith("market:")) {
								// On success the method returns at once; if the launch throws, the
								// trace is printed and the URL falls through to loadUrl below.
								try{
									view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
									return true;
								}
								catch (Exception e) {
									e.printStackTrace();
								}
							}
							view.loadUrl(url);
						}
						return true;
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						// Runs for every page that finishes, including pages opened from later
						// links, so the dialog may be dismissed more than once.
						progressDialog.dismiss();
						view.requestFocus(View.FOCUS_DOWN);

					}
				});
        	webView.loadUrl(url);
        	FrameLayout fmLayout = (FrameLayout) findViewById(R.id.webview);
        	fmLayout.addView(webView);
			}
			else {
				// With neither a Url nor an Html extra, no WebView is added and the frame stays
				// empty.
				String html = mIntent.getStringExtra("Html");
				
				if (html != null) {
					Log.i(TAG, "Loading HTML string");
					final ProgressDialog progressDialog = ProgressDialog.show(StandaloneWebActivity.this, title, "Loading...");
					progressDialog.setCancelable(true);
					// This handler intercepts only mailto links; all others, tel links included,
					// load inside the view.
					webView.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							if (url.startsWith("mailto:")) {
								String address = url.replaceFirst("mailto:", "").trim();

								Intent email = new Intent(Intent.ACTION_SEND);
								email.setType("plain/text").putExtra(Intent.EXTRA_EMAIL, new String [] { address });
								startActivity(email);
							} else {
								view.loadUrl(url);
							}
							return true;
						}
					});  
					// The asset base URL lets relative links and images in the HTML resolve
					// against the app's bundled assets.
					webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
					// WebView loading is asynchronous, so the dialog closes as soon as the load is
					// queued, not when the page is drawn.
					progressDialog.dismiss();
		        	FrameLayout fmLayout = (FrameLayout) findViewById(R.id.webview);
		        	fmLayout.addView(webView);
				}
			}
		}
	}
}
