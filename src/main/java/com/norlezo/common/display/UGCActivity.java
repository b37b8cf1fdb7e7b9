/*
 * A fragment form that collects one photo or video and the sender's name, e-mail, phone, title and
 * description, checks them, and passes them as a parameter map to a background task that saves or
 * wipes the contact fields in the "NS_UGCPrefs" preferences and then calls the data source's
 * uploadUGC. Picking media opens a four-item dialog that starts a picker or capture activity with
 * request code 2500 to 2503, and onActivityResult records the chosen URI in mMediaUri, sets
 * mIsImage and, for video, mMimeType. onSubmit later reads those three fields to build the map. A
 * null mMediaUri means no media is attached, and validateInput refuses to submit in that state.
 * clearForm and onClear both reset mMediaUri to null.
 */
package com.norlezo.common.display;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlezo.common.R;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.manifest.AppManifest;
import com.norlezo.common.feed.manifest.ManifestDisplay;
import com.norlezo.common.model.Location;
import com.norlezo.common.utility.HtmlTemplater;
import com.norlezo.common.utility.MediaUtility;
import com.norlezo.common.utility.StringUtility;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Fragment behind the user-submission form. onCreate must have run before onCreateView, because
 * the tease text comes from mDisplay.
 */
public class UGCActivity extends Fragment {
	
	private static final String TAG = "UGCActivity";
	
	private NorleZoApp mApp;
	/**
	 * Read from the fragment argument "DisplayID". It is used to find the display and is also sent
	 * as the "DisplayID" upload parameter.
	 */
	private String mDisplayID;
	/**
	 * Only its "TeaseText" setting is used, in onCreateView. It is not checked for null, so the ID
	 * has to resolve to a display.
	 */
	private ManifestDisplay mDisplay;
	/**
	 * Set by startCaptureIntent or onActivityResult and reset to null by clearForm and onClear.
	 * Null means no media is attached.
	 */
	private Uri mMediaUri;
	/**
	 * Set to true by results 2500 and 2502 and to false by 2501 and 2503. onSubmit uses it to
	 * choose between the image and video MIME type.
	 */
	private boolean mIsImage;
	/**
	 * Set only when a picked video's path yields a known extension. clearForm and onClear never
	 * reset it, so a value from an earlier video pick stays until a later pick replaces it.
	 */
	private String mMimeType;
	
	/**
	 * Requires arguments that hold "DisplayID". The manifest lookup result is stored without a
	 * check.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (NorleZoApp) getActivity().getApplication();
		mDisplayID = (String) getArguments().get("DisplayID");
		mDisplay = mApp.getAppManifest().findDisplayID(mDisplayID);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
		
		View v = inflater.inflate(R.layout.display_ugc, container, false);
		TextView tou = (TextView) v.findViewById(R.id.tou_text);
		// Underlines the whole terms-of-use label, from index 0 to its length, so it reads as a
		// link to displayTermsOfUse.
		SpannableString content = new SpannableString(tou.getText());
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		tou.setText(content);
		
		tou.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				displayTermsOfUse(v);			
			}
		});

		Button btnSubmit = (Button) v.findViewById(R.id.submit_btn);
		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onSubmit(v);
			}
		});
		
		Button btnClear = (Button) v.findViewById(R.id.clear_btn);
		btnClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClear(v);
			}
		}); 

		ViewGroup addImageViewGroup = (ViewGroup) v.findViewById(R.id.add_image_frame);
		addImageViewGroup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The order of these items has to match the switch below: index 0 is the image
				// library, 1 the video library, 2 photo capture and 3 video capture.
				final CharSequence[] items = {"Image Library", "Video Library", "Camera", "Video"};
				
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("Pick a media source");
				
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						
						// Set for each of the four choices, before another activity is started.
						mApp.setNoSplashResume(true);
						
						Intent intent = null;
						switch (item) {
						case 0:
							intent = new Intent();
						    intent.setType("image/*");
						    intent.setAction(Intent.ACTION_GET_CONTENT);
						    // Request codes pair with onActivityResult: 2502 is an image picked
						    // from the library, 2503 a video from the library, 2500 a camera photo
						    // and 2501 a video capture.
						    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2502);
						    break;
						case 1:
							intent = new Intent();
						    intent.setType("video/*");
						    intent.setAction(Intent.ACTION_GET_CONTENT);
						    startActivityForResult(Intent.createChooser(intent, "Select Video"), 2503);
						    break;
						case 2:
							startCaptureIntent(MediaStore.ACTION_IMAGE_CAPTURE, 2500, MediaUtility.MEDIA_IMAGE);
							break;
						case 3:
							startCaptureIntent(MediaStore.ACTION_VIDEO_CAPTURE, 2501, MediaUtility.MEDIA_VIDEO);
							break;
						}
					}
				});

				builder.show();				
			}
		});

		final ScrollView scrollView = (ScrollView) v.findViewById(R.id.ugc_scroll);
		// A single listener shared by all five text fields. It scrolls so that the focused field's
		// top offset within its parent becomes the scroll position.
		OnFocusChangeListener f = new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					scrollView.scrollTo(0, v.getTop());
			}
		};
		
		// Load edit controls from user's settings and set focus listener
		
		EditText nameText = (EditText) v.findViewById(R.id.name_text);
		EditText emailText = (EditText) v.findViewById(R.id.email_text);
		EditText phoneText = (EditText) v.findViewById(R.id.phone_text);
		EditText titleText = (EditText) v.findViewById(R.id.title_text);
		EditText descText = (EditText) v.findViewById(R.id.description_text);
		CheckBox box = (CheckBox) v.findViewById(R.id.tou_checkbox);	
		TextView ugcTeaseText = (TextView) v.findViewById(R.id.tease_text);
		final EditText et = descText;
		
		// Mode 0 opens the private preferences file. UGCUploadTask writes or clears this file and
		// onClear clears it. A field is prefilled only when its saved value is non-empty.
		SharedPreferences settings = getActivity().getSharedPreferences("NS_UGCPrefs", 0);
		if (settings != null) {
			if (StringUtils.isNotEmpty(settings.getString("UGCName", "")))
				nameText.setText(settings.getString("UGCName", "").toString());
			if (StringUtils.isNotEmpty(settings.getString("UGCEmail", "")))
				emailText.setText(settings.getString("UGCEmail", "").toString());
			if (StringUtils.isNotEmpty(settings.getString("UGCPhone", "")))
				phoneText.setText(settings.getString("UGCPhone", "").toString());
		}
		
		nameText.setOnFocusChangeListener(f);
		emailText.setOnFocusChangeListener(f);
		phoneText.setOnFocusChangeListener(f);
		titleText.setOnFocusChangeListener(f);
		descText.setOnFocusChangeListener(f);

		ugcTeaseText.setText((CharSequence) mDisplay.getSettings().getSettings().get("TeaseText"));
		// On key-down, Enter or D-pad center hides the soft keyboard and consumes the key, so the
		// description gets no line break from it.
		descText.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
						InputMethodManager imm = (InputMethodManager)getActivity().getSystemService( Activity.INPUT_METHOD_SERVICE );
						imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
						return true;
					default:
						break;
					}
				}
				// Returning false for all other keys leaves them to the description field.
				return false;
			}
		});
		
		
		return v;
	}

	
	/**
	 * Creates the output URI for the chosen media type, hands it to the capture activity as
	 * EXTRA_OUTPUT, and waits for the result under requestCode.
	 */
	protected void startCaptureIntent(String actionCode, int requestCode, int media) {
	    // capture new media
	    Intent intent = new Intent(actionCode);
	    // mMediaUri is set before the capture starts and passed to the camera as the output, so a
	    // media URI already exists when the camera returns; onActivityResult keeps it unless the
	    // result intent carries data.
	    mMediaUri = MediaUtility.getNewMediaFilePath(media, getActivity().getContentResolver());
	    intent.putExtra(MediaStore.EXTRA_OUTPUT, mMediaUri);
	    startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Resolves a content URI to a file path by querying the MediaStore DATA column. managedQuery
	 * leaves the cursor's lifecycle to the activity. A null URI or a null cursor gives null.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		if (contentUri == null) {
			return null;
		}
	    String[] proj = { MediaStore.Images.Media.DATA };
	    Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
	    if (cursor == null) {
	    	return null;
	    }
	    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
	    // Null as well when the cursor has no DATA column or no row.
	    if (column_index < 0 || !cursor.moveToFirst()) {
	    	return null;
	    }
	    return cursor.getString(column_index);
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_OK) {
		    switch (requestCode) {
			    case 2502:
			    // Gallery pick (2502) and camera capture (2500) share one path, so both take the
			    // picked or captured URI from the result intent's data when present, else keep the
			    // URI set in startCaptureIntent.
			    case 2500: {
			    	mIsImage = true;
			    	Uri imageUri = (intent != null && intent.getData() != null) ? intent.getData() : mMediaUri;
			    	mMediaUri = imageUri;
				    String imagePath = getRealPathFromURI(imageUri);
			    	try {
				    	BitmapFactory.Options options = new BitmapFactory.Options();
				    	// A sample size of 8 decodes only every eighth pixel in each direction.
				    	// For example, a 4000x3000 photo becomes a 500x375 preview, one
				    	// sixty-fourth of the pixels.
				    	options.inSampleSize = 8;
				    	Bitmap photoBitmap = BitmapFactory.decodeFile(imagePath, options);
				    	ImageView v = (ImageView) getView().findViewById(R.id.add_image_image);
						TextView tv = (TextView) getView().findViewById(R.id.add_image_text);
						// Hides the "+ Add Photos or Video" label once the preview is shown in its
						// place.
						tv.setVisibility(View.GONE);
						v.setImageBitmap(photoBitmap);
			    	} catch (Exception e) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setMessage("Unable to use the selected picture.").setTitle("Picture Error").setPositiveButton("Continue", null);
						builder.show();
			    	}
				    break;
			    }
			    case 2503:
			    case 2501: {
			    	mIsImage = false;
			    	Uri videoUri = (intent != null && intent.getData() != null) ? intent.getData() : mMediaUri;
			    	mMediaUri = videoUri;
				    String videoPath = getRealPathFromURI(videoUri);
		    		// The lookbehind matches everything after the first dot in the path, up to the
		    		// end. For "/sdcard/DCIM/clip.mp4" the match is "mp4". A null path is matched
		    		// as an empty string, which gives no match.
		    		Pattern p = Pattern.compile("(?<=\\.).*$");
		    		Matcher m = p.matcher(videoPath == null ? "" : videoPath);
		    		String strExt = null;
		    		if (m.find()) {
		    			strExt = m.group();
		    		}
		    		if (StringUtils.isNotEmpty(strExt)) {
		    			MimeTypeMap mime = MimeTypeMap.getSingleton();
		    			// MimeTypeMap returns null for an extension it doesn't know. In that case
		    			// onSubmit falls back to "video/mpeg".
		    			mMimeType = mime.getMimeTypeFromExtension(strExt);
		    		}
			    	ImageView v = (ImageView) getView().findViewById(R.id.add_image_image);
					TextView tv = (TextView) getView().findViewById(R.id.add_image_text);
					// For video only the label text changes. No preview image is set.
					tv.setText("Video Selected");
				    break;
			    }
		    }
	    }
	}
	
	/**
	 * Checks each condition in a fixed order (media, name, e-mail, phone, title, description,
	 * terms box). Only the first failure's message is shown in a dialog, and false is returned. It
	 * returns true with no dialog when everything passes.
	 */
	private boolean validateInput() {
		boolean validated = true;
		String errorMsg = null;
		
    	EditText nameText = (EditText) getView().findViewById(R.id.name_text);
		EditText emailText = (EditText) getView().findViewById(R.id.email_text);
		EditText phoneText = (EditText) getView().findViewById(R.id.phone_text);
		EditText titleText = (EditText) getView().findViewById(R.id.title_text);
		EditText descText = (EditText) getView().findViewById(R.id.description_text);
		CheckBox box = (CheckBox) getView().findViewById(R.id.tou_checkbox);

		// TODO: Validate form contents for email, phone number, etc.

		if (validated && mMediaUri == null) {
			errorMsg = "Please add a photo or video.";
			validated = false;
		}
		if (errorMsg == null && nameText.getText().length() == 0) {
			errorMsg = "Please enter a name.";
			validated = false;
		}
		if (errorMsg == null && emailText.getText().length() == 0) {
			errorMsg = "Please enter an e-mail address.";
			validated = false;
		}
		if (errorMsg == null && phoneText.getText().length() == 0) {
			errorMsg = "Please enter a phone number.";
			validated = false;
		}
		if (errorMsg == null && titleText.getText().length() == 0) {
			errorMsg = "Please enter a title.";
			validated = false;
		}
		if (errorMsg == null && descText.getText().length() == 0) {
			errorMsg = "Please enter a description.";
			validated = false;
		}
		if (errorMsg == null && !box.isChecked()) {
			errorMsg = "Please accept the terms of use.";
			validated = false;
		}
		if (!validated) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(errorMsg).setTitle("Validation Error").setPositiveButton("Continue", null);
			builder.show();
		} else {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Resets the form after a submission. Unlike onClear, it unchecks the terms box, leaves
	 * visibility and the saved preferences alone, and restores the placeholder label text.
	 */
	private void clearForm() {
		mMediaUri = null;
    	EditText nameText = (EditText) getView().findViewById(R.id.name_text);
		EditText emailText = (EditText) getView().findViewById(R.id.email_text);
		EditText phoneText = (EditText) getView().findViewById(R.id.phone_text);
		EditText titleText = (EditText) getView().findViewById(R.id.title_text);
		EditText descText = (EditText) getView().findViewById(R.id.description_text);
		CheckBox box = (CheckBox) getView().findViewById(R.id.tou_checkbox);
		ImageView v = (ImageView) getView().findViewById(R.id.add_image_image);
		TextView tv = (TextView) getView().findViewById(R.id.add_image_text);
		nameText.setText("");
		emailText.setText("");
		phoneText.setText("");
		titleText.setText("");
		descText.setText("");
		box.setChecked(false);
		v.setImageBitmap(null);
		tv.setText("+ Add Photos or Video");
	}
	
	/**
	 * Saves or clears the contact details and uploads the map off the UI thread. The map comes
	 * from onSubmit and must hold "Name", "Email" and "Phone" when addUserData is true.
	 */
	public class UGCUploadTask extends AsyncTask<Void, Void, Integer> {
		
		private Map<String, Object> mUGCParams;
		private boolean addUserData;
		
		public UGCUploadTask(Map<String, Object> ugcParams, boolean addUserData) {
			mUGCParams = ugcParams;
			this.addUserData = addUserData;
		}
		
		protected void onPreExecute() {
		}
		
		/**
		 * Runs on a worker thread. The preferences are written before the upload starts, and the
		 * returned code is always 0.
		 */
		protected Integer doInBackground(Void... params) {
			int rc = 0;
			SharedPreferences settings = getActivity().getSharedPreferences("NS_UGCPrefs", 0);
			SharedPreferences.Editor editor = settings.edit();
			if (addUserData) {
				editor.putString("UGCName", mUGCParams.get("Name").toString());
				editor.putString("UGCEmail", mUGCParams.get("Email").toString());
				editor.putString("UGCPhone", mUGCParams.get("Phone").toString());
			} else {
				// clear removes every key in "NS_UGCPrefs", so the next form opens with empty
				// contact fields.
				editor.clear();
			}
			// commit writes synchronously. That is acceptable here because this method is already
			// off the UI thread.
			editor.commit();
			mApp.getDataSource().uploadUGC(mUGCParams);
			return rc;
		}
		
		protected void onProgressUpdate(Void... params) {
		}
		
		protected void onPostExecute(Integer rc) {
		}
	}
	
	
	/**
	 * Loads the terms_of_use.html asset and fills its template with the advertising and feedback
	 * texts from the manifest's "Ads" and "Branding" settings, plus the app version. The result is
	 * pushed as a "WebPage" display. Any exception, including a missing settings map, shows an
	 * error dialog instead and skips the push.
	 */
	public void displayTermsOfUse(View v) {
		String html = "";
        boolean templateError = false;
		
        InputStream is = null;
		try {
		    is = getActivity().getAssets().open("terms_of_use.html");
		    html = StringUtility.stringFromStream(is);
		    HtmlTemplater htmlTemplater = new HtmlTemplater(html);
		    
		    AppManifest manifest = mApp.getAppManifest();
		    TreeMap<String, String> parameters = new TreeMap<String, String>();
		    
		    Map<String, String> adsSettings = manifest.getSettings().get("Ads");
		    parameters.put("HowToAdvertiseText", adsSettings.get("HowToAdvertiseText"));
		    parameters.put("HowToAdvertiseEmail", adsSettings.get("HowToAdvertiseEmail"));

		    Map<String, String> brandingSettings = manifest.getSettings().get("Branding");
		    parameters.put("FeedbackDescription", brandingSettings.get("FeedbackDescription"));
		    parameters.put("FeedbackEmail", brandingSettings.get("FeedbackEmail"));
		    
		    parameters.put("Version", mApp.getAppVersionName());
		    
		    html = htmlTemplater.applyTemplateTo(parameters);
		} catch(Exception e){
			AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
			adb.setTitle("Error");
			adb.setMessage("Unable to load web page: Terms of Use");
			adb.setPositiveButton("Continue", null);
			adb.show();
			templateError = true;
		} finally {
			// Wrapped in its own try: the stream stays null if open failed, and the empty catch
			// absorbs the resulting exception.
			try {
				is.close();
			} catch (Exception e) {}
		}
    	
		if (!templateError) {
			TreeMap<String, String> parameters = new TreeMap<String, String>();
			parameters.put("Html", html);
			parameters.put("DisplayName", "Terms Of Use");

			mApp.getDisplayManager().pushDisplayType("WebPage", parameters, null, true);
		}
	}
	
	/**
	 * Asks for confirmation and only then clears every text field, detaches the media, and wipes
	 * the saved contact preferences. Cancel does nothing. The terms checkbox keeps its state.
	 */
	public void onClear(View v) {
		AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
		adb.setTitle("Clear User Data");
		adb.setMessage("Do you wish to clear all user data? This affects all user data used in submission forms for this app.");
		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dlg, int whcih) {
				View v = getView();
				EditText t = (EditText) v.findViewById(R.id.name_text);
				t.setText("");
				t = (EditText) v.findViewById(R.id.email_text);
				t.setText("");
				t = (EditText) v.findViewById(R.id.phone_text);
				t.setText("");
				t = (EditText) v.findViewById(R.id.title_text);
				t.setText("");
				t = (EditText) v.findViewById(R.id.description_text);
				t.setText("");
				
				ImageView iv = (ImageView) v.findViewById(R.id.add_image_image);
				iv.setImageBitmap(null);
				// Unlike clearForm, this hides the image view and shows the label again.
				iv.setVisibility(View.GONE);
				mMediaUri = null;
				TextView tv = (TextView) v.findViewById(R.id.add_image_text);
				tv.setVisibility(View.VISIBLE);
				tv.setText("+ Add Photos or Video");
				
				SharedPreferences settings = getActivity().getSharedPreferences("NS_UGCPrefs", 0);
				SharedPreferences.Editor editor = settings.edit();
				editor.clear();
				editor.commit();
			}
		});
		adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dlg, int whcih) {}
		});
		adb.show();
	}
	
	public void onSubmit(View v) {
		
		if (validateInput()) {
	
			// A fresh map is built on each submit, and the field texts are copied in as strings,
			// so clearing the form afterwards does not change what the task uploads.
			Map<String, Object> ugcParams = new TreeMap<String, Object>();
		    EditText nameText = (EditText) getView().findViewById(R.id.name_text);
			EditText emailText = (EditText) getView().findViewById(R.id.email_text);
			EditText phoneText = (EditText) getView().findViewById(R.id.phone_text);
			EditText titleText = (EditText) getView().findViewById(R.id.title_text);
			EditText descText = (EditText) getView().findViewById(R.id.description_text);
	
			ugcParams.put("Name", nameText.getText().toString());
			ugcParams.put("Email", emailText.getText().toString());
			ugcParams.put("Phone", phoneText.getText().toString());
			ugcParams.put("Title", titleText.getText().toString());
			ugcParams.put("Description", descText.getText().toString());
			// The value type is Object because the map mixes strings, this Uri and the location
			// coordinates.
			ugcParams.put("MediaUri", mMediaUri);
			// May be null when the URI cannot be resolved through MediaStore. The entry is stored
			// anyway.
			String mediaPath = getRealPathFromURI(mMediaUri);
			ugcParams.put("MediaPath", mediaPath);
			// Images are always sent as "image/jpeg", whatever their source. Video uses the type
			// found from the file extension, or "video/mpeg" when none was found.
			if (mIsImage) {
				ugcParams.put("MimeType", "image/jpeg");
				ugcParams.put("MediaType", "image");
			} else {
				if (mMimeType != null) {
					ugcParams.put("MimeType", mMimeType);
					ugcParams.put("MediaType", "video");
				} else {
					ugcParams.put("MimeType", "video/mpeg");
					ugcParams.put("MediaType", "video");
				}
			}
			ugcParams.put("DisplayID", mDisplayID);
			
			// The location is optional. GeoLat and GeoLon are left out of the map when the app has
			// no location.
			Location yourLocation = mApp.getYourLocation();
			if (yourLocation != null) {
				ugcParams.put("GeoLat", yourLocation.getLatitude());
				ugcParams.put("GeoLon", yourLocation.getLongitude());
			}
			
			// This box decides whether the task saves the name, e-mail and phone for prefilling or
			// clears all saved values.
			CheckBox addUserDataCheckbox = (CheckBox) getView().findViewById(R.id.save_data_checkbox);
			boolean addUserData = addUserDataCheckbox.isChecked();
			
			UGCUploadTask fetchTask = new UGCUploadTask(ugcParams, addUserData);
			// execute returns at once. The thank-you dialog, form reset and popDisplay run without
			// waiting for the upload to finish.
			fetchTask.execute();
			
			AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
			adb.setTitle("Thank You");
			adb.setMessage("Your information is being uploaded.");
			adb.setPositiveButton("Continue", null);
			adb.show();
			
			clearForm();			
			mApp.getDisplayManager().popDisplay();
		}
	}
	
	/**
	 * Adapter that always reports zero items, so any list bound to it shows nothing and getView is
	 * not asked for rows.
	 */
	public static class ActivityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return null;
		}
	}
}
