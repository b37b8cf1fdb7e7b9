/*
 * Base list row holder: it keeps one item of type T, runs that item's action or starts its intent
 * when the row is tapped, and redraws when a different item is set. Subclasses look up their views
 * in bind(), which the constructor calls, and fill them in draw(), which setItem calls after the
 * shared arrow step. The adapter and activity are set after construction, so getNgin() returns
 * null until setActivity has run.
 */
package com.ixmeren.android.highschoolsports.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.highschoolsports.R;
import com.ixmeren.android.highschoolsports.SportNginActivity;
import com.ixmeren.android.highschoolsports.SportNginApi;
import com.ixmeren.android.util.Logger;

public abstract class HsSportsItemHolder<T extends HsSportsItem> extends RecyclerView.ViewHolder {

	protected final Logger LOG = new Logger(getClass());
	private T item;
	private HsSportsAdapter adapter;
	private SportNginActivity activity;
	private final NewsApplication app;

	public HsSportsItemHolder(View itemView) {
		super(itemView);

		// The listener reads the item at click time, so it follows whatever setItem stored last;
		// an action wins over an intent, and with neither the tap does nothing.
		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (item != null) {
					if (item.getAction() != null) {
						item.getAction().run();
					} else if (item.getIntent() != null) {
						itemView.getContext().startActivity(item.getIntent());
					}
				}
			}
		});

		// app is assigned before bind() so overrides can already use getApp(); bind() runs inside
		// this constructor, before subclass field initializers, so a subclass field given an
		// initializer would overwrite what bind() set.
		this.app = NewsApplication.from(itemView.getContext());
		bind();
	}

	/**
	 * Helper method to look up the views of the item.
	 * 
	 * Subclasses can override to set fields.
	 */
	protected void bind() {

	}

	/**
	 * Each view is optional, so layouts without a header, title or arrow are left unchanged.
	 */
	protected void applyHeaderTheme() {
		View headerLayout = itemView.findViewById(R.id.header);
		TextView title = (TextView) itemView.findViewById(R.id.title);
		TextView arrow = (TextView) itemView.findViewById(R.id.arrow);

		if (headerLayout != null) {
			headerLayout.setBackgroundColor(getApp().getLocalConfig().getMainColor());
		}

		if (title != null) {
			title.setTextColor(getApp().getLocalConfig().getMainContrastColor());
		}

		if (arrow != null) {
			arrow.setTextColor(getApp().getLocalConfig().getMainContrastColor());
		}
	}

	/**
	 * Drawing shared by all holders, run before draw().
	 */
	private void drawInternal() {
		TextView arrow = (TextView) itemView.findViewById(R.id.arrow);

		if (arrow != null) {
			if (getItem() != null) {
				// Arrow in this case could chevron for menu entries, etc.
				arrow.setVisibility(getItem().hasDestination() ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * Subclasses should finish setting values in their holder.
	 */
	protected abstract void draw();

	public T getItem() {
		return item;
	}

	public void setItem(HsSportsItem item) {
		// Identity check: setting the same instance again skips the redraw, and a null item is
		// stored without drawing anything.
		if (this.item != item) {
			try {
				this.item = (T) item;
			} catch (ClassCastException e) {
				LOG.w("Wrong item class for holder");
			}

			if (item != null) {
				// drawInternal runs first, so a subclass draw() can still change the arrow
				// visibility it set.
				drawInternal();
				draw();
			}
		}
	}

	protected NewsApplication getApp() {
		return app;
	}

	public SportNginApi getNgin() {
		return activity != null ? activity.getNgin() : null;
	}

	public HsSportsAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(HsSportsAdapter adapter) {
		this.adapter = adapter;

	}

	public SportNginActivity getActivity() {
		return activity;
	}

	public void setActivity(SportNginActivity activity) {
		this.activity = activity;
	}

}
