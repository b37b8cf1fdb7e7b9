/*
 * RecyclerView adapter for the sports pages that holds a flat list of HsSportsItem and maps each
 * item's type to a layout and a holder class. getItemViewType encodes the type as its enum
 * ordinal. onCreateViewHolder turns that ordinal back into a type through a cached values array,
 * inflates the matching layout and gives the holder this adapter and the activity. Binding
 * registers the holder through the activity and hands it the item at that position. add and clear
 * change the list and send the matching change notices so the view stays in step with the data.
 */
package com.ixmeren.android.highschoolsports.view;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.highschoolsports.R;
import com.ixmeren.android.highschoolsports.SportNginActivity;

import java.util.ArrayList;
import java.util.List;

public class HsSportsAdapter extends RecyclerView.Adapter<HsSportsItemHolder> {
    /**
     * Used here only to reach the main looper for the handler.
     */
    private final NewsApplication app;
    private final LayoutInflater inflater;
    private final SportNginActivity activity;
    private final Handler handler;

    /**
     * Backing list; RecyclerView positions are indexes into it.
     */
    private final List<HsSportsItem> data = new ArrayList<>();

    /**
     * values() builds a new array on each call, so it is kept once; index i holds the type whose
     * ordinal is i.
     */
    private static final HsSportsItem.Type[] TYPES = HsSportsItem.Type.values();

    public HsSportsAdapter(SportNginActivity activity) {
        this.activity = activity;
        app = NewsApplication.from(activity);
        handler = new Handler(app.getMainLooper());
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public HsSportsItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HsSportsItemHolder holder;
        // viewType comes from getItemViewType, so it is an ordinal of HsSportsItem.Type.
        HsSportsItem.Type type = TYPES[viewType];

        View view;

        switch (type) {
            // Several types share a holder class with different layouts: title holders for head,
            // menu and generic info rows, a space holder for the no-favorites row, and a team
            // teaser holder for team head and teaser rows.
            case HEAD:
                view = inflater.inflate(R.layout.hs_sports_head, parent, false);
                holder = new HsSportsTitleHolder(view);
                break;

            case MENU_ENTRY:
                view = inflater.inflate(R.layout.hs_sports_menu_entry, parent, false);
                holder = new HsSportsTitleHolder(view);
                break;

            case TEAM_FAVORITE:
                view = inflater.inflate(R.layout.hs_sports_team_favorite, parent, false);
                holder = new HsSportsTeamFavoriteHolder(view);
                break;

            case SECTION:
                view = inflater.inflate(R.layout.hs_sports_section, parent, false);
                holder = new HsSportsSectionHolder(view);
                break;

            case GENERIC_INFO:
                view = inflater.inflate(R.layout.hs_sports_generic_info, parent, false);
                holder = new HsSportsTitleHolder(view);
                break;

            case NO_FAVORITES:
                view = inflater.inflate(R.layout.hs_sports_no_favorites, parent, false);
                holder = new HsSportsSpaceHolder(view);
                break;

            case MESSAGE:
                view = inflater.inflate(R.layout.hs_sports_message, parent, false);
                holder = new HsSportsMessageHolder(view);
                break;

            case DATE_FILTER:
                view = inflater.inflate(R.layout.hs_sports_date_filter, parent, false);
                holder = new HsSportsDateFilterHolder(view);
                break;

            case PLAYER_ENTRY:
                view = inflater.inflate(R.layout.hs_sports_player_entry, parent, false);
                holder = new HsSportsPlayerEntryHolder(view);
                break;

            case PLAYER_INFO:
                view = inflater.inflate(R.layout.hs_sports_player_info, parent, false);
                holder = new HsSportsPlayerInfoHolder(view);
                break;

            case PLAYER_STAT:
                view = inflater.inflate(R.layout.hs_sports_player_stat, parent, false);
                holder = new HsSportsPlayerStatHolder(view);
                break;

            case TEAM_ROSTER_TEASE:
                view = inflater.inflate(R.layout.hs_sports_team_roster_tease, parent, false);
                holder = new HsSportsTeamRosterTeaseHolder(view);
                break;

            case TEAM_SCHEDULE_TEASE:
                view = inflater.inflate(R.layout.hs_sports_team_schedule_tease, parent, false);
                holder = new HsSportsTeamScheduleTeaseHolder(view);
                break;

            case TEAM_LEADERS_TEASE:
                view = inflater.inflate(R.layout.hs_sports_team_leaders_tease, parent, false);
                holder = new HsSportsTeamLeadersTeaseHolder(view);
                break;

            case STANDING_ENTRY:
                view = inflater.inflate(R.layout.hs_sports_standing, parent, false);
                holder = new HsSportsStandingHolder(view);
                break;

            case TEAM_HEAD:
                view = inflater.inflate(R.layout.hs_sports_team_head, parent, false);
                holder = new HsSportsTeamTeaserHolder(view);
                break;

            case TEAM_TEASER:
                view = inflater.inflate(R.layout.hs_sports_team_teaser, parent, false);
                holder = new HsSportsTeamTeaserHolder(view);
                break;

            case GAME_SCORE:
                view = inflater.inflate(R.layout.hs_sports_game_score, parent, false);
                holder = new HsSportsGameScoreHolder(view);
                break;

            case GAME_DETAIL:
                view = inflater.inflate(R.layout.hs_sports_game_detail, parent, false);
                holder = new HsSportsGameDetailHolder(view);
                break;

            case GAME_TEASER:
                view = inflater.inflate(R.layout.hs_sports_game_teaser, parent, false);
                holder = new HsSportsGameTeaserHolder(view);
                break;

            case H_TEAM_LEADER:
                view = inflater.inflate(R.layout.hs_sports_h_team_leader, parent, false);
                holder = new HsSportsHTeamLeader(view);
                break;

            case H_PLAYER:
                view = inflater.inflate(R.layout.hs_sports_h_player, parent, false);
                holder = new HsSportsHPlayer(view);
                break;

            // Any type without its own case gets the space layout and holder rather than failing.
            default:
                view = inflater.inflate(R.layout.hs_sports_space, parent, false);
                holder = new HsSportsSpaceHolder(view);
                break;
        }

        // Each holder gets its adapter and activity here, before RecyclerView first binds it.
        holder.setAdapter(this);
        holder.setActivity(activity);
        return holder;
    }

    @Override
    public void onBindViewHolder(HsSportsItemHolder holder, int position) {
        // Runs on every bind, including when a recycled holder is reused for another position, so
        // safeRegister is called again for the same holder.
        activity.safeRegister(holder);
        holder.setItem(getItem(position));
    }

    protected HsSportsItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        HsSportsItem item = getItem(position);
        // An item with no type is drawn as a menu entry.
        return item.getType() != null ? item.getType().ordinal() : HsSportsItem.Type.MENU_ENTRY.ordinal();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void add(HsSportsItem item) {
        data.add(item);
        // Only the new last position is announced, so existing rows are not rebound.
        notifyItemInserted(data.size() - 1);
    }

    public void clear() {
        // The size is read before clearing so the removal notice covers every row that was shown;
        // for example, 12 rows remove positions 0 through 11.
        int oldCount = data.size();
        data.clear();
        notifyItemRangeRemoved(0, oldCount);
    }
}
