package com.pelrinor.android;

/** A custom class defining useful status ints to be returned. */
public class PelrinorAdStatus {
	private PelrinorAdStatus() {}
	
	/**
	 * An value indicating a successful ad request that can leave its listener in any place
	 * where an error code would be required in this package.
	 */
	static final int SUCCESS = 0;
	
	/**
	 * Indicates that an ad request returned no advertisements for the user.
	 * 
	 * @see PelrinorAdListener#onAdError
	 */
	public static final int ERROR_NO_FILL = 601;
	
	/**
	 * Indicates that an ad request timed out, indicating a connectivity issue or bad ad server.
	 * 
	 * @see PelrinorAdListener#onAdError
	 */
	public static final int ERROR_TIMEOUT = 602;
	
	/**
	 * Indicates that an ad request failed because of an internal server problem.
	 * 
	 * @see PelrinorAdListener#onAdError
	 */
	public static final int ERROR_SERVICE = 603;
	
	/**
	 * Indicates that an ad request was canceled by the user.
	 * 
	 * @see PelrinorAdBase#cancel
	 */
	public static final int ERROR_CANCELED = 604;
	
	/**
	 * Indicates that an ad request failed due to an internal error on the throwing object.
	 * 
	 * @see PelrinorAdListener#onAdError
	 */
	public static final int ERROR_INTERNAL = 605;
}
