/*
 * A list row for a menu item that shows the item's title and, when tapped, runs the item's action
 * or else starts its intent.
 */
package com.ixmeren.android.news.navigation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;

public class SimpleMenuItemHolder extends RecyclerView.ViewHolder {

    private final NewsApplication app;

    @Bind(R.id.title) TextView title;

    private SimpleMenuItem item;

    public SimpleMenuItemHolder(final View itemView) {
        super(itemView);

        // The listener reads the item field at click time, so a tap before setItem, or after
        // setItem(null), does nothing, and an action takes precedence over an intent.
        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if( item != null ) {
                            if( item.getAction() != null) {
                                item.getAction().run();

                            } else if (item.getIntent() != null) {
                                itemView.getContext().startActivity(item.getIntent());
                            }
                        }
                    }
                }
        );

        app = NewsApplication.from(itemView.getContext());

        // Fills the title field, which draw depends on.
        ButterKnife.bind(this, itemView);
    }

    public void setItem(final SimpleMenuItem item) {
        this.item = item;

        // A null item is stored but not drawn, so the previous title stays on screen.
        if (item != null) {
            draw();
        }
    }

    protected NewsApplication getApp() {
        return app;
    }

    /**
     * Subclasses may override this to show more, and it needs a non-null item.
     */
    protected void draw() {
        title.setText(item.getTitle());
    }

}
