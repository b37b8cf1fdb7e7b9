/*
 * Base ViewHolder that redraws only when it is given a different teaser. On a tap, it asks the
 * overridable prepareIntent for an Intent and starts it from the owning activity. The activity,
 * inflater and application are captured once from the view's context, which must be a NewsActivity
 * or the cast in the constructor fails.
 */
package com.ixmeren.android.base.display;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;

/**
 * The base for a tease Holder, suitable for use by RecyclerView.Adapter.
 * Displays tease content and knows how to get this view built as an
 * item in a RecyclerView
 * Each instance is reused, as is suitable for the adapted view list style,
 * and the content is updated using the teaser passed into setTeaser()
 *
 */
public abstract class DisplayTeaserHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	protected final Logger LOG = new Logger(getClass());
	private NewsActivity activity;
	private final LayoutInflater inflater;
	private DisplayTeaser teaser;
	private final NewsApplication app;
	
	public DisplayTeaserHolder(View view) {
		super(view);
		// This runs before subclass fields are set, so an override of assignOnClickListener must
		// not read them.
		assignOnClickListener();
		activity = (NewsActivity)view.getContext();
		inflater = LayoutInflater.from(activity);
		app = NewsApplication.from(activity);
	}
	
	/**
	 * Assign the onclick listen by default.  Things like the share button
	 * will have their own click listener that will override this.
	 */
	protected void assignOnClickListener() { itemView.setOnClickListener(this); }

	public void setTeaser(DisplayTeaser teaser) {
		// This object is recycled and shouldn't need to do work if nothing is
		// changing.
		if (teaser != this.teaser) {
			this.teaser = teaser;
			draw();
		}
	}
	
	public DisplayTeaser getTeaser() { return teaser; }

	protected NewsApplication getApp() {
		return app;
	}

	protected NewsActivity getNewsActivity() {
		return activity;
	}
	public LayoutInflater getInflater() {
		return inflater;
	}

	@Override
	public void onClick(View v) {
		Intent intent = prepareIntent();
		// A null intent, as for a teaser with no display, makes the tap do nothing.
		if (intent != null) {
			activity.startActivity(intent);
		}
	}

	public Context getContext() {
		return activity;
	}

	protected Intent prepareIntent() {
		return getTeaser().getDisplay() != null 
				? activity.getIntentFactory().getDisplayIntent(getTeaser().getDisplay())
				: null;
	}
	
	/**
	 * Draws the tease view based on the teaser data.
	 */
	protected abstract void draw();
}
