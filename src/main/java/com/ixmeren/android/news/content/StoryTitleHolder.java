/*
 * Shows a story as its title only, with a row click that opens the given intent carrying the
 * selected story id. The constructor binds the views and keeps the context when it is a
 * NewsActivity. setIntent installs the click listener, and draw sets the title only when the item
 * has a teaser.
 */
package com.ixmeren.android.news.content;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.Logger;

public class StoryTitleHolder extends StoryListItemHolder {
    private final static Logger LOG  = new Logger(StoryTitleHolder.class);

    @Bind(R.id.title) TextView title;

    private NewsActivity activity;

    public StoryTitleHolder(View v, StoryListItem.Type type) {
        super(v, type);
        ButterKnife.bind(this, v);

        if (v.getContext() instanceof NewsActivity){
            this.activity = (NewsActivity)v.getContext();
        }
    }

    @Override
    public void setIntent(Intent intent){
        super.setIntent(intent);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Failures such as a missing teaser or an intent with no matching activity are
                    // logged instead of crashing the list.
                    getIntent().putExtra("com.ixmeren.android.news.app.SELECTED_STORY_ID", getItem().teaser.getId());
                    itemView.getContext().startActivity(getIntent());
                } catch (Exception ex) {
                    LOG.w("Could not start intent for story teaser.", ex);
                }
            }
        });
    }

    @Override
    protected void draw(){
        if (getItem().teaser != null){
            title.setText(getItem().teaser.getTeaserTitle());
        }
    }

}
