package com.ixmeren.android.base.util;

import com.ixmeren.malcolm.ContentReference;
import com.ixmeren.malcolm.ReferenceType;
import com.ixmeren.malcolm.StoryBase;

import java.util.ArrayList;
import java.util.List;

public class GalleryUtil
{
	private GalleryUtil()
	{
	}
	
	/**
	 * Returns only media entries that carry a stream or an image, preferring gallery slides when
	 * any exist; a story with at most one video and one image yields an empty list.
	 */
	public static List<ContentReference> getGalleryReferences(StoryBase story)
	{
		List<ContentReference> galleryRefs = new ArrayList<ContentReference>();
		List<ContentReference> nonGalleryRefs = new ArrayList<ContentReference>();
		int videoCount = 0;
		int imageCount = 0;
		
		// Separate gallery references and other media
		if (story != null && story.getMedia() != null)
		{
			for (ContentReference ref : story.getMedia())
			{
				boolean mediaExists = false;
				
				if (ref.getStream() != null) 
				{
					// A reference with both a stream and an image counts only as a video.
					++videoCount;
					mediaExists = true;
				}
				else if (ref.getImage() != null)
				{
					++imageCount;
					mediaExists = true;
				}
				
				if (mediaExists) 
				{
					if (ReferenceType.GALLERY_SLIDE.equals(ref.getReferenceType()))
					{
						galleryRefs.add(ref);
					}
					else
					{
						nonGalleryRefs.add(ref);
					}
				}
			}
		}
		
		// If we have gallery references with item content, return only them.  No slideshow
		// with non-gallery items will be created.
		if (!galleryRefs.isEmpty())
		{
			return galleryRefs;
		}
		
		// If there is at most one image and / or one video, always return those outside of a 
		// slideshow, or none at all.
		if (videoCount <= 1 && imageCount <= 1)
		{
			// For example, one video plus one image gives no slideshow, while two images give a
			// list of two.
			nonGalleryRefs.clear();
		}
		
		return nonGalleryRefs;
	}
	
	public static int getGalleryItemCount(StoryBase story)
	{
		return getGalleryReferences(story).size();
	}
}
