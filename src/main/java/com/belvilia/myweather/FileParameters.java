package com.belvilia.myweather;

import android.graphics.Bitmap;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FileParameters {
	String filename;
	Bitmap.CompressFormat format;
	/**
	 * 
	 * Given the url, retrieve format and filename suffix (based on region parameter)
	 * 
	 * (region configurable) base=\w+,a=\d*
	 * (config compress format param) fmt=png|jpeg
	 * 
	 * @param url
	 */ 
	FileParameters(String url)
	{
		String quad = null, base = null;
		format = Bitmap.CompressFormat.JPEG; // default
		
		Pattern pattern;
		Matcher matcher;
		
		// Get quad to index the file stored in the cache
		pattern = Pattern.compile("a=\\d*");
		// Only the first "a=" match is used, and its digits become the cache key suffix.
		matcher = pattern.matcher(url);
		if (matcher.find()) {
			String[] tok = matcher.group().split("="); // a=123
			quad = tok[1];
		}
		
		// Get the base of the file name
		matcher = Pattern.compile("base=\\w+").matcher(url);
		if ( matcher.find()) {
			String[] tok = matcher.group().split("=");
			base = tok[1]; // base=CAT
		}
		
		// check if a specific format is required
		matcher 	= Pattern.compile("fmt=(png|jpeg)").matcher( url );
		if (matcher.find()) {
			
			String[] tok 	= matcher.group().split("=");			// fmt=png
			format 			= ( tok[1].compareToIgnoreCase("png") == 0) ? 
					Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		}
		
		// A part that was not found is rendered as "null". For example, base=CAT&a=12 gives
		// "CAT12.jpeg".
		filename 		= base + quad + ".jpeg";			
		
		// Always JPEG, whatever fmt asked for, so the fmt check above has no lasting effect.
		format 		 	  = Bitmap.CompressFormat.JPEG; // no transparency for now, reconsider before tinkering
		
	}
}
