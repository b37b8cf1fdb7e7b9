/*
 * Feeds a RecyclerView from an in-memory list of display teasers and leaves view types and holder
 * creation to the given factory. Every holder created is kept and registered on the application
 * bus, so cleanUp must be called when the list is torn down to unregister them. cleanUp does not
 * empty the holder list. add, insert, remove and clear change the list and send the matching
 * change notification, which keeps the RecyclerView consistent with the data.
 */
package com.ixmeren.android.news.display;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.base.display.DisplayTeaser;
import com.ixmeren.android.base.display.DisplayTeaserHolder;
import com.ixmeren.android.base.display.DisplayTeaserHolderFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DisplayTeaserAdapter extends RecyclerView.Adapter<DisplayTeaserHolder>{
    private final List<DisplayTeaser> data = new ArrayList<>();
    private final List<DisplayTeaserHolder> holders = new ArrayList<>();
    private final Context context;
    private final NewsApplication app;
    private final DisplayTeaserHolderFactory factory;

    public DisplayTeaserAdapter(Context context, DisplayTeaserHolderFactory factory){
        this.context = context;
        this.app = NewsApplication.from(context);
        this.factory = factory;
    }

    @Override
    public DisplayTeaserHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType comes from getItemViewType, so the factory turns a teaser into a type and that
        // type back into a holder.
        DisplayTeaserHolder ret = factory.build(viewType, viewGroup);
        holders.add(ret);
        // Registered so the holder can receive bus events for as long as it lives;
        // onBindViewHolder only swaps the teaser it shows.
        app.getBus().register(ret);
        return ret;
    }

    public void cleanUp(){
        for (DisplayTeaserHolder h : holders){
            app.getBus().unregister(h);
        }
    }

    @Override
    public void onBindViewHolder(DisplayTeaserHolder displayTeaserHolder, int i) {
        displayTeaserHolder.setTeaser(data.get(i));
    }

    @Override
    public int getItemViewType(int position) {
        return factory.getDisplayType(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void remove(DisplayTeaser displayTeaser){
        Iterator<DisplayTeaser> iter = data.iterator();
        int idx = 0;
        // Removes every teaser equal to the argument. idx only advances past kept items, so each
        // notification uses the position after earlier removals; for example, removing A from
        // [A,B,A] notifies 0 and then 1.
        while(iter.hasNext()){
            DisplayTeaser dt = iter.next();
            if (dt.equals(displayTeaser)){
                iter.remove();
                notifyItemRemoved(idx);
            } else {
                idx++;
            }
        }
    }

    /**
     * Append a DisplayTeaser to this adapter
     * @param dt display teaser to add
     */
    public void add(DisplayTeaser dt) {
        data.add(dt);
        notifyItemInserted(data.size() - 1);
    }
    
    /**
     * Insert a displayTeaser at the specified index in this adapter.
     * @param idx position to insert teaser
     * @param displayTeaser display teaser to insert
     */
    public void insert(int idx, DisplayTeaser displayTeaser){
        // An index past the end is clamped so the teaser is appended; for example, idx 9 on 4
        // items inserts at 4.
        if(getItemCount() < idx){
            idx = getItemCount();
        }

        data.add(idx, displayTeaser);
        notifyItemInserted(idx);
    }


    /**
     * Clear all teasers from the adapter
     */
    public void clear() {
        // The size is captured before clearing so that the removed range covers every old item.
        final int oldSize = data.size();
        data.clear();
        notifyItemRangeRemoved(0, oldSize);
    }


}
