/*
 * Binds a team item to a list row. `bind` looks up the optional views once, and `draw` fills in
 * the team name, thumbnail, record text, roster/scores buttons and favorite toggle. Tapping the
 * favorite-yes view asks the API to remove the team from the favorites of the activity's league;
 * tapping favorite-no adds it. Neither click changes the views itself. The toggle changes when a
 * `FavoriteTeamsEvent` reaches `onFavoriteTeamsEvent`, which stores the new flag on the item and
 * redraws the toggle, or when the row is drawn again.
 */
package com.ixmeren.android.highschoolsports.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.highschoolsports.R;
import com.ixmeren.android.highschoolsports.db.FavoriteTeamsEvent;
import com.ixmeren.android.highschoolsports.response.Team;
import com.squareup.otto.Subscribe;

public class HsSportsTeamTeaserHolder extends HsSportsItemHolder<HsSportsTeamItem> {
    private TextView title;
    private ImageView icon;
    private View favoriteYes;
    private View favoriteNo;
    private TextView record;
    private View buttonContainer;
    private View rosterButton;
    private View scoresButton;

    public HsSportsTeamTeaserHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bind() {
        super.bind();
        // Each view is looked up once here and reused on every draw. Any of them may be null when
        // the row layout lacks that id, which is why later code checks each one before use.
        title = (TextView) itemView.findViewById(R.id.title);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        favoriteYes = itemView.findViewById(R.id.favorite_yes);
        favoriteNo = itemView.findViewById(R.id.favorite_no);
        record = (TextView) itemView.findViewById(R.id.record);
        buttonContainer = itemView.findViewById(R.id.button_container);
        rosterButton = itemView.findViewById(R.id.roster_button);
        scoresButton = itemView.findViewById(R.id.scores_button);
        if (favoriteYes != null) {
            favoriteYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception thrown while reading the team, the league id or calling the
                    // API is caught and ignored, so a failed tap leaves the row as it was.
                    try {
                        Team team = getItem().getTeam();
                        Long leagueId = Long.valueOf(getActivity().getLeagueId());
                        // Removal needs only the team id, while adding passes the whole `Team`
                        // object to the API.
                        getNgin().removeFavoriteTeam(leagueId, team.getId());
                    }
                    catch (Exception e) {
                    }
                }
            });
        }
        if (favoriteNo != null) {
            favoriteNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Team team = getItem().getTeam();
                        Long leagueId = Long.valueOf(getActivity().getLeagueId());
                        getNgin().addFavoriteTeam(leagueId, team);
                    }
                    catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    protected void draw() {
        // Buttons are handled before the team null check, so the roster and scores actions are set
        // up even when the item holds no team.
        drawButtons();
        if (icon != null) {
            // The banner drawable goes in first as a placeholder. It stays visible when the
            // thumbnail lookup below throws, for example when the team has no thumbnails.
            icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ngin_banner));
        }
        Team team = getItem().getTeam();
        if (team != null) {
            if (title != null) {
                title.setText(getItem().getTeam().getName());
            }
            updateFavoriteState();
            if (icon != null) {
                try {
                    ViewUtil.assignImage(icon, null, getItem().getTeam().getThumbnails().getMediumSquare());
                }
                catch (Exception e) {
                    LOG.i("No image found for team");
                }
            }
            if (record != null) {
                // A null description clears the text instead of skipping the update, so a row
                // drawn again for another item does not keep an old record.
                String teamRecord = getItem().getRecordDescription();
                if (teamRecord != null) {
                    record.setText(teamRecord);
                }
                else {
                    record.setText("");
                }
            }
        }
    }

    protected void drawButtons() {
        if (buttonContainer != null) {
            // The container appears only when both actions exist. If either is null, both buttons
            // are hidden together, so neither listener can run a null action.
            if (getItem().getRosterAction() != null && getItem().getScheduleAction() != null) {
                buttonContainer.setVisibility(View.VISIBLE);
                if (scoresButton != null) {
                    // The listener reads the action from `getItem()` at click time, so it runs the
                    // action of whatever item the holder holds when tapped.
                    scoresButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getItem().getScheduleAction().run();
                        }
                    });
                }
                if (rosterButton != null) {
                    rosterButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getItem().getRosterAction().run();
                        }
                    });
                }
            }
            else {
                buttonContainer.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onFavoriteTeamsEvent(FavoriteTeamsEvent e) {
        // Each `FavoriteTeamsEvent` this holder receives is checked against its own team id. The
        // answer is stored on the item, so later draws of the item show the same state.
        Long teamId = getItem().getTeam().getId();
        getItem().setFavorite(e.isFavorite(teamId));
        updateFavoriteState();
    }

    protected void updateFavoriteState() {
        // Both branches below set visibility on both views, so a layout that contains one of the
        // two favorite views must contain the other as well.
        if (favoriteYes != null || favoriteNo != null) {
            // Three states: not favoritable hides both views; favorite shows only the yes view;
            // otherwise only the no view shows. Tapping the shown view then flips the state
            // through the API and the following bus event.
            if (!getItem().isFavoritable()) {
                favoriteYes.setVisibility(View.GONE);
                favoriteNo.setVisibility(View.GONE);
            }
            else if (getItem().isFavorite()) {
                favoriteYes.setVisibility(View.VISIBLE);
                favoriteNo.setVisibility(View.GONE);
            }
            else {
                favoriteYes.setVisibility(View.GONE);
                favoriteNo.setVisibility(View.VISIBLE);
            }
        }
    }
}
