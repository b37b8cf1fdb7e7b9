/*
 * Extends the base adapter with a list of game items that come after all base items. getItemCount
 * adds the two counts, and getItem maps any position past the base range into gameItems. Adding or
 * clearing game items sends the matching RecyclerView insert or range-removed notification.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.SportNginActivity;

import java.util.ArrayList;
import java.util.List;

public class HsSportsScheduleAdapter extends HsSportsAdapter {
  /* Special items */

  /** The set of extra items to append to the end of the adapter. */
  List<HsSportsGameItem> gameItems = new ArrayList<HsSportsGameItem>();

  /** {@inheritDoc} */
  public HsSportsScheduleAdapter(SportNginActivity activity) {
    super(activity);
  }

  /** {@inheritDoc} */
  @Override public int getItemCount() {
    return super.getItemCount() + this.gameItems.size();
  }


  /** {@inheritDoc} */
  @Override protected HsSportsItem getItem(int position) {
    int sz = super.getItemCount();

    // With 5 base items and 3 game items, position 6 gives 6 - 5 = 1, the second game item.
    return position < sz ? super.getItem(position) : this.gameItems.get(position - sz);
  }

  public void addGameItem(HsSportsGameItem item) {
    this.gameItems.add(item);
    // The new item is always last, so its position is the new total count minus one.
    this.notifyItemInserted(getItemCount() - 1);
  }

  public void clearGameItems() {
    int oldSize = this.gameItems.size();
    int sz = super.getItemCount();

    this.gameItems.clear();
    // Both sizes are read before clearing: with 4 base items and 3 game items, positions 4 through
    // 6 are reported removed.
    this.notifyItemRangeRemoved(sz, oldSize);
  }
}
