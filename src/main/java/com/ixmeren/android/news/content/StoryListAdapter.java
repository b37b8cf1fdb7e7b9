/*
 * Backs a RecyclerView with an ordered list of StoryListItem rows and hands view-type numbering
 * and holder creation to a StoryListItemHolderFactory. Each mutator changes the list first and
 * then sends the matching notify call, so the RecyclerView updates only the affected positions. An
 * optional spacer row is kept at index 0 and tracked by hasSpacer, and insert shifts caller
 * indices past it. Every holder created is remembered so cleanUp can reach it, and row clicks go
 * to one listener with the holder's current item.
 */
package com.ixmeren.android.news.content;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StoryListAdapter extends RecyclerView.Adapter<StoryListItemHolder> {

  public interface OnItemClickListener {
    public void onItemClick(StoryListItem item);
  }

  private final Context context;
  private final StoryListItemHolderFactory factory;

  private final List<StoryListItem> data = new ArrayList<>();
  private OnItemClickListener listener;
  /**
   * Grows with each onCreateViewHolder call and nothing here removes entries, so cleanUp reaches
   * every holder this adapter created, recycled ones included.
   */
  private Set<StoryListItemHolder> holders = new HashSet<>();

  /**
   * True exactly while data[0] is the spacer; clear resets it because the spacer goes with
   * everything else.
   */
  private boolean hasSpacer;

  public StoryListAdapter(Context context) {
    this(context, null);
  }

  public StoryListAdapter(Context context, Fragment container) {
    this.context = context;
    factory = new StoryListItemHolderFactory(LayoutInflater.from(context), container);
  }

  @Override
  public StoryListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final StoryListItemHolder holder = factory.createHolder(viewType, parent);
    holders.add(holder);
    holder.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The item is read when the click happens, not captured, because a recycled holder is
        // rebound to other positions; a holder not yet bound returns null and the click is
        // ignored.
        if (listener != null && holder.getItem() != null)
          listener.onItemClick(holder.getItem());
      }
    });
    return holder;
  }

  public void addSpacer() {
    if (!hasSpacer) {
      StoryListItem spacer = new StoryListItem();
      spacer.type = StoryListItem.Type.SPACER;
      data.add(0, spacer);
      notifyItemInserted(0);
      hasSpacer = true;
    }
  }

  public void removeSpacer() {
    if (hasSpacer) {
      data.remove(0);
      notifyItemRemoved(0);
      hasSpacer = false;
    }
  }

  @Override
  public void onBindViewHolder(StoryListItemHolder holder, int position) {
    holder.setItem(data.get(position));
  }

  @Override
  public int getItemViewType(int idx) {
    // The view type is the index of the item's Type in the factory's table, and onCreateViewHolder
    // hands that same number back to createHolder.
    return factory.getViewType(data.get(idx));
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  public void add(StoryListItem item) {
    data.add(item);
    notifyItemInserted(data.size()-1);
  }

  public void insert(int idx, StoryListItem item) {
    // Callers index the content only: with a spacer present, insert(0, x) stores x at position 1,
    // right after the spacer.
    if (hasSpacer) idx++;
    data.add(idx, item);
    notifyItemInserted(idx);
  }

  public void clear() {
    // The size is taken before clearing because the removal notice needs the old count; five rows
    // give notifyItemRangeRemoved(0, 5).
    int oldSize = data.size();
    data.clear();
    hasSpacer = false;
    notifyItemRangeRemoved(0, oldSize);
  }

  protected void cleanUp() {
    for (StoryListItemHolder holder: holders) {
      holder.cleanUp();
    }
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

}
