/*
 * Draws a display teaser card: a header colored from the local config with the display name, then
 * optional text and image, then a footer spacer. The nested Builder ties the holder to the
 * display_teaser_basic layout.
 */
package com.ixmeren.android.news.display;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.display.DisplayTeaserHolder;
import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.StringUtil;

/** Draws a display teaser with its title and optional text and image. */
public class BasicHolder extends DisplayTeaserHolder {

    @Bind(R.id.title) TextView title;
    @Bind(R.id.arrow) TextView arrow;
    @Bind(R.id.text) TextView text;
    @Bind(R.id.image) ImageView image;
    @Bind(R.id.header) View header;
    @Bind(R.id.image_container) View imageContainer;
    @Bind(R.id.footer) View footer;

    public BasicHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    @Override
    public void draw() {
        header.setBackgroundColor(getApp().getLocalConfig().getMainColor());
        title.setTextColor(getApp().getLocalConfig().getMainContrastColor());
        arrow.setTextColor(getApp().getLocalConfig().getMainContrastColor());

        // assign display title
        title.setText(getTeaser().getDisplay().Name);

        // assign teaser text and image
        String teaserText = getTeaser().getTeaseText();
        // This is a file name, not a URL; it is appended to the manifest's asset root below.
        String teaserImage = getTeaser().getTeaseImageFileName();

        // Set when either the text or the image is shown, and it decides whether the footer shows.
        boolean teaserAssigned = false;
        if (StringUtil.isBlank(teaserText)){
            text.setVisibility(View.GONE);
        }else{
            teaserAssigned = true;
            ViewUtil.assignText(text, teaserText);
        }

        if (StringUtil.isBlank(teaserImage)){
            imageContainer.setVisibility(View.GONE);
        }else{
            teaserAssigned = true;
            // Set to VISIBLE explicitly because a reused holder may have hidden it for an earlier
            // teaser.
            imageContainer.setVisibility(View.VISIBLE);

            Uri baseUrl = Uri.parse(getApp().getManifest().Urls.AssetRoot);
            // appendPath adds the name as one encoded path segment; for example, a root ending in
            // assets plus a.png gives a path ending in assets/a.png.
            Uri url = baseUrl.buildUpon().appendPath(teaserImage).build();
            ViewUtil.assignImage(image, imageContainer, url.toString());
        }

        // hide the spacer if no teaser
        if(teaserAssigned == true){
            footer.setVisibility(View.VISIBLE);
        }else{
            footer.setVisibility(View.GONE);
        }
    }

    public static class Builder extends DisplayTeaserHolderBuilderBase{
        public Builder(){
            super("", R.layout.display_teaser_basic);
        }

        @Override
        protected BasicHolder buildHolder(View v){
            // Wraps the view that the base builder supplies in a BasicHolder.
            return new BasicHolder(v);
        }
    }
}
