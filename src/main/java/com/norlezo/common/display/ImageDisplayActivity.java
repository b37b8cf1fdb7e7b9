package com.norlezo.common.display;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norlezo.common.R;
import com.norlezo.common.app.MainActivity;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.manifest.ManifestDisplay;
import com.norlezo.common.feed.rss.RssChannel;
import com.norlezo.common.feed.rss.RssChannelItem;
import com.norlezo.common.utility.IntegerUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragment that shows a set of images in a ViewFlipper, taken either from an RSS channel or from a
 * fixed list in the display settings, with optional auto-play.
 */
public class ImageDisplayActivity extends Fragment {
	private NorleZoApp mApp;
	private static final String TAG = "ImageDisplayActivity";
	private RetrieveImagesTask imagesTask;
	private ProgressDialog mProgressDialog;
	private boolean mIsAnimation;
	private int mAnimationSpeed;
	private boolean mHideCaptions;
	private boolean mIsPlaying;
	private List<String> mImageUrls;
	private List<String> mImageLabels;
	private RssChannel mRssChannel;
    private ManifestDisplay mDisplay;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstaceState) {
		View v = inflater.inflate(R.layout.display_image_display, container, false);

		// Must run before the code below reads mImageUrls.
		collectImageUrlsFromFeed();
		
		// Handle forward OnClickListener.
		((ImageView)v.findViewById(R.id.image_display_forward)).setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	onForward(v);
	        }
	    });
		((ImageView)v.findViewById(R.id.image_display_back)).setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	onBack(v);
	        }
	    });
	    
	    // With no images the display is popped, but the view is still built and returned.
	    if (mImageUrls.size() == 0) {
	    	AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
			adb.setTitle("Image Retrieval Error");
			adb.setMessage("Sorry, the images for this view cannot be found.");
			adb.setPositiveButton("OK", null);
			adb.show();
			((MainActivity)getActivity()).popDisplay();
	    }
	    
	    ViewFlipper flipper = (ViewFlipper)v.findViewById(R.id.image_display_flipper);
	    // The flipper interval is set but flipping only starts through onPlay.
	    flipper.setFlipInterval(mAnimationSpeed);
	    
	    if (mImageUrls.size() <= 1) {
	    	// Hide the back and forward buttons if there's at most 1 picture.
	    	v.findViewById(R.id.image_display_back).setVisibility(View.GONE);
	    	v.findViewById(R.id.image_display_forward).setVisibility(View.GONE);
		} else {
		    // mIsPlaying is set here, before the task starts.
		    if (mIsAnimation) {
		    	// Mark as playing so the arrows stay hidden during the animation.
		    	mIsPlaying = true;
		    }
	    }
	    
	    TextView imageLabel = (TextView)v.findViewById(R.id.image_label_txt);
	    imageLabel.setVisibility(mHideCaptions ? View.GONE : View.VISIBLE);
		
	    updateControls(v);
	    
	    return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the view exists because the task needs getView() to find the flipper; a
		// display without images has been popped and starts none.
		if (mImageUrls.size() > 0) {
			imagesTask = new RetrieveImagesTask(getActivity(), mApp, mImageUrls, mImageLabels, 
					mIsAnimation, getView());
			imagesTask.execute();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (NorleZoApp)getActivity().getApplication();
		
	    // Get the display, associated settings and feed with JSON properties.
	    mDisplay = mApp.getAppManifest().findDisplayID((String)getArguments().get("DisplayID"));
	    // This returns null if displaying a fixed size image list.
	    mRssChannel = mApp.getChannelManager().getChannelID((String)getArguments().get("ChannelID"));

		// Settings are strings; Boolean.valueOf treats a missing key or any text other than "true"
		// as false.
		Map<String, String> settings = mDisplay.getSettings().getSettings();
	    mIsAnimation = Boolean.valueOf(settings.get("IsAnimation"));
	    Integer animationSpeed = IntegerUtility.valueOf(settings.get("AnimationSpeed"));
	    // Without an AnimationSpeed setting, the ViewFlipper's own default interval (3 s).
	    mAnimationSpeed = animationSpeed == null ? 3000 : animationSpeed.intValue();
	    mHideCaptions = Boolean.valueOf(settings.get("HideCaptions"));
	}

	private void collectImageUrlsFromFeed() {
	    mImageUrls = new ArrayList<String>();
	    mImageLabels = new ArrayList<String>();
		
		// A null channel means the display uses the FixedImages list from the complex settings.
		if (mRssChannel == null) {
			// Let's build the fixed image display.
			List<Map<String, String>> fixedImages = (List<Map<String, String>>)
				mDisplay.getSettings().getComplexSettings().get("FixedImages");
			// Just collect the fixed image Urls from the Json Map.
			if (fixedImages != null) {
				for (Map<String, String> fixedImage : fixedImages) {
					// Urls and labels are added in pairs so the same index refers to the same
					// image in both lists.
					mImageUrls.add(fixedImage.get("Url"));
					mImageLabels.add(fixedImage.get("Title"));
				}
			}
		} else {
		    // Collect a list of image URL's we'll be using.
			for (RssChannelItem item : mRssChannel.getItems()) {
				// Prefers the "Original" image and falls back to the default one; items with
				// neither are left out of both lists.
				String imageUrl = item.getImageUrl("Original");
				if (imageUrl == null) {
					imageUrl = item.getImageUrl();
				}
				if (imageUrl != null) {
					mImageUrls.add(imageUrl);
					mImageLabels.add(item.getDescription());
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Restarts loading and playback after a pause cancelled the task; on first resume the task
		// from onActivityCreated is not cancelled, so no duplicate task starts. A display without
		// images starts none.
		if (mImageUrls.size() > 0 && imagesTask != null && imagesTask.isCancelled()) {
			// Drop the images of the cancelled run before the new task adds them again.
			((ViewFlipper)getView().findViewById(R.id.image_display_flipper)).removeAllViews();
			imagesTask = new RetrieveImagesTask(getActivity(), mApp, mImageUrls, mImageLabels, 
					mIsAnimation, getView());
			imagesTask.execute();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mIsPlaying = false;
		if (imagesTask != null && imagesTask.isCancelled() == false && 
				imagesTask.getStatus() != AsyncTask.Status.FINISHED) {
			// Cancelling makes the task drop its pending updates and leave its play loop.
			imagesTask.cancel(true);
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mIsPlaying) {
			mIsPlaying = false;
			if (imagesTask.isCancelled() == false) {
				imagesTask.cancel(true);
			}
		}
	}

	/**
	 * Show or hide the back and forward buttons based on current index.
	 */
	private void updateControls() {
		updateControls(getView());
	}

	private void updateControls(View v) {
		if (mIsPlaying) {
			View backArrow = v.findViewById(R.id.image_display_back);
			backArrow.setVisibility(View.GONE);
			View forwardArrow = v.findViewById(R.id.image_display_forward);
			forwardArrow.setVisibility(View.GONE);
		} else {
			int currentIndex = getCurrentIndex(v);
			View backArrow = v.findViewById(R.id.image_display_back);
			backArrow.setVisibility(currentIndex == 0 ? View.GONE : View.VISIBLE);
			View forwardArrow = v.findViewById(R.id.image_display_forward);
			// Hides forward on the last image, for example at index 2 of 3 images.
			forwardArrow.setVisibility(currentIndex >= mImageUrls.size() - 1 ? View.GONE : View.VISIBLE);
		}
	}

	public int getCurrentIndex() {
		return getCurrentIndex(getView());
	}
	
	public int getCurrentIndex(View v) {
		ViewFlipper flipper = (ViewFlipper) v.findViewById(R.id.image_display_flipper);
		return flipper.getDisplayedChild();
	}

	public void playingNext() {
		int idx = getCurrentIndex() + 1;
		// Back to the beginning if we hit the end.
		if (idx >= mImageUrls.size()) {
			idx = 0;
		}
		setCurrentIndex(idx);
	}
	
	public void setCurrentIndex(int index) {
		ViewFlipper flipper = 
				(ViewFlipper)getView().findViewById(R.id.image_display_flipper);
		flipper.setDisplayedChild(index);
		// Update the image label.
		TextView imageLabel = (TextView)getView().findViewById(R.id.image_label_txt);
		if (mImageLabels != null && mImageLabels.size() > 0) {
			// Assumes labels line up with the flipper children by index.
			imageLabel.setText(mImageLabels.get(index));
		}
		updateControls();
	}
	
	/**
	 * Go back one picture in the list.
	 * 
	 * @param v
	 */
	public void onBack(View v) {
		if (!mIsPlaying) {
			// Clamped so index 0 stays at 0.
			int newIndex = Math.max(0, getCurrentIndex() - 1);
			setCurrentIndex(newIndex);
		}
	}
	
	/**
	 * Go forward one picture in the list.
	 * 
	 * @param v
	 */
	public void onForward(View v) {
		if (!mIsPlaying) {
			// Clamped to the last index.
			int newIndex = Math.min(mImageUrls.size() - 1, getCurrentIndex() + 1);
			setCurrentIndex(newIndex);
		}
	}
	
	/**
	 * Start playing the animation if stopped, stop it if playing.
	 * 
	 * @param v 
	 */
	public void onPlay(View v) {
		ViewFlipper flipper = 
			(ViewFlipper)getView().findViewById(R.id.image_display_flipper);
		if (mIsPlaying) {
			flipper.stopFlipping();
		} else {
			flipper.startFlipping();
		}
		// Toggled after the flipper changes state, so updateControls sees the new state.
		mIsPlaying = !mIsPlaying;
		updateControls();
	}
	
	/**
	 * Simple class used by views to determine state and data
	 * 
	 * Type (the type of task being performed) :
	 * 		loading = still loading images.
	 * 		playing = displaying each image sequentially with animation.
	 * 		loaddone = all images are loaded.
	 * Bitmap (to be used with loading) :
	 * 		the bitmap previously loaded from the data cache
	 *
	 */
	private class ViewFlipperHelper {		

		public final String LOADING = "loading";
		public final String PLAYING = "playing";
		public final String DONE_LOADING = "loaddone";
		
		/**
		 * One of the three constants above; onProgressUpdate compares against matching literal
		 * strings.
		 */
		private String type;		// controls what will be done with the data
		private String caption;		// not used
		private Bitmap bitmap; 		// the bitmap for adding to flipper
		
		public ViewFlipperHelper(String type, String caption, Bitmap bitmap) {
			this.type = type;
			this.caption = caption;
			this.bitmap = bitmap;
		}
		
		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getCaption() {
			return caption;
		}

		public void setCaption(String caption) {
			this.caption = caption;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}
		
		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
	}

	/**
	 * Task that retrieves the images in the background
	 * so as to not stall the ui.
	 * 
	 */
	public class RetrieveImagesTask extends AsyncTask<Void, ViewFlipperHelper, Integer> {
		private Context mContext;
		private NorleZoApp mApp;
		private boolean isAnimation;
		private List<String> mImageUrls;
		private View v;
		private int animationSpeed;

		public RetrieveImagesTask(Context context, NorleZoApp app, 
	    		List<String> imageUrls, List<String> imageLabels,
	    		boolean isAnimation, View v) {
			this.mContext = context;
			this.mApp = app;
			this.isAnimation = isAnimation;
			this.mImageUrls = imageUrls;
			this.v = v;
		}
		
		@Override
		protected void onPreExecute() {
			if (isAnimation) {
				// animationSpeed stays 0 unless animating, and it is only read in the animation
				// loop.
				animationSpeed = mAnimationSpeed;
			}
			// Display the progress dialog.
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setTitle(mDisplay.getName());
			mProgressDialog.setMessage(mImageUrls.size() == 1 ? 
					"Loading Image..." : "Loading Images...");
			mProgressDialog.show();
			// Max is the image count; each "loading" update adds one.
			mProgressDialog.setMax(mImageUrls.size());
			mProgressDialog.setProgress(0);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// One by one retrieve the images from the disk or net with the datacache
			// and pass them to the flipper as a ViewFlipperHelper object
			for (String imageUrl : mImageUrls) {
				// Images are published in URL order, so flipper child i matches mImageUrls index
				// i.
				Bitmap imageBitmap = mApp.getDataCache().retrieveCachedBitmap(imageUrl);
				publishProgress(new ViewFlipperHelper(
						"loading", "", imageBitmap));
			}

			// we're done loading images
			publishProgress(new ViewFlipperHelper(
					"loaddone", "", null));
			
			// as long as this isn't canceled
			// continue loop through images sequentially and
			// pass 'playing' to flipper
			if (isAnimation) {
				while (isCancelled() == false) {
					// Each tick moves to the next image; there is no end apart from cancellation.
					SystemClock.sleep(animationSpeed);
					publishProgress(new ViewFlipperHelper(
							"playing", "", null));
				}
			}

			return 0;
		}
		
		@Override
		protected void onProgressUpdate(ViewFlipperHelper... values) {
			// get the flipper from overall view
			ViewFlipper flipper = 
					(ViewFlipper)v.findViewById(R.id.image_display_flipper);

			// if we haven't been canceled yet 
			if (isCancelled() == false) {
				// we're now loading all images from cache or web
				if ("loading".equals(values[0].getType())) {
					// get the bitmap from the object and add it to flipper
					ImageView imageView = new ImageView(mContext);
					imageView.setImageBitmap(values[0].getBitmap());
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					flipper.addView(imageView, new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, 
							FrameLayout.LayoutParams.MATCH_PARENT));
					updateControls();
					// progress the progress bar
					mProgressDialog.incrementProgressBy(1);
				// or we're playing the images sequentially
				} else if ("playing".equals(values[0].getType())) {
					// Checked again because cancellation can come between the outer check and this
					// one.
					if (isCancelled() == false) {
						playingNext();
					}
				// or we're done loading all images
				} else if ("loaddone".equals(values[0].getType())) {
					// clear the progress bar
					mProgressDialog.dismiss();
					if (isAnimation)
						mIsPlaying = true;
					// Showing index 0 also sets the first caption and the arrow visibility.
					setCurrentIndex(0);
				}
			}
		}
		
		@Override
		protected void onPostExecute(Integer param) {
		}
	}

}
