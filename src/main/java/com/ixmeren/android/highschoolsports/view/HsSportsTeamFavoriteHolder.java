/*
 * Extends the team teaser row with the team's relevant game: its date, time, opponent name and
 * opponent record, or a "No upcoming games" message when the item has no game. draw() runs the
 * parent's drawing first and then fills the game views. updateFavoriteState is overridden with an
 * empty body.
 */
package com.ixmeren.android.highschoolsports.view;

import android.view.View;
import android.widget.TextView;

import com.ixmeren.android.highschoolsports.R;
import com.ixmeren.android.highschoolsports.db.FavoriteTeamsEvent;
import com.ixmeren.android.highschoolsports.response.Game;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;

public class HsSportsTeamFavoriteHolder extends HsSportsTeamTeaserHolder {
  /** {@inheritDoc} */
  public HsSportsTeamFavoriteHolder(final View itemView) {
    super(itemView);
  }

  /**
   * "M/d" prints month and day without leading zeros and "h:mm aa" prints a 12-hour time with an
   * AM/PM marker; both use the default locale because none is passed.
   */
  private static final SimpleDateFormat DF = new SimpleDateFormat("M/d");
  private static final SimpleDateFormat TF = new SimpleDateFormat("h:mm aa");

  /* Views */
  private View gameContainer;
  private TextView gameDate;
  private TextView gameOpponentName;
  private TextView gameOpponentRecord;
  private TextView gameTime;

  @Subscribe @Override public void onFavoriteTeamsEvent(final FavoriteTeamsEvent e) {
    // We have to duplicate this because Subscribe is not inherited.
    super.onFavoriteTeamsEvent(e);
  }

  /** {@inheritDoc} */
  @Override public void bind() {
    super.bind();
    this.gameContainer = this.itemView.findViewById(R.id.game_container);
    this.gameDate = (TextView)this.itemView.findViewById(R.id.game_date);
    this.gameOpponentName = (TextView)this.itemView.findViewById(R.id.game_opponent_name);
    this.gameOpponentRecord = (TextView)this.itemView.findViewById(R.id.game_opponent_record);
    this.gameTime = (TextView)this.itemView.findViewById(R.id.game_time);
  }

  /** {@inheritDoc} */
  @Override protected void updateFavoriteState() {
    // We've already done work in #draw() and don't need to do anything here
  }

  /** {@inheritDoc} */
  @Override protected void draw() {
    super.draw();

    if (this.getItem() != null) {
      final Game g = this.getItem().getRelevantGame();
      if (g != null) {
        this.gameDate.setVisibility(View.VISIBLE);
        this.gameTime.setVisibility(View.VISIBLE);
        this.gameDate.setText(DF.format(g.getStartDateTime()));
        this.gameTime.setText(TF.format(g.getStartDateTime()));

        // If the home team id equals this item's team instance id, the opponent is the away team;
        // otherwise this team is the visitor and the home team name gets an "@" prefix.
        // getTeamInstanceId() must not be null here because longValue() is called on it.
        if (g.getHomeTeamId() == this.getItem().getTeamInstanceId().longValue()) {
          this.gameOpponentName.setText(g.getAwayTeamName());
          this.gameOpponentRecord.setText(g.getAwayTeamRecordString());
        } else {
          this.gameOpponentName.setText("@" + g.getHomeTeamName());
          this.gameOpponentRecord.setText(g.getHomeTeamRecordString());
        }
      } else {
        // INVISIBLE, unlike GONE, keeps the date and time views taking their space in the layout
        // while hiding them.
        this.gameDate.setVisibility(View.INVISIBLE);
        this.gameTime.setVisibility(View.INVISIBLE);
        this.gameOpponentName.setText("No upcoming games");
        this.gameOpponentRecord.setText("");
      }
    }
  }
}
