/*
 * Classifies MIME type strings and URLs as image, audio or video using only prefix and suffix
 * checks on the text.
 */
package com.norlezo.common.utility;

public class MimeTypeUtility {
	
	@SuppressWarnings("unused")
	private static final String TAG = "MimeTypeUtility";

	public static boolean isImage(String mimeType) {
		if (mimeType == null)
			return false;
		boolean retVal = false;
		retVal = mimeType.startsWith("image/");
		return retVal;
	}

	public static boolean isAudio(String mimeType) {
		if (mimeType == null)
			return false;
		boolean retVal = false;
		retVal = mimeType.startsWith("audio/");
		return retVal;
	}

	public static boolean isVideo(String mimeType) {
		if (mimeType == null)
			return false;
		boolean retVal = false;
		retVal = mimeType.startsWith("video/");
		return retVal;
	}

	public static boolean isAudioUrl(String url) {
		if (!url.startsWith("http://")) {
			return false;
		}

		return url.endsWith(".mp3");
	}

	public static boolean isImageUrl(String url) {
		url = url.toLowerCase();

		if (!url.startsWith("http://")) {
			return false;
		}

		return url.endsWith(".jpg") ? true : url.endsWith(".png");
	}

}
