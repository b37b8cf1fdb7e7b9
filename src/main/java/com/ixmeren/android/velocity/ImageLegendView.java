package com.ixmeren.android.velocity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmeren.android.util.Logger;
import com.ixmeren.android.velocity.model.Legend;
import com.ixmeren.android.velocity.model.LegendEntry;
import com.ixmeren.android.velocity.model.LegendResult;
import com.ixmeren.android.velocity.request.VelocityLegendRequestKey;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * User interface component representing a key to colors.
 * Shows the legend image with the first and last entry values beside it.
 */
public class ImageLegendView extends LegendView {

	/**
	 * Shows only after both the image and the entry values have arrived; either one alone leaves
	 * the view hidden.
	 */
	private static final Logger LOG = new Logger(ImageLegendView.class);

	private ImageView image;
	private TextView left;
	private TextView right;
	private boolean imageLoaded;
	private boolean dataLoaded;

	public ImageLegendView(final Context context) {
		this(context, null);
	}

	public ImageLegendView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageLegendView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.image_legend;
	}

	@Override
	public void bind() {
		image = (ImageView)findViewById(R.id.image);
		left = (TextView)findViewById(R.id.left);
		right = (TextView)findViewById(R.id.right);
	}

	@Override
	protected void onLegendLoaded(LegendResult result) {
		if (result.isSuccessful()) {
			showLegend(result.getResponseValue());
		} else {
			// hide the legend on failure
			setVisibility(View.GONE);
		}
	}

	/**
	 * Loads the legend from the server.
	 * @param velocity Velocity Api backend.
	 * @param productCode Velocity product code.
	 */
	@Override
	protected void loadLegend(final VelocityApi velocity, final String productCode) {
		// start off hidden...
		setVisibility(View.GONE);

		// ...then unhide when loaded
		imageLoaded = false;
		// Both flags are reset on every load, so a result from an earlier product cannot count
		// toward the new one.
		dataLoaded = false;

		// load image
		VelocityLegendRequestKey key = new VelocityLegendRequestKey(getContext(), productCode);
		final String url = key.getPngPath();
		Picasso.with(getContext())
				.load(url)
				.into(image, new Callback() {
					@Override public void onSuccess() {
						// The image and the legend data finish in either order, so each completion
						// calls readyCheck and the later one makes the view visible.
						imageLoaded = true;
						readyCheck();
					}
					@Override public void onError() {
						// A failed image keeps the view hidden even when the entry values load.
						imageLoaded = false;
					}
				});

		// load key info
		super.loadLegend(velocity, productCode);
	}

	/**
	 * Shows the legend for the specified product.
	 * @param legend Contains all the data describing the legend key.
	 */
	private void showLegend(final Legend legend) {
		// A null legend, a missing palette list or an empty one throws here and hides the view.
		try {
			// only expecting one here
			final List<LegendEntry> entries = legend.getPalettes().get(0).getEntries();
			showLegendEntries(entries);
		} catch (final Exception ex) {
			LOG.w("Could not load legend", ex);
			setVisibility(View.GONE);
		}
	}

	private void showLegendEntries(final List<LegendEntry> entries) {
		// Empty or null entries leave dataLoaded false, so the view stays hidden.
		if (entries != null && entries.size() > 0) {
			int last = entries.size() - 1;
			// The first and last entries label the two ends of the image; with a single entry both
			// sides show the same value.
			left.setText(entries.get(0).getValue());
			right.setText(entries.get(last).getValue());
			dataLoaded = true;
		}
		readyCheck();
	}

	private void readyCheck() {
		if (imageLoaded && dataLoaded) {
			setVisibility(VISIBLE);
		}
	}
}
