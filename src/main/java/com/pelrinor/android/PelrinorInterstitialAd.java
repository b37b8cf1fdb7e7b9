package com.pelrinor.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmeren.android.web.BitmapRequestListener;

/** An interface for requesting Pelrinor Interstitial ads. */
public class PelrinorInterstitialAd extends PelrinorAdBase {
	private final Activity activity;
	
	/** 
	 * Creates a new interface controller.
	 * 
	 * @param activity	The current activity.
	 */
	public PelrinorInterstitialAd(Activity activity) {
		super(activity);
		
		this.activity = activity;
	}
	
	/**
	 * Shows the loaded ad over the original activity.
	 * 
	 * @throws IllegalStateException If no ad is currently ready for display.
	 */
	public void show() {
		if (!isReady())
			throw new IllegalStateException("Attempted to show an interstitial ad before ad content was "
											+ "successfully loaded");
		
		// Assumes the loaded ad has products with at least one app; only the first app is shown.
		AdContentView adView = new AdContentView(getAd(), getAd().getProducts().getApps().get(0));
		
		adView.showFullScreen();
	}
	
	/** A simple helper object for showing the ad contents. */
	private class AdContentView {
		private final PelrinorAdContent ad;
		private final PelrinorApp app;
		
		private final PopupWindow window;
		
		private final View view;
		
		private final TextView title;
		private final TextView category;
		private final TextView description;
		private final Button action;
		
		private final View closeButton;
		private final View pelrinorButton;
		
		private final ImageView[] stars = new ImageView[5];
		private final ImageView appIcon;
		private final ImageView imageLarge;
		
		AdContentView(PelrinorAdContent ad, PelrinorApp app) {
			this.ad = ad;
			this.app = app;
			
			window = new PopupWindow(activity);
			
			LayoutInflater layoutInflater = activity.getLayoutInflater();
			view = layoutInflater.inflate(R.layout.pelrinor_int__interstitial_view, null);
			
			title = (TextView)view.findViewById(R.id.pelrinor_int__title);
			category = (TextView)view.findViewById(R.id.pelrinor_int__category);
			description = (TextView)view.findViewById(R.id.pelrinor_int__description);
			action = (Button)view.findViewById(R.id.pelrinor_int__action);
			
			closeButton = view.findViewById(R.id.pelrinor_int__close_button);
			pelrinorButton = view.findViewById(R.id.pelrinor_int__pelrinor_button);
			
			appIcon = (ImageView)view.findViewById(R.id.pelrinor_int__app_icon);
			imageLarge = (ImageView)view.findViewById(R.id.pelrinor_int__image_large);
			
			stars[0] = (ImageView)view.findViewById(R.id.pelrinor_int__star_1);
			stars[1] = (ImageView)view.findViewById(R.id.pelrinor_int__star_2);
			stars[2] = (ImageView)view.findViewById(R.id.pelrinor_int__star_3);
			stars[3] = (ImageView)view.findViewById(R.id.pelrinor_int__star_4);
			stars[4] = (ImageView)view.findViewById(R.id.pelrinor_int__star_5);
			
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// Closing resets the ad, so show cannot be called again until a new load
					// succeeds.
					reset();
					window.dismiss();
				}
			});
			
			pelrinorButton.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					visitLink("http://www.adnetwork.example");
				}
			});
			
			action.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					visitLink(AdContentView.this.app.getUrl());
				}
			});
			
			window.setContentView(view);
		}
		
		public void showFullScreen() {
			int statusHeight = getStatusBarHeight();
			
			Point size = new Point();
			activity.getWindowManager().getDefaultDisplay().getSize(size);
			
			window.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
			// The window is moved below the status bar; for a 1920 pixel display and a 72 pixel
			// bar it is 1848 pixels tall at y 72.
			window.update(0, statusHeight, size.x, size.y - statusHeight);
			
			// Marking visible starts the one-second impression timer.
			setAdVisible(true);
			
			title.setText(app.getTitle());
			category.setText(app.getCategory());
			description.setText(app.getDescription());
			action.setText(ad.getAction());
			
			Double rating = app.getRating();
			
			for (int i = 0; i < 5; i++) {
				double ri = i + 1.0;
				ImageView star = stars[i];
				
				// With no rating all five stars are hidden but keep their layout space.
				if (rating == null) {
					star.setVisibility(View.INVISIBLE);
				} else {
					star.setVisibility(View.VISIBLE);
					
					// A star is full at its index, half when within 0.6 below it; rating 3.5 gives
					// three full stars, one half and one empty.
					if (rating >= ri)
						star.setImageResource(R.drawable.pelrinor_int__full_star);
					else if (rating >= (ri- 0.6))
						star.setImageResource(R.drawable.pelrinor_int__half_star);
					else
						star.setImageResource(R.drawable.pelrinor_int__empty_star);
				}
			}
			
			// Image paths are resolved against the ad server base URL
			getApi().loadImage(getApi().absoluteUri(getBaseUrl(), app.getImage()), new ImageAssigner(appIcon));
			// Both images load asynchronously and may arrive after the window is dismissed.
			getApi().loadImage(getApi().absoluteUri(getBaseUrl(), app.getImageLarge()),
								new ImageAssigner(imageLarge));
		}
		
		/**
		 * Returns the height of the Android status bar at the top of the screen in pixels.
		 * 
		 * <p>This method returns <code>0</code> if there is an issue retrieving the value.</p>
		 */
		public int getStatusBarHeight() {
			int result = 0;
			
			int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			
			// An identifier of zero means the resource was not found, giving a height of 0.
			if (id > 0)
				result = activity.getResources().getDimensionPixelSize(id);
			
			return result;
		}
		
		/** 
		 * A simple class to assign the provided bitmap to an image view.
		 * 
		 * <p>The view is updated in the activity's UI thread.</p>
		 */
		private class ImageAssigner implements BitmapRequestListener {
			private final ImageView view;
			
			/** 
			 * Creates a new image loader requiring an image view to write to.
			 * 
			 * @param view		The image view to be assigned the new bitmap.
			 */
			ImageAssigner(ImageView view) {
				this.view = view;
			}
			
			/**
			 * Assigns the image view's displayed image to the newly loaded image.
			 */
			@Override
			public void onSuccess(final Bitmap bitmap) {
				// The bitmap callback may arrive off the UI thread, so the view update is posted
				// to it.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						view.setImageBitmap(bitmap);
					}
				});
			}
			
			/**
			 * Does nothing in the error case.
			 */
			@Override
			public void onFailure(Void result, Exception error, Integer code) {}
		}
	}
}
