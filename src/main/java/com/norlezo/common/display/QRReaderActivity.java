/*
 * Fragment with a scan button that launches the barcode library's capture screen in QR mode, with
 * the result delivered to onActivityResult. onCreate resolves the app and the display named by the
 * DisplayID argument.
 */
package com.norlezo.common.display;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.norlezo.common.R;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.manifest.ManifestDisplay;

public class QRReaderActivity extends Fragment {
	
	private static final String TAG = "QRReaderActivity";
	private NorleZoApp mApp;
	private ManifestDisplay mDisplay;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
		View v = inflater.inflate(R.layout.display_qr_code, container, false);
		
		Button scanButton = (Button)v.findViewById(R.id.display_scan_btn);
		scanButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					Intent i = new Intent(getActivity(), CaptureActivity.class);
					i.putExtra("SCAN_MODE", "QR_CODE_MODE");
					// The flag is set before startActivityForResult, so it is already in place
					// when the host activity comes back from the scanner.
					mApp.setNoSplashResume(true);
					// Request code 0 is the value onActivityResult checks to recognise the scan.
					startActivityForResult(i, 0);
				} catch (ActivityNotFoundException e) {
					Log.e(TAG, "QR reader exception: " + e.toString());
					AlertDialog.Builder downloadDialog = new AlertDialog.Builder(getActivity());
		        	
					downloadDialog.setTitle("News Synergy")
		        	.setMessage("Sorry, but a bar code reader application is not currently installed on your phone.")
		        	.setPositiveButton("Continue", null);
		        	downloadDialog.show();
				}
			}
		});
	
		return v; 
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (NorleZoApp)getActivity().getApplication();
		mDisplay = mApp.getAppManifest().findDisplayID((String)(getArguments().get("DisplayID")));
	}
	
	/* Receives the result of the QR read activity */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 0) {
			// The scan text and format are only read when the scanner reports RESULT_OK.
			if (resultCode == getActivity().RESULT_OK) {
				String contents = intent.getStringExtra("SCAN_RESULT");
				String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
				// TODO: Nothing is currently done with the result of the QR read activity
			}
		}
	}
}
