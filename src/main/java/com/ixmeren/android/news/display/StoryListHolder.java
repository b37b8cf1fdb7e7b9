/*
 * Draws a story list teaser: a coloured header with the display name, then channel stories as rows
 * in a content container, up to the configured tease count. Each draw returns the previous rows to
 * a pool keyed by item type, then takes a holder for each story, fills a StoryListItem for it and
 * makes a tap on the row open that story.
 */
package com.ixmeren.android.news.display;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.content.StoryListItem;
import com.ixmeren.android.news.content.StoryListItemHolder;
import com.ixmeren.android.news.content.StoryListItemHolderFactory;
import com.ixmeren.malcolm.StoryTeaser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class StoryListHolder extends StoryListHolderBase {

    @Bind(R.id.header)
    View header;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.arrow)
    TextView arrow;

    @Bind(R.id.content)
    ViewGroup content;

    /**
     * Idle holders by item type; the constructor puts an empty set for every type, so pool.get
     * never returns null here.
     */
    private final Map<StoryListItem.Type, Set<StoryListItemHolder>> pool = new HashMap<>();
    /**
     * Holders shown in rows after the first; clearContent moves them back into pool.
     */
    private final Set<StoryListItemHolder> allocated;
    private final StoryListItemHolderFactory factory;
    private final int spacing;
    /**
     * Created on the first request and reused for row 0 on every draw, keeping the type it was
     * created with.
     */
    private StoryListItemHolder firstHolder;

    public StoryListHolder(View view) {
        super(view);

        for(StoryListItem.Type type : StoryListItem.Type.values()) {
            pool.put(type, new HashSet<>());
        }

        allocated = new HashSet<>();
        factory = new StoryListItemHolderFactory(getInflater());
        // Dimension in pixels, truncated to int, used as the top padding of rows after the first.
        spacing = (int) (view.getContext().getResources().getDimension(R.dimen.standard_spacing));
    }
    protected void clearContent() {
        for(StoryListItemHolder holder : allocated) {
            pool.get(holder.getType()).add(holder);
        }
        // Emptied after pooling so no holder is in both sets at once.
        allocated.clear();
        // Detaches every row, the first holder's included, so their views can be added again
        // without already having a parent.
        content.removeAllViews();
    }

    private StoryListItemHolder getFirstHolder(StoryListItem.Type type) {
        if(firstHolder == null) {
            firstHolder = factory.createHolder(type, content);
        }
        return firstHolder;
    }

    /**
     * count is the row index: 0 returns firstHolder without tracking it in allocated; any other
     * index takes a pooled holder of that type or creates a new one.
     */
    private StoryListItemHolder getHolder(StoryListItem.Type type, int count) {
        StoryListItemHolder holder;

        // Do not recycle first holder
        if(count == 0) {
            holder = getFirstHolder(type);
        } else {
            Iterator<StoryListItemHolder> iter = pool.get(type).iterator();
            if (iter.hasNext()) {
                holder = iter.next();
                // Removed from the pool so the same holder is not handed to two rows.
                iter.remove();
            } else {
                holder = factory.createHolder(type, content);

                // Only items after the first get top spacing
                holder.itemView.setPadding(0, spacing, 0, 0);
            }
            allocated.add(holder);
        }
        return holder;
    }

    @Override
    public void draw() {
        header.setBackgroundColor(getApp().getLocalConfig().getMainColor());
        title.setTextColor(getApp().getLocalConfig().getMainContrastColor());
        arrow.setTextColor(getApp().getLocalConfig().getMainContrastColor());
        title.setText(getTeaser().getDisplay().Name);

        // Pools the previous rows before building new ones, so holders are reused across draws.
        clearContent();
        int c = 0;
        if(null != getTeaser().getChannel()) {
            for(final StoryTeaser teaser : getTeaser().getChannel().getStories()) {
                // The layout picks each row's type from its index c.
                final StoryListItem.Type type = getLayout().getTeaserType(c);
                final StoryListItemHolder holder = getHolder(type, c);
                // Built before the listener so each row keeps the intent for its own story.
                final Intent intent = buildIntent(teaser);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getNewsActivity().startActivity(intent);
                    }
                });
                final StoryListItem item = new StoryListItem();
                item.feedConfig = getTeaser().getDisplay().FeedConfig;
                item.type = type;
                item.teaser = teaser;
                item.thumbMode = getThumbMode();
                item.disableTimestamp = getDisableTimestamps();
                content.addView(holder.itemView);
                holder.setItem(item);
                c++;
                // The first story is always shown; the tease count limits the rest
                if(c >= getTeaseItemCount()) {
                    break;
                }
            }
        }
    }

    public static class Builder extends DisplayTeaserHolderBuilderBase {
        public Builder() {
            // Passes the name StoryList and the story list layout to the base builder; buildHolder
            // wraps the given view in a new StoryListHolder.
            super("StoryList", R.layout.display_teaser_story_list);
        }

        @Override
        protected StoryListHolder buildHolder(View view) {
            return new StoryListHolder(view);
        }
    }}
