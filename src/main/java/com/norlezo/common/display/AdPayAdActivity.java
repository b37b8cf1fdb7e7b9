/*
 * Shows one classified ad in a Fragment, chosen by feed URL and position in the feed, and lets the
 * user call, email or map the advertiser. onCreate runs before onCreateView in the Fragment
 * lifecycle, so it looks up the feed and the ad and fills mAdPayAd before the view code reads it.
 * onCreateView fills the title, image and HTML body, and hides each contact action the ad has no
 * data for. The call, email and map handlers start a dialer, a mail chooser, or the "AdPayMap"
 * display.
 */
package com.norlezo.common.display;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlezo.common.R;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.adpay.AdPayAd;
import com.norlezo.common.feed.adpay.AdPayFeed;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class AdPayAdActivity extends Fragment {

	@SuppressWarnings("unused")
	private static final String TAG = "AdPayActivity";
	
	private NorleZoApp mApp;
	private String adPayUrl;
	private int adPayFeedIndex;
	private AdPayFeed mAdPayFeed;
	private AdPayAd mAdPayAd;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
		View v = inflater.inflate(R.layout.display_adpay_ad, container, false);
		
		// bind onCall function to both call image and label
		((LinearLayout)v.findViewById(R.id.ad_call_action)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onCall(view);
			}
		});
		((ImageView)v.findViewById(R.id.ad_call_action_img)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onCall(view);
			}
		});

		// bind onEmail function to both email image and label
		((LinearLayout)v.findViewById(R.id.ad_email_action)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onEmail(view);
			}
		});
		((ImageView)v.findViewById(R.id.ad_email_action_img)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onEmail(view);
			}
		});
		
		// bind onMap function to both map image and label
		((LinearLayout)v.findViewById(R.id.ad_map_action)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onMap(view);
			}
		});
		((ImageView)v.findViewById(R.id.ad_map_action_img)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onMap(view);
			}
		});
		
        // display the AdPay story data
        TextView storyTitle = (TextView)v.findViewById(R.id.story_title);
        // mAdPayAd is already set here because onCreate has run; the arguments given to onCreate
        // decide which ad this is.
        storyTitle.setText(mAdPayAd.getAdTitle());
        
        TextView storyByline = (TextView)v.findViewById(R.id.story_datetime);
        // The byline is cleared rather than left with the layout's placeholder text.
        storyByline.setText("");
        
        ImageView storyImage = (ImageView)v.findViewById(R.id.story_image);
        String imageUrl = mAdPayAd.getImageUrl();
		if (imageUrl != null) {
			// An image is shown only if the cache returns a bitmap; on null the ImageView keeps
			// whatever the layout gives it.
			Bitmap storyBitmap = mApp.getDataCache().retrieveCachedBitmap(imageUrl);
			if (storyBitmap != null)
				storyImage.setImageBitmap(storyBitmap);        	
		}

        WebView storyText = (WebView)v.findViewById(R.id.story_text);
        // The fixed base URL gives relative links in the ad HTML a base, and the last argument
        // makes the history URL unique per ad, for example "AdPayItem_3".
        storyText.loadDataWithBaseURL("http://norlezo.adpay_item/", mAdPayAd.getAdContent(), "text/html", "UTF-8", "AdPayItem_" + adPayFeedIndex);        
        
        // hide/show the call action based on if the phone number is blank or not
        View callActionView = v.findViewById(R.id.ad_call_action);
        // A null or empty phone hides the call row, so onCall is never reached through it with
        // "tel:null" or "tel:".
        callActionView.setVisibility(mAdPayAd.getUserPhone() == null || mAdPayAd.getUserPhone().equalsIgnoreCase("") ? View.GONE : View.VISIBLE);

        // hide/show the email action based on if the email address is blank or not
        View emailActionView = v.findViewById(R.id.ad_email_action);
        emailActionView.setVisibility(mAdPayAd.getUserEmail() == null || mAdPayAd.getUserEmail().equalsIgnoreCase("") ? View.GONE : View.VISIBLE);

        // hide/show the map action based on if the lat is blank or not
        View mapActionView = v.findViewById(R.id.ad_map_action);
        // The latitude is truncated to an int before the zero test, so 0.4 gives 0 and hides the
        // map row the same way a null does, while 44.9 gives 44 and shows it.
        mapActionView.setVisibility(mAdPayAd.getItemLatitude() != null && mAdPayAd.getItemLatitude().intValue() != 0 ? View.VISIBLE : View.GONE);
        
		return v;
	}
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
	    mApp = (NorleZoApp)getActivity().getApplication();

	    adPayUrl = (String)getArguments().get("AdPayUrl");
	    // The index comes in as a String, for example "3", and is parsed to 3; a non-numeric value
	    // throws NumberFormatException here.
	    adPayFeedIndex = Integer.valueOf((String)getArguments().get("AdPayAdIndex")).intValue();
	    
	    mAdPayFeed = mApp.getChannelManager().getAdPayFeed(adPayUrl);
	    // The index must lie inside the feed's ad list, or get throws.
	    mAdPayAd = mAdPayFeed.getAds().get(adPayFeedIndex);
	    
	    // set this item up to share
	    mApp.setShareableItem(mAdPayAd);
	}
	
	public void onCall(View v)
	{
		try {

			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + mAdPayAd.getUserPhone()));
			startActivity(intent);

		} catch (Exception e) {

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Call Phone Number").setMessage("Sorry, this phone number cannot be called.")
					.setPositiveButton("Continue", null);
			builder.show();
		}
	}

	public void onEmail(View v)
	{
		Intent msg = new Intent(Intent.ACTION_SEND);
		msg.setType("text/plain");
		msg.putExtra(Intent.EXTRA_EMAIL, new String[] { mAdPayAd.getUserEmail() });
		msg.putExtra(Intent.EXTRA_SUBJECT, mAdPayAd.getAdTitle());
		msg.putExtra(Intent.EXTRA_TEXT, "");

		// The chooser makes the user pick a mail app, even if one is set as the default for
		// ACTION_SEND.
		startActivity(Intent.createChooser(msg, "Send E-mail"));
	}

	public void onMap(View v)
	{
		Map<String, String> params = new TreeMap<String, String>();
		params.put("DisplayName",   mAdPayAd.getAdTitle());
		// Locale.US keeps the decimal point a dot, so 45.5 becomes "45.500000", which the map
		// screen can parse back with Double.parseDouble.
		params.put("Latitude",      String.format(Locale.US, "%f", mAdPayAd.getItemLatitude()));
		params.put("Longitude",     String.format(Locale.US, "%f", mAdPayAd.getItemLongitude()));
		params.put("Title",         mAdPayAd.getAdTitle());
		params.put("Description",   mAdPayAd.getAdContent());
		
		mApp.getDisplayManager().pushDisplayType("AdPayMap", params);

	}
}
