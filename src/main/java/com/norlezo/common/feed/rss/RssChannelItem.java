/*
 * Represents one RSS feed item. It reads an item element from an XML pull parser into plain fields
 * and child media objects, then answers lookups that pick an image, video, audio or link URL by
 * trying those sources in a fixed order. It can also rewrite the description, replacing an
 * embedded or object rich-media element with a placeholder anchor and recording the media link and
 * a readable label for it. The static parse method finds the first item element in a stream and
 * hands the parser to the instance parse, which consumes events up to that item's closing tag.
 */
package com.norlezo.common.feed.rss;

import android.util.Log;

import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.utility.MimeTypeUtility;
import com.norlezo.common.utility.StringUtility;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.ccil.cowan.tagsoup.Parser;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RssChannelItem implements NorleZoApp.IShareableItem {
	private static final String  TAG = "RssChannelItem";
	/**
	 * mTitle and mDescription start as empty strings, so getTitle and the description rewriting
	 * work even when the item had no such element; the other fields stay null until their element
	 * is read.
	 */
	private String              mTitle = "", mDescription = "", mPubDate, mGuid, 
			mDcCreator, mCreator, mFlashLinkText, mFlashLink, mLink;
	private RssItemEnclosure    mEnclosure;
	private MediaGroup          mMediaGroup;
	private MediaThumbnail      mMediaThumbnail;
	private MediaContent        mMediaContent;
	private MediaPlayer         mMediaPlayer;
	
	  /**
     *  Mapping values found in Description that resemble Flash content to different values more
     *  understandable to the average user.
     * @param ftv: The flash text value to transform, if necessary.
     */
    public String getFlashTextValue(String ftv) {
        // A null type is returned unchanged as null, and any non-null type not listed gets the
        // generic label. Matching ignores case, so "VIDEO/MP4" gives "Play Movie".
        String retVal = ftv;
        
        if (ftv != null) {
            retVal = "View Rich Media";
            if ("audio/mp4".equalsIgnoreCase(ftv)
                || "audio/basic".equalsIgnoreCase(ftv)
                || "audio/x-midi".equalsIgnoreCase(ftv)
                || "audio/mpeg".equalsIgnoreCase(ftv)
                || "audio/wav".equalsIgnoreCase(ftv)
                || "audio/x-wav".equalsIgnoreCase(ftv)) {
                retVal = "Listen to Audio";
            } else if ("video/3gpp".equalsIgnoreCase(ftv)
                || "video/mp4".equalsIgnoreCase(ftv)
                || "video/msvideo".equalsIgnoreCase(ftv)
                || "video/avi".equalsIgnoreCase(ftv)
                || "video/x-msvideo".equalsIgnoreCase(ftv)
                || "video/mpeg".equalsIgnoreCase(ftv)) {
                retVal = "Play Movie";
            } else if ("image/bmp".equalsIgnoreCase(ftv)
                || "image/gif".equalsIgnoreCase(ftv)
                || "image/jpeg".equalsIgnoreCase(ftv)
                || "image/png".equalsIgnoreCase(ftv)) {
                retVal = "View Image";
            } else if ("video/quicktime".equalsIgnoreCase(ftv)) {
                retVal = "Play QuickTime Video";
            } else if ("application/x-shockwave-flash".equalsIgnoreCase(ftv)) {
                retVal = "View Flash Movie";
            }
        }
        
        return retVal;
    }

    
    /**
     * This method attempts to parse the rich media link, if it exists. It will remove the
     * rich media element from the description and then substitute it with a reference to the
     * rich media element. If no link is found, the original description is kept.
     */
    public void stripFlashLinkFromDescription() {
        String uCaseDesc, sourceStr, originalSource;
        int startIdx, endIdx;
        String tempVal;
        boolean linkObtained = false;
        
        // Kept so that the whole rewrite can be undone at the end when no link and label pair
        // could be found.
        originalSource = mDescription;
        
        // First look for an EMBED rich media element.
        uCaseDesc = mDescription.toUpperCase();
        // Tags are searched in an upper-case copy so that any casing matches, and the positions
        // found there are then applied to mDescription.
        if(uCaseDesc.indexOf("<EMBED") != -1) {
        	sourceStr = null;
            startIdx = uCaseDesc.indexOf("<EMBED");
            if (uCaseDesc.indexOf("</EMBED>") != -1) {
                // Adding 8, the length of "</EMBED>", makes the cut include the closing tag; the
                // first closing tag anywhere in the text is used.
                endIdx = uCaseDesc.indexOf("</EMBED>") + 8;
            } else {
                // An EMBED without a closing tag ends at the first ">" after its start, which is
                // also the end of a self-closing "/>".
                endIdx = uCaseDesc.indexOf(">", startIdx) + 1;
            }
            sourceStr = mDescription.substring(startIdx, endIdx);
            // The element is replaced by an anchor to RICH_MEDIA whose text is a marker, which is
            // filled with the label only once both link and label are known.
            mDescription = mDescription.substring(0, startIdx) + "<br/><a href='RICH_MEDIA'>%%RICH_MEDIA_MSG%%</a><br/>" + 
            mDescription.substring(endIdx);
            
            // Only a lower-case src attribute in double quotes is read, and it is taken in its
            // original case; adding 5 skips past src=". For src="a.swf?x=1&amp;y=2" the link
            // becomes a.swf?x=1&y=2 after XML unescaping.
            if (sourceStr.indexOf("src=\"") != -1) {
                startIdx = sourceStr.indexOf("src=\"") + 5;
                endIdx = sourceStr.indexOf("\"", startIdx);
                
                mFlashLink = sourceStr.substring(startIdx, endIdx);
                
                if (mFlashLink.indexOf("&amp;") != -1) {
                    mFlashLink = StringEscapeUtils.unescapeXml(mFlashLink);
                }   // if
            }   // if
            
            // Adding 6 skips past type="; the MIME type is turned into a label, so
            // type="audio/mpeg" gives "Listen to Audio".
            if (sourceStr.indexOf("type=\"") != -1) {
                startIdx = sourceStr.indexOf("type=\"") + 6;
                endIdx = sourceStr.indexOf("\"", startIdx);
                
                tempVal = sourceStr.substring(startIdx, endIdx);
                mFlashLinkText = getFlashTextValue(tempVal);
            }   // if
            
            // When EMBED already gave both values, an OBJECT element below is still replaced by
            // the placeholder, but its params are not parsed.
            if ((mFlashLink != null) && (mFlashLinkText != null)) {
                linkObtained = true;
            }   // if
        }   // if
        
        // Also check for an OBJECT element for Rich media and break it out into components as necessary.
        uCaseDesc = mDescription.toUpperCase();
        if(mDescription.toUpperCase().indexOf("<OBJECT") != -1) {
        	sourceStr = null;
            startIdx = uCaseDesc.indexOf("<OBJECT");
            if (uCaseDesc.indexOf("</OBJECT>") != -1) {
                endIdx = uCaseDesc.indexOf("</OBJECT>") + 9;
            } else {
                // An OBJECT without a closing tag is taken to end at the first "/>" after its
                // start, and adding 2 includes those two characters.
                endIdx = uCaseDesc.indexOf("/>", startIdx) + 2;
            }   // if/else
            
            // sourceStr stays null when the EMBED gave both values, and that null is what skips
            // the manual param scan below.
            if (!linkObtained) {
                sourceStr = mDescription.substring(startIdx, endIdx);
            }   // if
            
            mDescription = mDescription.substring(0, startIdx) + "<br/><a href='RICH_MEDIA'>%%RICH_MEDIA_MSG%%</a><br/>" + 
            mDescription.substring(endIdx);
            
            if ((StringUtils.isNotEmpty(sourceStr)) && (!linkObtained)) {
                manualParseForFlashObject(sourceStr);
            }   // if
        }   // if

        // Set default if you can, but don't count as a link being obtained.
        if ((mFlashLink != null) && (mFlashLinkText == null)) {
            mFlashLinkText = "View Rich Media";
        }   // if
        
        // StringUtils.replace swaps every marker, so when both an EMBED and an OBJECT were
        // replaced, both anchors get the same label; without a link the original description is
        // restored untouched.
        if ((mFlashLink != null) && (mFlashLinkText != null)) {
            mDescription = StringUtils.replace(mDescription, "%%RICH_MEDIA_MSG%%", mFlashLinkText);
        } else {
            mDescription = originalSource;
        }   // if/else
    }   // stripFlashLinkFromDescription    

    
    /**
     * Scans the param tags of an object element by hand for the movie link and its type.
     * 
     * @param flashLink
     */
    public void manualParseForFlashObject(String flashLink) {
        String[] params;
        String paramText;
        int ctr;
        String name, value;
        
        // Splitting on lower-case "<param" puts the text before the first param, such as the
        // object's own opening tag, in the first piece. A length above 1 means at least one param
        // tag was found.
        params = flashLink.split("<param");
        if ((params != null) && (params.length > 1)) {
            for (ctr=0; ctr<params.length; ctr++) {
                paramText = null;
                if (params[ctr].toUpperCase().indexOf("</PARAM>") != -1) {
                    paramText = params[ctr].substring(0, params[ctr].toUpperCase().indexOf("</PARAM"));
                } else {
                    if (params[ctr].indexOf("/>") != -1) {
                        paramText = params[ctr].substring(0, params[ctr].indexOf("/>"));
                    } else {
                        if (params[ctr].indexOf(">") != -1) {
                            paramText = params[ctr].substring(0, params[ctr].indexOf(">"));
                        } else {
                            paramText = params[ctr];
                        }   // if/else
                    }   // if/else
                }   // if/else
                
                // Each lookup finds the first case-insensitive occurrence of the attribute name in
                // the piece and reads the quoted text after it.
                name = getAttributeValue(params[ctr], "name");
                value = getAttributeValue(params[ctr], "value");
                
                if ((name != null) && (value != null)) {
                    if ("movie".equalsIgnoreCase(name)) {
                        try {
                            // Only the first movie value is kept, and a link already taken from an
                            // EMBED is never overwritten; the type param is treated the same way
                            // for the label.
                            if (mFlashLink == null) {
                                mFlashLink = StringEscapeUtils.unescapeXml(value);
                            }   // if
                        } catch (Exception eaex) {
                        }   // try/catch
                    } else {
                        if ("type".equalsIgnoreCase(name)) {
                            try {
                                if (mFlashLinkText == null) {
                                    mFlashLinkText = getFlashTextValue(value);
                                }   // if
                            } catch (Exception titlex) {
                            }   // try/catch
                        }   // if
                    }   // if/else
                }   // if
            }   // for
        }   // if
    }   // manualParseForFlashObject
    
    /**
     * A small function to retrieve an attribute value from a parameter node,
     * if there is any to retrieve.
     * 
     * @param paramNode - Node containing the param tag.
     * @param attributeName - Name of the attribute we are looking for.
     */
    public String getAttributeValue(String paramNode, String attributeName) {
        String retVal = null;
        String uCaseParamNode = paramNode.toUpperCase();
        String delim;
        int startIdx, endIdx;
        
        // For the piece ' name="movie" value="x.swf"/>' and "name", the match starts at NAME, and
        // startIdx lands just after those four characters.
        if (uCaseParamNode.indexOf(attributeName.toUpperCase()) != -1) {
            startIdx = uCaseParamNode.indexOf(attributeName.toUpperCase()) + attributeName.length();
            uCaseParamNode = StringUtils.trimToEmpty(uCaseParamNode.substring(startIdx));
            // The trimmed remainder must hold a separator at index 0, usually "=", and the quote
            // character at index 1; whatever character sits at index 1 is used as the closing
            // delimiter.
            if (uCaseParamNode.length() >= 2) {
                delim = uCaseParamNode.substring(1, 2);
                endIdx = uCaseParamNode.indexOf(delim, 2);
                // Take the value in its original case from the same trimmed remainder.
                if (endIdx != -1) {
                    // Continuing the example, the remainder '="movie" value=...' has its closing
                    // quote at index 7, so characters 2 to 6 give "movie" in the original case. A
                    // missing closing delimiter leaves the result null.
                    retVal = StringUtils.trimToEmpty(paramNode.substring(startIdx)).substring(2, endIdx);
                }   // if
            }   // if
        }   // if
            
        return retVal;
    }   // getAttributeValue
    
    /**
     * Parses the given string with a pull parser, looking for a movie param,
     * and stores its value as the flash link.
     * 
     * @param parseString: The String to parse, if possible.
     */
    public void parseDescriptionStr(String parseString) {
        InputStream inputStream;
        BufferedReader br = null;
        InputStreamReader isr = null;
        XmlPullParserFactory factory;
        XmlPullParser xpp;
        int eventType;
        String tagName, tempVal;
        int ctr;
        boolean done, capturedFlashLink;
        
        // String.getBytes and the InputStreamReader both use the platform default charset, so the
        // text is decoded the same way it was encoded.
        inputStream = new ByteArrayInputStream(parseString.getBytes());
        
        try {
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            xpp = factory.newPullParser();
            
            isr = new InputStreamReader(inputStream);
            br = new BufferedReader(isr, 8192);
            xpp.setInput(br);

            done = false;
            eventType = xpp.getEventType();

            // Only START_TAG events do any work; every other event is passed over until the end of
            // the document is reached.
            while (eventType != XmlPullParser.END_DOCUMENT && !done) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;

                case XmlPullParser.END_DOCUMENT:
                    break;

                case XmlPullParser.END_TAG:
                    break;

                case XmlPullParser.TEXT:
                    break;

                case XmlPullParser.START_TAG:
                    tagName = xpp.getName();
                    if (tagName.equalsIgnoreCase("param")) {
                        // Look for the movie param and capture its value.
                        capturedFlashLink = false;
                        tempVal = null;
                        // Attributes are scanned in order, and tempVal remembers the latest value
                        // so the link is caught in either order. With value="m.swf" name="movie",
                        // the name match copies the stored value; with name="movie" value="m.swf",
                        // the flag is set first and the value is copied when it appears. Each
                        // later movie param overwrites the link.
                        for (ctr=0; ctr<xpp.getAttributeCount(); ctr++) {
                            if (xpp.getAttributeName(ctr).equalsIgnoreCase("name")) {
                                if (xpp.getAttributeValue(ctr).equalsIgnoreCase("movie")) {
                                    // A value attribute that came before the name is used as the link.
                                    if (tempVal != null) {
                                        mFlashLink = tempVal;
                                    }   // if

                                    capturedFlashLink = true;
                                }   // if
                            }   // if

                            if (xpp.getAttributeName(ctr).equalsIgnoreCase("value")) {
                                tempVal = xpp.getAttributeValue(ctr);
                                if (capturedFlashLink) {
                                    mFlashLink = tempVal;
                                }   // if
                            }   // if
                        }   // for
                    }   // if
                    break;
                }   // switch
                eventType = xpp.next();
            }   // while
        } catch (Exception ex) {
            // Malformed input ends the scan here, and mFlashLink keeps whatever was set before the
            // failure.
            Log.e(TAG, ex.toString());
        } finally {
            // Each close has its own try, so a failure closing one reader still lets the other be
            // closed. A reader that was never created throws on close, and that exception is
            // swallowed here too.
            try {
                br.close();
            } catch (Exception ce) {
            }   // try/catch

            try {
                isr.close();
            } catch (Exception ser) {
            }   // try/catch
        }   // finally
    }   // parseDescriptionStr
    
	public String getFlashLink() {
		return mFlashLink;
	}

	public String getCreator() {
		return mCreator;
	}

	public void setFlashLink(String mFlashLink) {
		this.mFlashLink = mFlashLink;
	}

	private ArrayList           mCategory;
	
	@Override
	public String getTitle() {
		// Null-safe, and strip removes whitespace at both ends, such as the newlines that feeds
		// often put around titles.
		return (mTitle == null) ? "" : StringUtils.strip(mTitle);
	}
	
	public String getPubDate() {
		return mPubDate;
	}
	
	public String getGuid() {
		return mGuid;
	}
	
	@Override
	public String getDescription() {
		return mDescription;
	}
	
	//  Returns the parsed html as a Node
	public Node parseHtml(String inputHtml) {
	    // TagSoup reads the HTML as SAX events and feeds them into an identity TransformerHandler
	    // that builds a DOM in the DOMResult. The method returns the DOM's root node, or null if
	    // any step throws.
	    Node retNode = null;
	    SAXTransformerFactory stf;
	    TransformerHandler th;
	    Parser parser;
	    DOMResult dr;
	    InputSource is;
	    InputStream stream;
	    
        try {
            stf = (SAXTransformerFactory) TransformerFactory.newInstance();
            th = stf.newTransformerHandler();
        
            dr = new DOMResult();
            
            // The result must be set before parsing starts so that the handler has somewhere to
            // build the DOM as the events arrive.
            th.setResult(dr);
            parser = new Parser();
            parser.setContentHandler(th);
            
            stream = new ByteArrayInputStream(inputHtml.getBytes());
            is = new InputSource(stream);
            parser.parse(is);
            retNode = dr.getNode();
        } catch (Exception htmlex) {
            Log.i("RssChannelItem", "error parsing html: " + htmlex.getMessage());
        }   // try/catch
        
        return retNode;
	}   // parseHtml
	

	
	@Override
	public String getLink() {
		String link;
		// With no link element, the link falls back to the video URL chosen for a Wi-Fi network.
		if(mLink == null) {
			 link =  getVideoUrl("WIFI");
		} else {
			 link = mLink;
		}
		return link;
	}

	@Override
	public String getImageURL(){
		return getImageUrl();
	}
	
	
	@Override
	public String getMediaURL() {
		String url = null;
		// The loop has no break, so the last video entry in the group wins, unlike getImageUrl,
		// which takes the first image.
		if(mMediaGroup != null) {
			 for (MediaContent content : mMediaGroup) {
				 if(MimeTypeUtility.isVideo(content.getType()))
					 url = content.getUrl();
			 }
		}
		return url;
	}
	
	public ArrayList getCategory() {
		return mCategory;
	}
	
	public RssItemEnclosure getEnclosure() {
		return mEnclosure;
	}
	
	public String getDcCreator() {
		return mDcCreator;
	}
	
	public MediaGroup getMediaGroup() {
		return mMediaGroup;
	}
	
	public MediaContent getMediaContent() {
		return mMediaContent;
	}
	
	public MediaThumbnail getMediaThumbnail() {
		return mMediaThumbnail;
	}
	
	public MediaPlayer getMediaPlayer() {
		return mMediaPlayer;
	}
	
	public String getTease() {
			String tease;
			if(mDescription == null) {
				tease =  "";
			}else{
				// The text has its HTML stripped, is trimmed and cut to 250 characters, and then
				// has its newlines turned into spaces and is trimmed again. A 300-character text
				// ending its first 250 characters in spaces therefore comes back shorter than 250.
				tease = StringUtility.stripHTML(mDescription);
				tease = tease.trim();
				if(tease.length() > 250)
					tease = tease.substring(0, 250);
				tease = tease.replaceAll("\n", " ").trim();
			}
			
			return tease;
	}
	
	public String getImageUrl(String NSProfile) {
		String url = null;
		if(mMediaGroup != null) {
			// Returns the URL of the first group entry whose profile equals the argument exactly
			// and with matching case, or null when none does or there is no group.
			for(MediaContent content: mMediaGroup) {
				
				String profile = content.getNSProfile();
				if((profile != null) && (profile.equals(NSProfile))){
					return content.getUrl();
				}
					
			}
		}
		
		return url;
	}
	
	// Get the first image resource found
	public String getImageUrl() {
		String url = null;
		
		// Sources are tried in order: the first image in the group, then the media content, then
		// the enclosure by MIME type, then the link and the description when they look like image
		// URLs, and last the thumbnail URL.
		if(mMediaGroup != null) {
			for(MediaContent content: mMediaGroup) {
				if(MimeTypeUtility.isImage(content.getType())){
						url = content.getUrl();
						break;
				}
			}
		}
		
		if(url == null) {
			if(mMediaContent != null) {
				if(MimeTypeUtility.isImage(mMediaContent.getType())){
					url = mMediaContent.getUrl();
				}
			}
		}
		
		if(url == null) {
			if(mEnclosure != null) {
				if(MimeTypeUtility.isImage(mEnclosure.getType())){
					url = mEnclosure.getUrl();
				}
			}
		}
		
		if(url == null) {
			if((mLink != null) && (MimeTypeUtility.isImageUrl(mLink)))
					url = mLink;
		}
		
		if(url == null) {
			if((mDescription != null) && (MimeTypeUtility.isImageUrl(mDescription)))
					url = mDescription;
		}
		
		if(url == null){
			if(mMediaThumbnail != null) {
				if(MimeTypeUtility.isImageUrl(mMediaThumbnail.getUrl()))
					url = mMediaThumbnail.getUrl();
			}
		}

		return url;
	}
	
	/* Return video url dependent on network
	 * Use MediaContent with NS profile VideoHigh for wifi
	 * Use MediaContent with NS profile VideoLow for mobile
	 * WIFI, MOBILE 
	 */
	
	private boolean isAcceptableVideo(String networkType, MediaContent content) {
		boolean ok = false;
		// A null network type is never acceptable. A type starting with MOBILE needs profile
		// VideoLow, one starting with WIFI or WIMAX needs VideoHigh, and any other is rejected;
		// "wifi_x" is upper-cased and matches WIFI. The content's profile must be non-null, which
		// every caller checks first.
		if(networkType != null) {
			if(networkType.toUpperCase().startsWith("MOBILE")){
				ok = content.getNSProfile().equalsIgnoreCase("VideoLow");
			} else if((networkType.toUpperCase().startsWith("WIFI")) || (networkType.toUpperCase().startsWith("WIMAX"))){
				ok = content.getNSProfile().equalsIgnoreCase("VideoHigh");
			} 
		} 
		
		return ok;
	}
	
	private boolean isAcceptableAudio(MediaContent content) {
		// Only the exact type audio/mpeg is accepted, with case counting.
		return content.getType().equals("audio/mpeg");
	}
	
	private String getBackupVideoUrl(String networkType) {
		String url = null;
		if(mMediaGroup != null) {
			for(MediaContent content: mMediaGroup) {
				// Unlike getVideoUrl, the profile does not have to start with "Video", so a group
				// entry with profile "videohigh" can still be chosen here for a Wi-Fi network.
				if(MimeTypeUtility.isVideo(content.getType()) && (content.getNSProfile() != null))
					if(isAcceptableVideo(networkType, content)) {
						url = content.getUrl();
						break;
					}
			}
		}
		
		if(url == null) {
			if(mMediaContent != null) {
				if(MimeTypeUtility.isVideo(mMediaContent.getType())){
						url = mMediaContent.getUrl();
					} 
			}
		}
		
		return url;
	}
	
	public String getVideoUrl(String networkType) {
		Log.i(TAG, "Network type: " + networkType);
		String url = null;
		// Order: a group video whose profile starts with "Video" and suits the network, then a
		// video media content, then the backup search.
		if(mMediaGroup != null) {
			for(MediaContent content: mMediaGroup) {
				if(MimeTypeUtility.isVideo(content.getType())){
					String profile = content.getNSProfile();
					if((profile != null) && profile.startsWith("Video")){
						if(isAcceptableVideo(networkType, content)) {
							url = content.getUrl();
							break;
						}
					}
				}	
			}
		}
		
		if(url == null) {
			if(mMediaContent != null) {
				if(MimeTypeUtility.isVideo(mMediaContent.getType()))
					url = mMediaContent.getUrl();
			}
		}
		
		if(url == null)
			url = getBackupVideoUrl(networkType);
		
		return url;
	}	
	
	public String getAudioUrl() {
		String url = null;
		if(mMediaGroup != null){
			// The first group entry that is audio and passes isAcceptableAudio wins; the media
			// content is used only when the group gives nothing.
			for(MediaContent content: mMediaGroup) {
				if(MimeTypeUtility.isAudio(content.getType()))
					if(isAcceptableAudio(content)) {
						url = content.getUrl();
						break;
					}
			}
		}
		
		if(url == null) {
			if(mMediaContent != null) 
				if(MimeTypeUtility.isAudio(mMediaContent.getType()))
					url = mMediaContent.getUrl();
		}
		
		return url;
	}
	
	
	/**
	 * Not public, so instances come from the static parse method or from code in the same package.
	 */
	RssChannelItem() {
	}
	
	boolean parse(XmlPullParser aParser) {
		// The parser must be positioned on the item's start tag, whose name is remembered so that
		// the matching end tag ends the loop. It returns true there, and also at the end of the
		// document; it returns false on any exception, leaving the fields that were already read
		// in place.
		try {
			mCategory = new ArrayList();
			String baseTag = aParser.getName();
			aParser.next();
			int eventType = aParser.getEventType();
		
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagName = null;
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
				
					case XmlPullParser.END_DOCUMENT:
						break;
					
					case XmlPullParser.START_TAG:       
						tagName = aParser.getName();  
						// The parser is namespace-aware, so getName gives local names and media
						// elements match with any prefix. A creator with the dc prefix goes to
						// mCreator, and one with any other prefix or none goes to mDcCreator.
						// Element names not listed are only logged, and their child events are
						// then walked by this same loop.
						if      (tagName.equals("title"))       mTitle = aParser.nextText();
						else if (tagName.equals("pubDate"))     mPubDate = aParser.nextText();
						else if (tagName.equals("creator") && "dc".equals(aParser.getPrefix()))
						    mCreator = aParser.nextText();
						else if (tagName.equals("guid"))        mGuid = aParser.nextText();
						else if (tagName.equals("description")) mDescription = aParser.nextText();
						else if (tagName.equals("link"))		mLink = aParser.nextText();
						else if (tagName.equals("category"))	mCategory.add(aParser.nextText());
						else if (tagName.equals("enclosure"))	{
							// Child elements such as the enclosure, content, thumbnail and player
							// get the shared parser to read their own part; each new element
							// replaces the previous object, so the last one wins.
							mEnclosure = new RssItemEnclosure();
							mEnclosure.parse(aParser);
						}
						else if (tagName.equals("creator"))	mDcCreator = aParser.nextText();
						else if (tagName.equals("group"))	{
							// The group object is created only once, so the entries of several
							// group elements all go into the same MediaGroup.
							if(mMediaGroup == null)
								mMediaGroup = new MediaGroup();
							mMediaGroup.parse(aParser);
						} 
						else if(tagName.equals("content")) {
							mMediaContent = new MediaContent();
							mMediaContent.parse(aParser);
						}
						else if(tagName.equals("thumbnail")) {
							mMediaThumbnail = new MediaThumbnail();
							mMediaThumbnail.parse(aParser);
						}
						else if(tagName.equals("player")) {
							mMediaPlayer = new MediaPlayer();
							mMediaPlayer.parse(aParser);
						} else {
							Log.e(TAG, "*** unsupported element: " + aParser.getName());
						}
						break;
				
					case XmlPullParser.END_TAG: 
						    tagName = aParser.getName();  
					        // The match is by local name only, so the first closing tag with the
					        // item's name ends the parse.
					        if (tagName.equals(baseTag)) {
					            return true;
					        }
						break;
				
					case XmlPullParser.TEXT:
						break;
				}
			
				eventType = aParser.next();
			}
		} catch (Exception ex) { Log.e(TAG, ex.toString()); return false; }
		return true;
	}
	
	/**
	 * Returns the first item in the stream that parses without error. A false result from the item
	 * keeps the scan going, so a later item can replace it. Returns null when there is no item or
	 * when reading the stream throws.
	 */
	public static RssChannelItem parse(InputStream aStream) {
		RssChannelItem channelItem = null;
		InputStreamReader isr = null;
		BufferedReader br = null;

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser aParser = factory.newPullParser();

			isr = new InputStreamReader(aStream);
			br = new BufferedReader(isr, 8 * 1024);
			aParser.setInput(br);
			boolean done = false;
	
			int eventType = aParser.getEventType();
			String tagName;
		
			while (eventType != XmlPullParser.END_DOCUMENT && !done) {
			
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;

		            case XmlPullParser.END_DOCUMENT:
		            	break;
		            
		            case XmlPullParser.END_TAG:
		                break;
		       
		            case XmlPullParser.TEXT:
		            	
		            	break;
		            
		            case XmlPullParser.START_TAG:
		            	tagName = aParser.getName();   
		            	if (tagName.equals("item")) {
		            		channelItem = new RssChannelItem();
		            		// A true result sets done, which stops the loop before any more of the
		            		// stream is read.
		            		done = channelItem.parse(aParser);
		            	  }
		            	  break;
		            }
		      
		      eventType = aParser.next();
	   
		 }
		} catch (Exception ex) { 
			Log.e(TAG, ex.toString()); 
			channelItem = null; 
		} finally {		
			try {
				br.close();
			} catch (Exception ebr) {
			}
			try {
				isr.close();
			} catch (Exception eisr) {
			}
		}
		
		return channelItem;
	}


}
