/*
 * An ImageView that starts fetching its bitmap from the data cache as soon as it is constructed
 * and shows it when the fetch finishes. The link and title are stored for whoever handles taps;
 * the view itself does not use them.
 */
package com.norlezo.common.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.norlezo.common.network.DataCache;

/**
 * An image view that loads its picture from a URL through the data cache in the background, and
 * carries the link and title of the item it shows.
 */
public class LoaderImageView extends ImageView {

    private String mUrlToLaunch;
    private String mTitle;

    public LoaderImageView(Context context, final DataCache dataCache, final String imageUrl) {
        super(context);
        setAdjustViewBounds(true);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Runs off the main thread, so the cache lookup cannot stall drawing.
                return dataCache.retrieveCachedBitmap(imageUrl);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Runs on the main thread; a null result leaves the view empty, with no retry.
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                }
            }
        }.execute();
    }

    public String getUrlToLaunch() {
        return mUrlToLaunch;
    }

    public void setUrlToLaunch(String urlToLaunch) {
        mUrlToLaunch = urlToLaunch;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
