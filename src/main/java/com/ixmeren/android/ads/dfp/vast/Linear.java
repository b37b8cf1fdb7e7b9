/*
 * Simple XML mapping of a linear creative: its duration, tracking events, click targets and the
 * media files to play. Each member is optional and stays null when its element is absent.
 */
package com.ixmeren.android.ads.dfp.vast;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A linear (video) creative; MediaFile entries sit in a MediaFiles wrapper element. Elements not
 * mapped here are ignored.
 */
@Root(name="Linear", strict=false)
public class Linear {

	/**
	 * Kept as the raw feed text; it is not parsed into a time span.
	 */
	@Element(required=false, name="Duration")
	public String duration;

	/**
	 * TrackingEvents is a wrapper element whose Tracking children become this list.
	 */
	@ElementList(required=false, name="TrackingEvents")
	public List<Tracking> trackingEvents;

	@Element(required=false, name="VideoClicks")
	public VideoClicks videoClicks;

	@ElementList(required=false, name="MediaFiles")
	public List<MediaFile> mediaFiles;
}
