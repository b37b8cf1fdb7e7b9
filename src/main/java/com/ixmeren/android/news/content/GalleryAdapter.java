/*
 * Feeds a RecyclerView a flat list of GalleryItems, each drawn by a holder chosen from its type: a
 * header, a footer or one of three tile layouts. The type's ordinal serves as the view type, and
 * TYPES maps it back in onCreateViewHolder. add appends items one at a time and clear drops them
 * all at once, each sending the matching change notice. Tile taps go to the single listener.
 */
package com.ixmeren.android.news.content;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.news.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryItemHolder> {

  /**
   * Cached once so onCreateViewHolder can turn a view type back into its enum without building a
   * new array on each call.
   */
  private static final GalleryItem.Type[] TYPES = GalleryItem.Type.values();

  private final List<GalleryItem> data = new ArrayList<>();
  private final Context context;

  private OnItemClickListener listener;

  public GalleryAdapter(final Context context) {
    this.context = context;
    // Runs on the empty list, so it reports removing 0 items.
    clear();
  }

  @Override
  public GalleryItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    GalleryItemHolder holder;
    // HEADER and FOOTER return at once, so they never get the click listener set below.
    switch (TYPES[viewType]) {
      case HEADER:
        View header = LayoutInflater.from(context).inflate(R.layout.gallery_header, parent, false);
        return new GalleryHeaderHolder(header);
      case FOOTER:
        View footer = LayoutInflater.from(context).inflate(R.layout.gallery_footer, parent, false);
        return new GalleryFooterHolder(footer);
      case END:
        View end = LayoutInflater.from(context).inflate(R.layout.gallery_item_teaser_end, parent, false);
        holder = new GalleryTileHolder(end);
        break;
      case TEASER:
        View teaser = LayoutInflater.from(context).inflate(R.layout.gallery_item_teaser, parent, false);
        holder = new GalleryTileHolder(teaser);
        break;
      // TILE, which getItemViewType uses for items with no type, lands here along with any other
      // type not listed above.
      default:
        View item = LayoutInflater.from(context).inflate(R.layout.gallery_item, parent, false);
        holder = new GalleryTileHolder(item);
        break;
    }
    // only tiles are clickable, header and footer are not
    final GalleryItemHolder clickHolder = holder;
    clickHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Listener and item are read at tap time, so a listener set after holders exist still
        // works, and a holder with no item yet ignores taps.
        if (listener != null && clickHolder.getItem() != null) {
          listener.onItemClick(clickHolder.getItem());
        }
      }
    });
    return holder;
  }

  @Override
  public int getItemViewType(int position) {
    GalleryItem item = data.get(position);
    // A null type counts as TILE; for example, an item built without a type gets the plain
    // gallery_item layout.
    return item.type != null ? item.type.ordinal() : GalleryItem.Type.TILE.ordinal();
  }

  @Override
  public void onBindViewHolder(GalleryItemHolder holder, int position) {
    holder.setItem(data.get(position));
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  public void add(GalleryItem item) {
    data.add(item);
    // The new item is last, so its index is the size minus one.
    notifyItemInserted(data.size()-1);
  }

  public void clear() {
    // The size is taken before clearing so the notice covers every removed row; on an empty list
    // it reports 0.
    int oldSize = data.size();
    data.clear();
    notifyItemRangeRemoved(0, oldSize);
  }

  public void setOnItemClickListener(final OnItemClickListener listener) {
    this.listener = listener;
  }

  public interface OnItemClickListener {
    public void onItemClick(final GalleryItem item);
  }

}
