package com.pelrinor.android;

/** An <code>AdListener</code> is used to notify an API consumer of ad requests. */
public interface PelrinorAdListener {
	
	/**
	 * An integer value signifying a successful ad request that can leave its listener in any place
	 * where an error code would be required in this interface.
	 */
	public static final int SUCCESS = PelrinorAdStatus.SUCCESS;
	
	/**
	 * Indicates that an ad request returned no advertisements for the user.
	 * 
	 * @see PelrinorAdListener#onAdError
	 */
	public static final int ERROR_NO_FILL = PelrinorAdStatus.ERROR_NO_FILL;
	
	/**
	 * Indicates that an ad request timed out, indicating a connectivity issue or bad ad server.
	 * 
	 * @see PelrinorAdListener#onAdError
	 */
	public static final int ERROR_TIMEOUT = PelrinorAdStatus.ERROR_TIMEOUT;
	
	/**
	 * Indicates that an ad request failed because of an internal server problem.
	 * 
	 * @see PelrinorAdListener#onAdError
	 */
	public static final int ERROR_SERVICE = PelrinorAdStatus.ERROR_SERVICE;
	
	/**
	 * Indicates that an ad request was canceled by the user.
	 * 
	 * @see PelrinorAdBase#cancel
	 */
	public static final int ERROR_CANCELED = PelrinorAdStatus.ERROR_CANCELED;
	
	/**
	 * Indicates that an ad request failed due to an internal error on the throwing object.
	 * 
	 * @see PelrinorAdListener#onAdError
	 */
	public static final int ERROR_INTERNAL = PelrinorAdStatus.ERROR_INTERNAL;
	
	/**
	 * Invoked when an ad is loaded successfully.
	 * 
	 * <p>The ad is not necessarily displayed in this method, although in most cases it will be.</p>
	 * 
	 * @see PelrinorAdBase#loadAd
	 */
	public void onAdLoaded();
	
	/**
	 * Invoked when an ad request fails, returning an error code.
	 * 
	 * <p>The error code may be any of the constants defined in {@link PelrinorAdListener}.</p>
	 * 
	 * @see PelrinorAdBase#loadAd
	 * @see PelrinorAdListener#ERROR_CANCELED
	 * @see PelrinorAdListener#ERROR_INTERNAL
	 * @see PelrinorAdListener#ERROR_NO_FILL
	 * @see PelrinorAdListener#ERROR_SERVICE
	 * @see PelrinorAdListener#ERROR_TIMEOUT
	 * 
	 * @param errorCode	The error code identifying the reason an ad was not loaded.
	 */
	public void onAdError(int errorCode);
}
