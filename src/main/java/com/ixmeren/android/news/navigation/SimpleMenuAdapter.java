/*
 * RecyclerView adapter for menu rows. Each item's type becomes the view type through its enum
 * ordinal, that ordinal picks a layout when a holder is created, and the item is handed to the
 * holder on bind. The adapter keeps its own list, and add, insert and clear each send item-level
 * change notifications.
 */
package com.ixmeren.android.news.navigation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleMenuAdapter
    extends RecyclerView.Adapter<SimpleMenuItemHolder>
{

    /**
     * Cached because values() returns a new array on every call; the view type ordinal indexes
     * straight into it.
     */
    private static final SimpleMenuItem.Type[]
                               TYPES = SimpleMenuItem.Type.values();


    private final List<SimpleMenuItem>
                               data;
    private final Context      context;
    private final LayoutInflater
                               inflater;
    private final NewsApplication
                               app;


    public SimpleMenuAdapter(Context context){
        super();
        this.data = new ArrayList<SimpleMenuItem>();
        this.context = context;
        this.app = NewsApplication.from(context);
        this.inflater = LayoutInflater.from(context);
    } //construct


    @Override
    public SimpleMenuItemHolder
    onCreateViewHolder(ViewGroup parent, int viewType){

        //get the type
        SimpleMenuItem.Type type = TYPES[viewType];
        View view = null;
        SimpleMenuItemHolder holder = null;
        // The default branch sits between cases but is still only taken for types that no case
        // names, such as ENTRY.
        switch(type){

            case HEAD:
                view = inflater.inflate(R.layout.simple_menu_head, parent, false);
                holder = new SimpleMenuItemHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.simple_menu_entry, parent, false);
                holder = new SimpleMenuItemHolder(view);
                break;
            case SECTION:
                view = inflater.inflate(R.layout.simple_menu_section, parent, false);
                holder = new SimpleMenuItemHolder(view);
                break;
            case SPACE:
                view = inflater.inflate(R.layout.simple_menu_space, parent, false);
                holder = new SimpleMenuItemHolder(view);
                break;
        } //switch(type)

        return holder;
    } //onCreateViewHolder



    @Override
    public void onBindViewHolder(SimpleMenuItemHolder holder, int position) {
        // The holder renders whatever item is at this position; the layout was already chosen from
        // the view type.
        holder.setItem(data.get(position));
    }



    @Override
    public int getItemViewType(int position) {
        SimpleMenuItem item = data.get(position);
        // An item with no type is treated as ENTRY, so it gets the entry layout through the
        // default branch.
        return item.getType() != null ?
            item.getType().ordinal() :
            SimpleMenuItem.Type.ENTRY.ordinal();
    }



    @Override
    public int getItemCount() {
        return data.size();
    }



    public void add(SimpleMenuItem item){
        data.add(item);
        // The new item is the last row, at index size minus one.
        notifyItemInserted(data.size()-1);
    } //add method

    public void insert(int idx, SimpleMenuItem item){
        // An index past the end is clamped to append: with 3 items, idx 7 becomes 3.
        if(getItemCount() < idx) idx = getItemCount();
        data.add(idx, item);
        notifyItemInserted(idx);
    } //insert method

    public void clear(){
        int oldSize = data.size();
        data.clear();
        // The old size is captured before clearing so the removal range covers every former row;
        // an already empty list gives an empty range.
        notifyItemRangeRemoved(0, oldSize);
    }



}//SimpleMenuAdapter class
