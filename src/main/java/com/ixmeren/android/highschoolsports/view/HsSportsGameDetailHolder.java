/*
 * Fills a game detail card with the date, kickoff time, status or location, and both teams' names
 * and logos. bind looks up the views and colors the header and date with the app's configured main
 * and contrast colors. draw reads the item's Game and leaves the views unchanged when it is null.
 */
package com.ixmeren.android.highschoolsports.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.highschoolsports.R;
import com.ixmeren.android.highschoolsports.response.Game;

import java.text.SimpleDateFormat;

public class HsSportsGameDetailHolder extends HsSportsItemHolder<HsSportsGameItem> {
	
	/**
	 * Formats the full weekday name, the short month name and the unpadded day of the month.
	 */
	SimpleDateFormat DF = new SimpleDateFormat( "EEEE MMM d" );

	private View header;
	private TextView gameDate;
	private TextView gameTime;
	private TextView gameStatus;
	private ImageView awayIcon;
	private ImageView homeIcon;
	private TextView awayTeamName;
	private TextView homeTeamName;
	
	public HsSportsGameDetailHolder(View itemView) {
		super(itemView);
	}
	
	protected void bind(){	
		super.bind();
		header = itemView.findViewById( R.id.header );
		gameDate = (TextView) itemView.findViewById( R.id.game_date );
		gameTime = (TextView) itemView.findViewById( R.id.game_time );
		gameStatus = (TextView) itemView.findViewById( R.id.game_status );
		awayIcon = (ImageView) itemView.findViewById( R.id.away_icon );
		homeIcon = (ImageView) itemView.findViewById( R.id.home_icon );
		awayTeamName = (TextView) itemView.findViewById( R.id.away_team_name );
		homeTeamName = (TextView) itemView.findViewById( R.id.home_team_name );
		header.setBackgroundColor( getApp().getLocalConfig().getMainColor() );
		gameDate.setTextColor( getApp().getLocalConfig().getMainContrastColor() );
		
		
	}
	
	protected void draw(){
		Game game = getItem().getGame();
		if( game != null ){
			gameDate.setText( DF.format( game.getStartDateTime() ) );
			// The location replaces the status only when the status equals "scheduled" exactly,
			// case included, and a location is present; otherwise the status description is shown.
			if( game.getStatus().equals( "scheduled" ) && game.getLocation() != null ){
				gameStatus.setText( game.getLocation() );
			} else {
				gameStatus.setText( game.getStatusDescription() );
			}
			gameTime.setText( game.getStartTime() );
			
			// Away
			awayIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ngin_banner));
			// The banner set just before this stays in place if assignImage throws, and that
			// failure is only logged.
			try {
				ViewUtil.assignImage(awayIcon, null, game.getAwayTeamLogoLargeSquare());
			} catch ( Exception ex){
				LOG.i("No image found for team");
			}
			awayTeamName.setText( game.getAwayTeamName() );

			// Home
			homeIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ngin_banner));
			try {
				// Same handling as the away logo: the banner stays and the failure is logged.
				ViewUtil.assignImage(homeIcon, null, game.getHomeTeamLogoLargeSquare());
			} catch ( Exception ex){
				LOG.i("No image found for team");
			}
			homeTeamName.setText( game.getHomeTeamName() );		
		}
	}

}
