/*
 * Runs the form screen for placing a classified ad: the user picks a category through a chain of
 * spinners, attaches up to four images from the gallery or camera, fills in text fields and
 * submits. onCreate reads the AdPay settings (server and paper id) before onCreateView starts the
 * background category load that needs them, because the fragment lifecycle calls onCreate first.
 * imageViewClicked and mMediaUri carry the picked slot and the camera target across the round trip
 * to the external picker, and onActivityResult reads them. The spinner listener sets category,
 * which validateInput and onSubmit later read. AdUploadTask either fetches categories or saves
 * preferences and uploads the finished ad, depending on which constructor built it.
 */
package com.norlezo.common.display;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.norlezo.common.R;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.manifest.AppManifest;
import com.norlezo.common.model.Category;
import com.norlezo.common.model.CategoryParser;
import com.norlezo.common.utility.HtmlTemplater;
import com.norlezo.common.utility.MediaUtility;
import com.norlezo.common.utility.StringUtility;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class AdPayAddActivity extends Fragment
{
	private String mDisplayID;
	private NorleZoApp mApp;
	private String server;
	private String paperId;
	/**
	 * Maps an ImageView resource id to the file path of the image chosen for that slot; a slot
	 * with no entry still shows the add icon.
	 */
	private HashMap<Integer, String> imageMap;
	/**
	 * Both request codes go through the same branch of onActivityResult; the values only need to
	 * differ from any other request code this fragment uses.
	 */
	private static final int ACTIVITY_TAKE_PHOTO = 2500;
	private static final int ACTIVITY_CHOOSE_PICTURE = 2502;
	/**
	 * Id of the image slot whose picker is open, kept so onActivityResult knows which ImageView
	 * and imageMap key to update.
	 */
	private Integer imageViewClicked;
	private LinearLayout mContainer;
	
	private static final String TAG = "AdPayAddActivity";
	/**
	 * Set only when a category with no children is selected; it stays null while a parent category
	 * is picked, so validation rejects the form.
	 */
	private Category category;
	/**
	 * For a camera capture this holds the output Uri handed to the camera; for a gallery pick it
	 * is reset to null, and onActivityResult then falls back to the returned intent data.
	 */
	private Uri mMediaUri;
	
	public AdPayAddActivity()
	{
		super();
		// Defaults only; onCreate overwrites both server and paperId with the values from the
		// manifest's AdPay settings.
		server = "staging.classifieds.example/mobile.asmx";
		paperId = "998";
	}
	
	private View.OnClickListener imageViewClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// Stored before the dialog opens because the dialog callback and the later activity
			// result need to know which slot was tapped.
			imageViewClicked = new Integer(v.getId());
			
			CharSequence[] items;

            // "Remove Image" is offered only for a slot that already has an entry in imageMap, so
            // dialog item 2 exists only in that case.
            if(imageMap.containsKey(imageViewClicked))
            {
            	items = new CharSequence[] {"Image Library", "Camera", "Remove Image"};
            }
            else
            {
            	items = new CharSequence[] {"Image Library", "Camera"};
            }
            
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Pick a media source");
            builder.setItems(items, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int item) 
                {
                    // Cleared first so a stale camera Uri from an earlier capture cannot be
                    // mistaken for the result of a gallery pick.
                    mMediaUri = null;
                    
                    switch (item)
                    {
                	case 0:
                		Intent intent = new Intent();
	    				intent.setType("image/*");
	    				intent.setAction(Intent.ACTION_GET_CONTENT);
	    				// The flag is set before every hand-off to an external picker, here and
	    				// for the camera below.
	    				mApp.setNoSplashResume(true);
	    				startActivityForResult(Intent.createChooser(intent,
                                "Select Picture"), ACTIVITY_CHOOSE_PICTURE);	                		
                		break;
                	case 1:
                		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    				
	    				// The camera writes straight to this new Uri; onActivityResult uses it
	    				// only if the resulting file has a nonzero length.
	    				mMediaUri = MediaUtility.getNewMediaFilePath(MediaUtility.MEDIA_IMAGE, getActivity().getContentResolver());
	    				i.putExtra(MediaStore.EXTRA_OUTPUT, mMediaUri);
	    				
	    				mApp.setNoSplashResume(true);
	    				startActivityForResult(i, ACTIVITY_TAKE_PHOTO);
                		break;
                	case 2:
                		// Restores the add icon and drops the path, so the slot is no longer sent
                		// on submit.
                		if (imageViewClicked != null)
                		{
	                		ImageView image = (ImageView)getView().findViewById(imageViewClicked);
			            	image.setImageResource(R.drawable.add_file_icon);
			            	imageMap.remove(imageViewClicked);
                		}
                		break;
                    }
                }
            });
            builder.show();				
		}
	};

	private OnItemSelectedListener catSelectedListener = new OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id)
		{
			// Any deeper spinners belong to the old selection, so they are removed before the new
			// choice is handled.
			removeTrailing(parent);
			
			// Position 0 is the "Select Ad Category" placeholder that CategoryAdapter inserts, so
			// it is not treated as a category.
			if (position > 0)
			{
				Category selectedCat = (Category)parent.getAdapter().getItem(position);
				// A parent category only opens the next level; category is cleared so the form
				// cannot be submitted until a leaf is reached.
				if (selectedCat.hasChildren())
				{
					category = null;
					addNextDropdown(selectedCat);
				}
				else
				{
					category = selectedCat;
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0)
		{
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState)
	{
		View v = inflater.inflate(R.layout.display_adpay_add, container, false);
		
		ImageView image = (ImageView)v.findViewById(R.id.add_image_image1);
    	image.setOnClickListener(imageViewClickListener);
    	image.setImageResource(R.drawable.add_file_icon);
    	image = (ImageView)v.findViewById(R.id.add_image_image2);
    	image.setOnClickListener(imageViewClickListener);
    	image.setImageResource(R.drawable.add_file_icon);
    	image = (ImageView)v.findViewById(R.id.add_image_image3);
    	image.setOnClickListener(imageViewClickListener);
    	image.setImageResource(R.drawable.add_file_icon);
    	image = (ImageView)v.findViewById(R.id.add_image_image4);
    	image.setOnClickListener(imageViewClickListener);
    	image.setImageResource(R.drawable.add_file_icon);
    	
    	final ScrollView scrollView = (ScrollView)v.findViewById(R.id.ugc_scroll);
    	
    	OnFocusChangeListener focusChangeListener = new OnFocusChangeListener()
    	{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus)
				{
					// Scrolls so that the top of the focused field lines up with the top of the
					// scroll view, keeping it visible when the keyboard opens.
					scrollView.scrollTo(0, v.getTop());
				}				
			}
		};
    	
    	TextView tou = (TextView)v.findViewById(R.id.tou_text);
    	SpannableString content = new SpannableString(tou.getText());
    	// Underlines the whole terms-of-use text so it reads as a link; the click listener below
    	// opens the terms page.
    	content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
    	tou.setText(content);
    	
    	tou.setOnClickListener(new View.OnClickListener()
    	{		
    		@Override
    		public void onClick(View view)
    		{
    			AdPayAddActivity.this.displayTermsOfUse(view);
    		}
    	});
    	
    	EditText emailText = (EditText)v.findViewById(R.id.email_text);
    	EditText zipText = (EditText)v.findViewById(R.id.zip_text);
    	EditText priceText = (EditText)v.findViewById(R.id.price_text);
    	EditText titleText = (EditText)v.findViewById(R.id.title_text);
    	final EditText descText = (EditText)v.findViewById(R.id.description_text);
    	CheckBox box = (CheckBox)v.findViewById(R.id.tou_checkbox);
    	TextView view = (TextView)v.findViewById(R.id.tease_text);
    	
    	// Fills in the e-mail saved by an earlier upload that had "save data" checked; an empty or
    	// missing value leaves the field blank.
    	SharedPreferences settings = getActivity().getSharedPreferences("NS_UGCPrefs", Context.MODE_PRIVATE);
    	if (settings != null)
    	{
    		if (StringUtils.isNotEmpty(settings.getString("UGCEmail", "")))
    		{
    			emailText.setText(settings.getString("UGCEmail", "").toString());
    		}
    	}
    	
    	emailText.setOnFocusChangeListener(focusChangeListener);
    	zipText.setOnFocusChangeListener(focusChangeListener);
    	priceText.setOnFocusChangeListener(focusChangeListener);
    	titleText.setOnFocusChangeListener(focusChangeListener);
    	descText.setOnFocusChangeListener(focusChangeListener);
    	
    	descText.setOnKeyListener(new OnKeyListener()
	    {
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Hide the soft keyboard when enter or the d-pad center is pressed
				if (event.getAction() == KeyEvent.ACTION_DOWN)
				{
					switch (keyCode)
					{
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
						InputMethodManager imm = (InputMethodManager) AdPayAddActivity.this.getActivity().getSystemService(
								Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(descText.getWindowToken(), 0);
						return true;
					default:
						break;
					}
				}
				// Other keys are not consumed, so they still reach the field.
				return false;
			}
	    });
    	
    	Button submitBtn = (Button)v.findViewById(R.id.submit_btn);
    	submitBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				AdPayAddActivity.this.onSubmit(view);
			}
		});
    	
    	Button clearBtn = (Button)v.findViewById(R.id.clear_btn);
    	clearBtn.setOnClickListener(new View.OnClickListener()
    	{		
    		@Override
    		public void onClick(View view)
    		{
    			AdPayAddActivity.this.onClear(view);
    		}
    	});
    	
    	// Holds the chain of category spinners; addSpinner appends to it and removeTrailing trims
    	// it.
    	mContainer = (LinearLayout)v.findViewById(R.id.cat_container);
    	
    	// Built with the no-argument constructor, so the task runs in CATEGORY_LOAD mode and adds
    	// the first spinner when it finishes.
    	new AdUploadTask().execute();
		
		return v;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The DisplayID argument is passed on unchanged as the "DisplayID" upload parameter in
		// onSubmit.
		mDisplayID = (String)(this.getArguments().get("DisplayID"));
    	mApp = (NorleZoApp)(getActivity().getApplication());
    	@SuppressWarnings("unchecked")
    	Map<String, String> adPay = mApp.getAppManifest().getSettings().get("AdPay");
    	paperId = adPay.get("PaperID");
    	server = adPay.get("UploadServiceEndpoint");
    	category = null;
    	imageMap = new HashMap<Integer, String>();
	}
	
	/**
	 * Appends one spinner for the given level of categories to the end of mContainer; every
	 * spinner shares catSelectedListener.
	 */
	private void addSpinner(ArrayList<Category> cats)
	{
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// The adapter may insert a placeholder at index 0 of cats, so the caller's list is
		// changed.
		CategoryAdapter ca = new CategoryAdapter(cats, android.R.layout.simple_spinner_item, true);

		Spinner sp = (Spinner)LayoutInflater.from(mContainer.getContext()).inflate(R.layout.cat_spinner, mContainer, false);
		int width = LinearLayout.LayoutParams.FILL_PARENT; 
		// On screens wider than 350 pixels the spinner is held to 350 pixels wide; on narrower
		// ones it fills the parent.
		if (display.getWidth() > 350) { width = 350; }
		sp.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		sp.setAdapter(ca);
		sp.setPrompt("Select Ad Category");
		sp.setOnItemSelectedListener(catSelectedListener);
		
		mContainer.addView(sp);
	}
	
	private void addNextDropdown(Category cat)
	{
		// Each level shows the selected category's children in a new spinner below the current
		// one.
		addSpinner(cat.getChildren());
	}
	
	// Removes every spinner that follows the given one in the container
	protected void removeTrailing(View view)
	{
		ArrayList<View> toRemove = new ArrayList<View>();
		boolean found = false;
		
		// Removals are gathered first and done afterwards, so removing views does not shift
		// indexes during the scan. For children [A, B, C] and view A, B and C are removed and A
		// stays.
		for (int i = 0; i < mContainer.getChildCount(); i++)
		{
			if (found)
			{
				toRemove.add(mContainer.getChildAt(i));
			}
			else if (mContainer.getChildAt(i) == view)
			{
				found = true;
			}
		}
		
		for (View v : toRemove)
		{
			mContainer.removeView(v);
		}

	}

	@SuppressWarnings("deprecation")
	public String getRealPathFromURI(Uri uri)
	{
		if (uri == null)
		{
			return null;
		}
		else
		{
			String[] proj = { MediaStore.Images.Media.DATA };
			String result = null;
			@SuppressWarnings("deprecation")
			Cursor cursor = getActivity().managedQuery(uri, proj, null, null, null);
			if (cursor != null)
			{
				int column_index = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				if (column_index >= 0 && cursor.moveToFirst())
				{
					result = cursor.getString(column_index);
				}
			}

			return result;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		
		// A cancelled or failed pick changes nothing, so the slot keeps its earlier image or icon.
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
			case ACTIVITY_TAKE_PHOTO:				
			case ACTIVITY_CHOOSE_PICTURE:
			{					
				if (imageViewClicked != null)
				{
					String imagePath = null;					
					boolean useURI = false;
					// Only a camera capture leaves mMediaUri set; a file of zero length means the
					// camera wrote nothing there, so the returned intent is used instead.
					if (mMediaUri != null)
					{
						imagePath = getRealPathFromURI(mMediaUri);
						File f = new File(imagePath);
						if (f.length() > 0)
						{
							useURI = true;
						}
					}
					if (!useURI)
					{
						// This is the path for gallery picks, and for captures where the camera
						// returned the image in the intent rather than the prepared file.
						Uri imageUri = intent.getData();
						mMediaUri = imageUri;
						imagePath = getRealPathFromURI (imageUri);						
					}

					// Putting a path for a slot that already has one replaces the old path, so
					// each slot uploads at most one image.
					imageMap.put(imageViewClicked, imagePath);

					try
					{
						// Set preview image
						int maxSampleWidth = 128;
						int maxSampleHeight = 128;
						// Decodes a reduced preview bounded near 128 by 128 instead of loading the
						// full image into memory.
						Bitmap photoBitmap = MediaUtility.decodeFile(new File(imagePath), maxSampleWidth, maxSampleHeight);
						
						// Scales by the smaller ratio so both sides fit the bounds. For a 256x192
						// bitmap, scaleWidth is 0.5 and scaleHeight about 0.667, so the scale is
						// 0.5 and the result is 128x96. Scaling runs only when the width is over
						// 128.
						if (photoBitmap.getWidth() > maxSampleWidth)
						{
							float scaleWidth = ((float)maxSampleWidth) / photoBitmap.getWidth();
							float scaleHeight = ((float)maxSampleHeight) / photoBitmap.getHeight();
							float scale = Math.min(scaleWidth, scaleHeight);
							
							Matrix matrix = new Matrix();
							matrix.postScale(scale, scale);
							
							photoBitmap = Bitmap.createBitmap(photoBitmap,0,0,photoBitmap.getWidth(),photoBitmap.getHeight(),matrix,true);
						}

						ImageView adImage = (ImageView)getView().findViewById(imageViewClicked);
						// Caps the bitmap at the slot's current on-screen size so the preview
						// cannot grow the layout.
						adImage.setMaxWidth(adImage.getWidth());
						adImage.setMaxHeight(adImage.getHeight());
						adImage.setImageBitmap(photoBitmap);
						adImage.invalidate();
					}
					catch (Exception ex)
					{
		                // Any failure while decoding or scaling leaves the path in imageMap but
		                // shows this dialog instead of a preview.
		                AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		         	   builder.setMessage("Unable to use the selected picture.")
		         	   	       .setTitle("Picture Error")
		         	   	       .setPositiveButton("Continue", null);
		         	   builder.show();							
					}
				}
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Checks the fields in a fixed order and reports only the first failure in one dialog; returns
	 * true only when every check passes.
	 */
	private boolean validateInput()
	{
		boolean validated = true;
		String message = null;
		
    	EditText emailText = (EditText)getView().findViewById(R.id.email_text);
    	EditText zipText = (EditText)getView().findViewById(R.id.zip_text);
    	EditText priceText = (EditText)getView().findViewById(R.id.price_text);
    	EditText titleText = (EditText)getView().findViewById(R.id.title_text);
    	EditText descText = (EditText)getView().findViewById(R.id.description_text);
    	CheckBox touCheckBox = (CheckBox)getView().findViewById(R.id.tou_checkbox);

    	// An id of -1 is the placeholder category, which also counts as no selection.
    	if (category == null || category.getId() == -1)
    	{
    		message = "Please select a category.";
    		validated = false;   		
    	}
    	
    	if (message == null && emailText.getText().length() == 0)
    	{
    		message = "Please enter an e-mail address.";
    		validated = false;   		
    	}
    	if (message == null && zipText.getText().length() == 0)
    	{
    		message = "Please enter a valid zip code.";
    		validated = false;   		
    	}
    	if (message == null && priceText.getText().length() == 0)
    	{
    		message = "Please enter a valid price code.";
    		validated = false;   		
    	}
    	if (message == null && titleText.getText().length() == 0)
    	{
    		message = "Please enter a title.";
    		validated = false;   		
    	}
    	if (message == null && descText.getText().length() == 0)
    	{
    		message = "Please enter a description.";
    		validated = false;   		
    	}
    	if (message == null && !touCheckBox.isChecked())
    	{
    		message = "Please accept the terms of use.";
    		validated = false;   		
    	}
    	
    	
    	if (!validated)
    	{
    		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    		builder.setMessage(message)
    			   .setTitle("Validation Error")
    			   .setPositiveButton("Continue", null);
    		builder.show();
    	}    	
		return validated;
	}
	
	/**
	 * Loads the bundled terms-of-use HTML, fills its placeholders from the manifest's Ads and
	 * Branding settings and the app version, and pushes it as a WebPage display.
	 */
	public void displayTermsOfUse(View v)
	{
		InputStream is = null;
		boolean templateError = false;
		String html = "";
		try
		{
			is = getActivity().getAssets().open("terms_of_use.html");
			
			html = StringUtility.stringFromStream(is);
			
			HtmlTemplater htmlTemplater = new HtmlTemplater(html);
			AppManifest manifest = mApp.getAppManifest();
			
            // The keys here must match the placeholders that HtmlTemplater replaces in the asset.
            TreeMap<String, String> parameters = new TreeMap<String, String>();
            
            @SuppressWarnings("unchecked")
            Map<String, String> adsSettings = manifest.getSettings().get("Ads");
            parameters.put("HowToAdvertiseText", adsSettings.get("HowToAdvertiseText"));
            parameters.put("HowToAdvertiseEmail", adsSettings.get("HowToAdvertiseEmail"));
            @SuppressWarnings("unchecked")
            Map<String, String> brandingSettings = manifest.getSettings().get("Branding");
            parameters.put("FeedbackDescription", brandingSettings.get("FeedbackDescription"));
            parameters.put("FeedbackEmail", brandingSettings.get("FeedbackEmail"));
            parameters.put("Version", mApp.getAppVersionName());
            
            html = htmlTemplater.applyTemplateTo(parameters);
		}
		catch (Exception ex)
		{
            AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
            adb.setTitle("Error");
            adb.setMessage("Unable to load web page: Terms of Use");
            adb.setPositiveButton("Continue", null);
            adb.show();
            templateError = true;  						
		}
		finally
		{
			try
			{
				// Any exception from closing is ignored, including the case where the asset was
				// never opened.
				is.close();
			}
			catch (Exception ex)
			{
				
			}
		}

		// On any load or template error the dialog has already been shown, and no page is pushed.
		if (!templateError)
		{
			TreeMap<String, String> parameters = new TreeMap<String, String>();
			parameters.put("Html", html);
			parameters.put("DisplayName", "Terms Of Use");
			mApp.getDisplayManager().pushDisplayType("WebPage", parameters, null, true);
		}
	}
	
	/**
	 * After the user confirms, empties the text fields, erases every key in the NS_UGCPrefs
	 * preferences, including the saved e-mail, and trims the category chain back to its first
	 * spinner.
	 */
	public void onClear(View v)
	{
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setTitle("Clear User Data");
        adb.setMessage("Do you wish to clear all user data? This affects all user data used in submission forms for this app.");
        adb.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
			@Override
			public void onClick(DialogInterface dlg, int whcih)
			{
				View v = getView();
				EditText emailText = (EditText)v.findViewById(R.id.email_text);
				emailText.setText(""); 
				EditText zipText = (EditText)v.findViewById(R.id.zip_text);
				zipText.setText(""); 
				EditText priceText = (EditText)v.findViewById(R.id.price_text);
				priceText.setText(""); 
				EditText titleText = (EditText)v.findViewById(R.id.title_text);
				titleText.setText(""); 
				EditText descText = (EditText)v.findViewById(R.id.description_text);
				descText.setText(""); 
				
				SharedPreferences settings = getActivity().getSharedPreferences("NS_UGCPrefs", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.clear();
				editor.commit();
				
				// Keeps only the top-level spinner, then resets it to the placeholder. Nothing is
				// done when no spinner has been added yet.
				if (mContainer != null && mContainer.getChildCount() > 0)
				{
					// Removing the spinners before resetting the first one leaves only the top
					// level; selecting position 0 picks the placeholder.
					removeTrailing(mContainer.getChildAt(0));
					((Spinner)mContainer.getChildAt(0)).setSelection(0);
				}
			}

		});
        adb.show();
	}

	/**
	 * Does nothing beyond showing the validation dialog when validation fails; otherwise it starts
	 * the upload in the background, confirms to the user, clears the form and leaves the screen.
	 */
	public void onSubmit(View v)
	{
		if (validateInput())
		{
			TreeMap<String, Object> adParams = new TreeMap<String, Object>();
			
	    	EditText emailText = (EditText)getView().findViewById(R.id.email_text);
	    	EditText zipText = (EditText)getView().findViewById(R.id.zip_text);
	    	EditText priceText = (EditText)getView().findViewById(R.id.price_text);
	    	EditText titleText = (EditText)getView().findViewById(R.id.title_text);
	    	EditText descText = (EditText)getView().findViewById(R.id.description_text);
	    	
	    	adParams.put("ServerURL", server);
	    	adParams.put("PaperID", paperId);
	    	adParams.put("Email", emailText.getText().toString());
	    	adParams.put("Zip", zipText.getText().toString());
	    	adParams.put("Price", priceText.getText().toString());
	    	adParams.put("Title", titleText.getText().toString());
	    	// After validation category is always set here, because validateInput rejects a null
	    	// category.
	    	if (category != null)
	    	{
	    		adParams.put("Category", String.valueOf(category.getId()));	    		
	    	}
	    	adParams.put("Description", descText.getText().toString());	    	
	    	
	    	// Paths are numbered MediaPath0, MediaPath1 and so on in HashMap iteration order,
	    	// which need not match the order of the slots on screen. NumMediaPaths is added only
	    	// when at least one image is attached.
	    	if (imageMap.size() > 0)
	    	{
	    		int idx = 0;
	    		for (Iterator<String> iter = imageMap.values().iterator(); iter.hasNext(); )
	    		{
	    			adParams.put("MediaPath" + idx, iter.next());
	    			idx++;
	    		}
	    		adParams.put("NumMediaPaths", String.valueOf(idx));
	    	}

	    	adParams.put("MimeType", "image/jpeg");
	    	adParams.put("MediaType", "image");
	    	adParams.put("DisplayID", mDisplayID);
	    		    	
	    	// Decides in the task whether the e-mail is saved for next time or all saved user data
	    	// is erased.
	    	boolean addUserData = ((CheckBox)getView().findViewById(R.id.save_data_checkbox)).isChecked();
	    	
	    	// The upload task carries its own copy of the parameters, so clearing the form and
	    	// popping the display right after do not affect what is sent.
	    	new AdUploadTask(adParams, addUserData).execute();
	    	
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
	 * Resets the text fields, the terms checkbox and the pending camera Uri after a submit.
	 */
	private void clearForm()
    {
    	mMediaUri = null;
    	
	 	EditText emailText = (EditText)getView().findViewById(R.id.email_text);
    	EditText zipText = (EditText)getView().findViewById(R.id.zip_text);
    	EditText priceText = (EditText)getView().findViewById(R.id.price_text);
    	EditText titleText = (EditText)getView().findViewById(R.id.title_text);
    	EditText descText = (EditText)getView().findViewById(R.id.description_text);
    	CheckBox touCheckBox = (CheckBox)getView().findViewById(R.id.tou_checkbox);
    	
    	emailText.setText("");
    	zipText.setText("");
    	priceText.setText("");
    	titleText.setText("");
    	descText.setText("");
    	touCheckBox.setChecked(false);    	
    }
	
	/**
	 * Feeds one level of categories to a spinner; each item's id is the category id, and the
	 * placeholder item uses -1.
	 */
	private class CategoryAdapter extends BaseAdapter implements SpinnerAdapter
	{
		private ArrayList<Category> mCategories = new ArrayList<Category>();
		private int mMainLayout;
		
		public CategoryAdapter()
		{
			super();
		}
		
		public CategoryAdapter(ArrayList<Category> categories, int mainLayout, boolean addHolder)
		{
			// Inserts the placeholder only if index 0 does not already hold one, so a list that is
			// passed in again does not get a second placeholder.
			if (addHolder && categories.get(0).getId() != -1)
			{
				Category none = new Category();
				none.setId(-1);
				none.setName("Select Ad Category");
				categories.add(0, none);				
			}
			
			mCategories = categories;
			mMainLayout = mainLayout;
		}
			
		@Override
		public int getCount()
		{
			return mCategories.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mCategories.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return mCategories.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
		    TextView tv = (TextView)(convertView == null ? LayoutInflater.from(parent.getContext()).inflate(mMainLayout, parent, false) : convertView);
		    Category cat = mCategories.get(position);
		    if (cat.hasChildren())
		    {
		    	// The closed spinner shows the child count for a parent category, for example
		    	// "Autos (3)"; the drop-down list below shows names only.
		    	tv.setText(cat.getName() + " (" + cat.getChildren().size() + ")");		    	
		    }
		    else
		    {
		    	tv.setText(cat.getName());
		    }
		    
			return tv;
		}

	    @Override
	    public View getDropDownView(int position, View convertView, ViewGroup parent)
	    {
	    	TextView tv = (TextView)(convertView == null ? LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false) : convertView);
	    	tv.setText(mCategories.get(position).getName());
	    	return tv;	                       
	    }
	}
	
	/**
	 * Runs in one of two modes chosen by its constructor: CATEGORY_LOAD fetches the category tree,
	 * while UPLOAD saves preferences and sends the ad. Only CATEGORY_LOAD returns a list.
	 */
	public class AdUploadTask extends AsyncTask<Void, Void, ArrayList<Category>>
	{
		private final String UPLOAD = "UPLOAD";
		private final String CATEGORY_LOAD = "CATEGORY_LOAD";
		/**
		 * The no-argument constructor leaves this default, which makes it a category load.
		 */
		private String taskType = CATEGORY_LOAD;
		private Map<String, Object> adParams;
		private Category category;
		private boolean addUserData;
		
		public AdUploadTask()
		{
		}
		
	    public AdUploadTask(Map<String, Object> adParams, boolean addUserData)
	    {
			super();
			
			taskType = UPLOAD;
			this.adParams = adParams;
			this.addUserData = addUserData;
		}
		
		protected void onPreExecute()
		{
		}

	    @Override
	    protected ArrayList<Category> doInBackground(Void... foo)
	    {
	    	ArrayList<Category> categories = null;
	    	
	    	if (UPLOAD.equals(taskType))
	    	{
				SharedPreferences settings = getActivity().getSharedPreferences("NS_UGCPrefs", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				
				// With "save data" checked only the e-mail is written; otherwise the whole
				// preference file is cleared, which also removes any e-mail saved earlier.
				if (addUserData)
				{
					editor.putString("UGCEmail", (String)adParams.get("Email"));
				}
				else
				{
					editor.clear();
				}
				
				editor.commit();
	    		
	    		// The preference change is committed before the upload call, so it stays saved
	    		// whether or not the upload succeeds.
	    		mApp.getDataSource().uploadAd(adParams);
	    	}
	    	else if (CATEGORY_LOAD.equals(taskType))
	    	{
	    		// Uses the server and paperId that onCreate set from the AdPay settings.
	    		categories = CategoryParser.parse(getActivity().getApplicationContext(), server, paperId);
	    	}
	    	
	    	// Returns null in UPLOAD mode, and onPostExecute then does nothing.
	    	return categories;
	    }

		 @Override
		 protected void onProgressUpdate(Void... progress)
		 {
		 }

		 protected void onPostExecute(ArrayList<Category> categoryList)
		 {
			 // A non-empty load result becomes the top-level spinner; an empty list from the load
			 // shows a dialog that can only be dismissed with Ok.
			 if (CATEGORY_LOAD.equals(taskType) && categoryList.size() > 0)
			 {
				 addSpinner(categoryList);
			 }
	         else if (categoryList != null && categoryList.size() == 0)
	         {
	     		AlertDialog.Builder adb = new AlertDialog.Builder(AdPayAddActivity.this.getActivity());
                adb.setTitle("No categories found");
                adb.setCancelable(false);
                adb.setMessage("Unable to upload ads at this time. No categories were located.");
                adb.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                {
            		public void onClick(DialogInterface dlg, int which)
            		{
            		}
            	});
                
                adb.show();
			 }
		 }
	}
}
