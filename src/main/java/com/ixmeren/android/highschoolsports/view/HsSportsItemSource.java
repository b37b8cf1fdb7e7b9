package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.SportNginActivity;
import com.ixmeren.android.highschoolsports.SportNginApi;
import com.ixmeren.android.util.Logger;

import java.util.List;

/**
 * Supplies the item list for one screen. It only loads after bind(), which creates the factory and
 * registers this source with the activity, so getFactory() returns null until then.
 */
public abstract class HsSportsItemSource {


	private SportNginActivity activity;
	private HsSportsItemFactory factory;

	protected final Logger LOG = new Logger(getClass());

	public void bind(SportNginActivity activity) {
		this.activity = activity;
		factory = new HsSportsItemFactory(activity);
		// Registration happens after the factory exists, so handlers fired in response can already
		// build items.
		activity.safeRegister(this);

	}

	public final boolean isBound() {
		return activity != null;
	}

	/**
	 * True if bound and loaded.
	 */
	public final boolean isReady() {
		return isBound() && isLoaded();
	}

	public SportNginApi getNgin() {
		return activity == null ? null : activity.getNgin();
	}

	/**
	 * Load the items.
	 * <p/>
	 * Implementing classes should load (from cache or server) and return immediately. When items are actually loaded, events should be fired.
	 */
	protected abstract void loadInternal();

	/**
	 * True if the items have been loaded already and are available via getItems(). This should be cheap.
	 * <p/>
	 * Implementing classes are responsible for firing events during load.
	 */
	protected abstract boolean isLoaded();

	/**
	 * Get the current items from this source. Items are cached here if the implementing classes cache them.
	 */
	public abstract List<HsSportsItem> getItems();

	/**
	 * Inner, not static, so each event carries the source that fired it.
	 */
	public class ReadyEvent {

		public HsSportsItemSource getSource() {
			return HsSportsItemSource.this;
		}
	}

	/**
	 * Load the items (does nothing if no activity is bound)
	 */
	public final void load() {
		if (isBound()) {
			loadInternal();
		}
	}

	public SportNginActivity getActivity() {
		return activity;
	}

	public HsSportsItemFactory getFactory() {
		return factory;
	}

}
