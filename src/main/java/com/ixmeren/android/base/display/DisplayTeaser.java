/*
 * Carries the data a teaser view needs: an optional manifest display, a type string that builders
 * match on, and the channel, index and page set after construction. The type usually comes from
 * the display but can be set separately, so a teaser may exist with no display at all. The tease
 * text and image name are read from the display when one is present.
 */
package com.ixmeren.android.base.display;

import com.ixmeren.malcolm.Channel;
import com.ixmeren.ns.manifest.DisplaySettings;
import com.ixmeren.ns.manifest.V2Display;

/**
 * A class that holds information which is common to all 
 * display teasers.
 *
 */
public class DisplayTeaser {

	private final V2Display display;
	private String type;
	private Channel channel;
	private int index;
	private int page;
	
	public DisplayTeaser(V2Display display) {
		this.type = display.DisplayType;
		this.display = display;
	}
	
	/**
	 * There is no display here, so getDisplay returns null and both tease getters return null.
	 */
	public DisplayTeaser(String type) {
		this.type = type;
		display = null;
	}
	
	/**
	 * type may differ from display.DisplayType, which lets the same display be drawn by a
	 * different holder.
	 */
	public DisplayTeaser(String type, V2Display display) {
		this.type = type;
		this.display = display;
	}

	public String getType() {
		return type;
	}
	
	public V2Display getDisplay() {
		return display;
	}
	
	public Channel getChannel() {
		return channel;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}

	public String getTeaseImageFileName() {
        String fileName = null;
        try {
            // A null display or TeaseImage is caught here, so the method returns null instead of
            // throwing.
            fileName = display.TeaseImage.FileName;
        } catch (Exception e) {
        }
        return fileName;
    }

	public String getTeaseText() {
        String text = null;
        if (display != null) {
            DisplaySettings settings = display.Settings;
            if (settings != null) {
                // The first non-null settings section in this order wins. For example, with both
                // Menu and WebPage set, Menu's TeaseText is returned; with none set, the result is
                // null.
                if (settings.AdPayMenu != null) {
                    text = settings.AdPayMenu.TeaseText;
                } else if (settings.Closings != null) {
                    text = settings.Closings.TeaseText;
                } else if (settings.LiveStream != null) {
                    text = settings.LiveStream.TeaseText;
                } else if (settings.Menu != null) {
                    text = settings.Menu.TeaseText;
                } else if (settings.QRReader != null) {
                    text = settings.QRReader.TeaseText;
                } else if (settings.UGC != null) {
                    text = settings.UGC.TeaseText;
                } else if (settings.WeatherMenu != null) {
                    text = settings.WeatherMenu.TeaseText;
                } else if (settings.WebPage != null) {
                    text = settings.WebPage.TeaseText;
                }
            }
        }
        return text;
    }
}
