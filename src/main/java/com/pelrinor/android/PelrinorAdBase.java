package com.pelrinor.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

/** A basic interface for requesting Pelrinor ad campaigns. */
abstract class PelrinorAdBase {
	
	/** The Android context. */
	private final Context context;
	
	/** The Pelrinor ad server base URL. */
	private String baseUrl;
	
	/** The current ad listener. */
	private PelrinorAdListener listener;
	
	/** The current ad content. */
	private PelrinorAdContent content;
	
	/** A flag that indicates whether an ad is ready for display. */
	private boolean ready;
	
	/**
	 * The most recent ad request's completion handler.
	 * 
	 * <p>This is set each time <code>loadAd</code> is called and <code>null</code> otherwise.</p>
	 */
	private InternalHandler internalHandler;
	
	/**
	 * A flag that indicates whether the current ad is visible to the user.
	 * 
	 * <p>Initialized successful ads are not visible until this method is called once with a
	 * <code>true</code> argument. Setting this to <code>false</code> does not reset the ad state.</p>
	 */
	private boolean adVisible;
	
	/** A flag that indicates whether an impression has been sent for the current ad. */
	private boolean impressionSent;

	/** A UI message queue handler used to schedule task execution. */
	private final Handler mqHandler;
		
	/** 
	 * Creates a new interface controller.
	 * 
	 * @param context	The current context.
	 */
	PelrinorAdBase(Context context) {
		this.context = context;
		// Impression timers and completion callbacks run on the main looper, so state is touched
		// from the UI thread.
		mqHandler = new Handler(context.getMainLooper());
	}
	
	/** Sets the base URL of the Pelrinor ad server. */
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
	
	/** Sets the current ad listener. */
	public void setAdListener(PelrinorAdListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Requests a Pelrinor ad creative.
	 * 
	 * <p>If ads are returned successfully, the listener's <code>onAdLoaded</code> method is called;
	 * otherwise, <code>onAdError</code> is called. When <code>loadAd</code> returns, the ad is not
	 * necessarily loaded -- an ad request will not block the UI thread.</p>
	 * 
	 * <p><code>loadAd</code> cannot be called twice without an invocation of <code>onAdLoaded</code>
	 * or <code>onAdError</code> (or <code>cancel</code>) in between.</p>
	 * 
	 * <p><code>loadAd</code> should not be called again when excessive failed ad requests have
	 * occurred.</p>
	 * 
	 * @throws IllegalStateException If an ad request is already pending.
	 */
	public void loadAd(PelrinorAdRequest adRequest) {
		// One request at a time: the handler field doubles as the pending flag and is cleared only
		// in processHandler.
		if (isRequestPending())
			throw new IllegalStateException("An ad request is already pending");
		
		// The handler captures the listener set at this moment; later setAdListener calls do not
		// affect this request.
		internalHandler = new InternalHandler();
		getApi().loadAd(baseUrl, adRequest, internalHandler);
	}
	
	/**
	 * Returns a value indicating whether an ad request is currently pending.
	 * 
	 * <p>If this method returns <code>true</code>, a call to <code>loadAd</code> will result in an
	 * exception.</p>
	 */
	public boolean isRequestPending() {
		return internalHandler != null;
	}
	
	/**
	 * Callback method performed when an ad request completes.
	 * 
	 * <p>This method is called before any listener notification occurs.</p>
	 * 
	 * @param completionHandler	The request's completion handler.
	 */
	private void processHandler(PelrinorAdCompletionHandler completionHandler) {
		// Cleared first so a listener callback may call loadAd again without hitting the pending
		// check.
		internalHandler = null;

		// A canceled or failed request clears readiness but keeps the previous content object.
		ready = completionHandler.isComplete() && completionHandler.isSuccessful();

		if (ready) {
			content = completionHandler.getContent();
			impressionSent = false;
		}
	}
	
	/** 
	 * Cancels a pending ad request.
	 * 
	 * <p>If there is a pending request, the listener's <code>onAdError</code> method is called with
	 * a cancel error code. A call to <code>cancel</code> with no request has no effect.</p> 
	 */
	public void cancel() {
		// Cancel completes the handler synchronously, which clears the pending state through
		// processHandler.
		if (internalHandler != null)
			internalHandler.cancel();
	}
	
	/** 
	 * Returns the Android context.
     *
     * @hide
	 */
	protected Context getContext() {
		return context;
	}
	
	/** 
	 * Returns the Pelrinor API.
     *
     * @hide
	 */
	protected PelrinorApi getApi() {
		return PelrinorApi.getInstance(context);
	}
	
	/** 
	 * Returns the current ad.
	 * 
	 * <p>The value is returned whether or not the ad is displayed or otherwise ready for display.</p>
     *
     * @hide
	 */
	protected PelrinorAdContent getAd() {
		return content;
	}
	
	/**
	 * Returns a value indicating whether the ad was successfully loaded and is ready for display.
     *
     * @hide
	 */
	protected boolean isReady() {
		return ready;
	}

	/** The number of milliseconds to delay before firing a supposed "view" callback. */
	private static final long VIEW_CALLBACK_DELAY = 1000;

	/** Returns the base URL of the Pelrinor ad server. */
	public String getBaseUrl() {
		return baseUrl;
	}

	/** Resets and invalidates the current ad. */
	void reset() {
		content = null;
		ready = false;
		// Hiding also re-evaluates the impression check, which cannot pass with content null.
		setAdVisible(false);
	}

	/**
	 * Visits a clickthrough URL in the default browser.
	 *
	 * <p>This call requires no permissions.</p>
	 */
	void visitLink(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

			// Failures such as a missing browser or a malformed URL are dropped silently.
			context.startActivity(intent);
		} catch (Exception e) {}
	}

	/** Returns a value indicating whether the ad is visible to the user. */
	protected boolean isAdVisible() {
		return adVisible;
	}

	/**
	 * Sets a value indicating whether the ad is visible to the user.
	 *
	 * <p>When the ad is set to visible, an impression is sent to the server if necessary
	 * following an active view time of a second.</p>
	 */
	protected void setAdVisible(boolean adVisible) {
		this.adVisible = adVisible;

		// Each call that makes the ad visible posts another delayed check; the check runs again at
		// fire time, so hiding within a second prevents the send.
		if (isImpressionValid())
			mqHandler.postDelayed(impressionSender, VIEW_CALLBACK_DELAY);
	}

	/** Returns a value indicating whether an impression can be sent. */
	private boolean isImpressionValid() {
		// The impressionSent flag is set once an impression goes out, so each ad sends at most
		// one impression.
		return !impressionSent && content != null && adVisible;
	}

	/** Method run to send the current impression if there is a need to. */
	private void sendImpressionIfValid() {
		if (isImpressionValid()) {
			impressionSent = true;
			getApi().touch(content.getViewCallback());
		}
	}

	/** The time task runnable for sending impressions. */
	private final Runnable impressionSender = new Runnable() {
		@Override public void run() {
			sendImpressionIfValid();
		}
	};
	
	private class InternalHandler extends PelrinorAdCompletionHandler {
		InternalHandler() {
			// The listener is read when the request starts, not when it completes.
			super(context, PelrinorAdBase.this.listener);
		}
		
		@Override
		protected void beforeNotifyListener() {
			// Runs processHandler so base state is updated before the listener sees the outcome.
			processHandler(this);
		}
	}
}
