/*
 * Shows a single image: onCreate inflates the layout and binds the image view, then onReady reads
 * the image URL from the launching intent and hands it to ViewUtil.assignImage.
 */
package com.ixmeren.android.news.content;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsFragmentActivity;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.news.R;

public class ImageViewerActivity extends NewsFragmentActivity {
    public static final String EXTRA_IMAGE_URL = "com.ixmeren.IMAGE_URL";
    
    @Bind(R.id.image)
    ImageView image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer_activity);
        ButterKnife.bind(this);
    }
    
    @Override
    public void onReady() {
        super.onReady();
        String url = getIntent().getStringExtra(EXTRA_IMAGE_URL);
        // Without the URL extra the view is left unassigned instead of failing.
        if (url != null) {
            ViewUtil.assignImage(image, null, url);
        }
    }
}
