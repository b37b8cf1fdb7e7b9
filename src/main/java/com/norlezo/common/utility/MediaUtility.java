/*
 * Creates MediaStore entries for new camera captures and decodes image files at a reduced size.
 * getNewMediaFilePath makes sure a fixed folder on external storage exists. It then names the file
 * from the current time and inserts a row whose DATA column points at that path. decodeFile reads
 * the file twice: once for its bounds only, then again with a power-of-two sample size chosen from
 * those bounds.
 */
package com.norlezo.common.utility;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaUtility {

	public static final int MEDIA_IMAGE = 1001;

	public static final int MEDIA_VIDEO = 1002;

	/**
	 * mediaType picks the extension, the MIME type and the target table: MEDIA_IMAGE gives .jpg in
	 * the images table, and MEDIA_VIDEO gives .3gp in the video table. The returned Uri is the one
	 * produced by the resolver insert.
	 */
	public static Uri getNewMediaFilePath(int mediaType, ContentResolver resolver) {

		String cameraDirectoryPath = "/sdcard/news_synergy/";

		ContentValues values = new ContentValues();

		File f = new File(cameraDirectoryPath);
		if (!f.exists()) {
			f.mkdir();
		}

		Date d = new Date();
		String ns = new SimpleDateFormat("yyMMdd_hhmmss").format(d);

		String photo = cameraDirectoryPath + ns;
		values.put(MediaStore.Images.Media.TITLE, ns);
		values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());

		Uri cameraUri = null;

		switch (mediaType) {
		case MEDIA_IMAGE: {
			photo += ".jpg";
			cameraUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			break;
		}
		case MEDIA_VIDEO: {
			photo += ".3gp";
			cameraUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			values.put(MediaStore.Video.Media.MIME_TYPE, "video/3gpp");
			break;
		}

		}

		// DATA holds the full file path the capture should be written to; the image-column
		// constant is used for both media types.
		values.put(MediaStore.Images.Media.DATA, photo);

		return resolver.insert(cameraUri, values);

	}

    public static Bitmap decodeFile(File f, int maxHeight, int maxWidth) {
        Bitmap b = null;

        FileInputStream fis = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight, without allocating pixels, so the
            // real decode can be scaled from them.
            o.inJustDecodeBounds = true;
            fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            int scale = 1;
            double IMAGE_MAX_SIZE = Math.max(maxHeight, maxWidth);
            if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
                // The scale is 2 raised to the rounded value of log base 0.5 of the size ratio.
                // For example, a limit of 1024 and an image 4000 px tall give a ratio of 0.256,
                // which yields about 1.97, rounds to 2, and so gives scale 4, decoding to 1000 px.
                scale = (int) Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return b;
    }
}
