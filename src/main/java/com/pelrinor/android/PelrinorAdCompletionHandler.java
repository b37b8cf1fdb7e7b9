package com.pelrinor.android;

import android.content.Context;
import android.os.Handler;

import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.Request;

/** A simple handler class that links listeners with request results and methods. */
class PelrinorAdCompletionHandler implements Request.CompletionHandler {

	/** The <code>Handler</code> used to call notification code on the UI thread. */
	private final Handler handler;
	
	/** The <code>PelrinorAdListener</code> to notify upon request completion. */
	private PelrinorAdListener listener;
	
	/** A flag that indicates whether the current request is complete. */
	private boolean complete;
	
	/** A flag that indicates whether the current request is pending. */
	private boolean pending;
	
	/** A flag that indicates whether the last ad request was successful. */
	private boolean successful;
	
	/** The loaded ad content. */
	private PelrinorAdContent content;
	
	/**
	 * The error code possibly reported if the request was unsuccessful. This field value is only valid
	 * if successful is <code>false</code>.
	 * 
	 * @see PelrinorAdStatus
	 */
	private int errorCode;
	
	/** A flag that indicates whether the request has been canceled. */
	private boolean canceled;
	
	/** A flag that indicates whether listeners should be notified in the current thread. */
	private boolean synchronous;
	
	/** 
	 * Creates a new completion handler for handling API events.
	 * 
	 * @param context 		The current context.
	 * @param listener 		The initial completion listener to notify upon request completion.
	 */
	PelrinorAdCompletionHandler(Context context, PelrinorAdListener listener) {		
		handler = new Handler(context.getMainLooper());
		this.listener = listener;
	}
	
	/** Returns the ad content. */
	public PelrinorAdContent getContent() {
		return content;
	}

	/** Returns a value indicating whether the current request is complete. */
	public boolean isComplete() {
		return complete;
	}
	
	/** Returns a value indicating whether the current request is pending. */
	public boolean isPending() {
		return pending;
	}
	
	/** 
	 * Returns a value indicating whether a successfully loaded ad is available for display.
	 * 
	 * @see #getErrorCode
	 */
	public boolean isSuccessful() {
		return successful;
	}
	
	/**
	 * Returns the error code that resulted in an unsuccessful ad request.
	 * 
	 * <p>This value is valid if and only if <code>successful</code> is <code>false</code>.</p>
	 */
	public int getErrorCode() {
		return errorCode;
	}
	
	/** 
	 * Sets a value indicating that the associated request is now pending.
	 * 
	 * @see PelrinorAdCompletionHandler#isPending
	 */
	public void begin() {
		pending = true;
	}
	
	/**
	 * Assigns the result of the request's completion and notifies the listener and other observers.
	 * 
	 * <p>If the request was already complete, the method exits.</p>
	 * 
	 * @see Request.CompletionHandler#onComplete
	 */
	@Override
	public void onComplete(ApiRequestResult result) {
		// Guards against a second completion, such as cancel followed by the real response.
		if (complete)
			return;
		
		complete = true;
		pending = false;
		
		errorCode = identifyError(result);
		// Zero is SUCCESS; every other status code marks a failure.
		successful = (errorCode == 0);
		
		if (successful)
			content = ((PelrinorAdResult)result).getResponseValue();
		else
			content = null;
		
		// The hooks run here, once per completion; the notifier may run later, after a new request.
		beforeNotifyListener();
		notifyListener();
		afterNotifyListener();
	}
	
	/** 
	 * Returns the correct error code from a general request result.
	 * 
	 * <p>This method does not identify timeout errors.</p>
	 */
	private int identifyError(ApiRequestResult result) {
		// Cancel is checked first because cancel passes a null result.
		if (canceled)
			return PelrinorAdStatus.ERROR_CANCELED;
		else if (!(result instanceof PelrinorAdResult))
			return PelrinorAdStatus.ERROR_INTERNAL;
		else if (!result.isSuccessful())
			return PelrinorAdStatus.ERROR_SERVICE;
		else if (result.getResponseValue() == null)
			return PelrinorAdStatus.ERROR_NO_FILL;
		
		return PelrinorAdStatus.SUCCESS;
	}
	
	/**
	 * Callback method run just before listener notification starts.
	 * 
	 * <p>This method is run in both success and failure cases.</p>
	 * 
	 * <p>The default implementation is empty.</p>
	 * 
	 * @see #onComplete
	 */
	protected void beforeNotifyListener() {}
	
	/**
	 * Runnable used to notify the completion listener in a new operation.
	 * 
	 * @see #onComplete
	 */
	private final Runnable notifier = new Runnable() {
		public void run() {
			if (listener != null) {
				if (successful)
					listener.onAdLoaded();
				else
					listener.onAdError(errorCode);
				
				// The listener is purged to prevent duplicate callbacks in case of multiple determinations
				listener = null;
			}
		}
	};
	
	/**
	 * Notifies the completion listener of the request result.
	 * 
	 * <p>The task is run asynchronously on the UI thread unless synchronous completion is enabled.</p>
	 */
	private void notifyListener() {
		if (!complete)
			return;
		
		// Synchronous mode calls the listener on the current thread; otherwise it is posted to the
		// main looper.
		if (synchronous)
			notifier.run();
		else
			handler.post(notifier);
	}
	
	/**
	 * Callback method run just after listener notification.
	 * 
	 * <p>This method is run in both success and failure cases.</p>
	 * 
	 * <p>The default implementation is empty.</p>
	 * 
	 * @see #onComplete
	 */
	protected void afterNotifyListener() {}
	
	/**
	 * Returns a value indicating whether synchronous completion is enabled for this handler.
	 * 
	 * <p>This method returns <code>true</code> if and only if requests performed using this
	 * <code>CompletionHandler</code> result in an immediate listener callback.</p>
	 * 
	 * @see #setSynchronous
	 */
	boolean getSynchronous() {
		return synchronous;
	}
	
	/**
	 * Sets a value indicating whether synchronous completion is enabled for this handler.
	 * 
	 * @see #getSynchronous
	 */
	void setSynchronous(boolean synchronous) {
		this.synchronous = synchronous;
	}

	/** Returns whether this handler's request has been canceled. */
	public boolean isCanceled() {
		return canceled;
	}
	
	/** Cancels the current request. */
	public void cancel() {
		canceled = true;
		// Completes with a null result, which identifyError maps to ERROR_CANCELED.
		onComplete(null);
	}
}
