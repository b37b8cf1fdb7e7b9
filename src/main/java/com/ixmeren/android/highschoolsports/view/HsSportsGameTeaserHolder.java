/*
 * Fills a compact game row with the date, status text, team names, scores and logos. draw clears
 * both logos on every call and sets the date's visibility from the item, whether or not a game is
 * present. With a game, scores are blank while it is scheduled, and the losing side is shown in
 * the timestamp color once it is completed. Each text color is set again on every draw, so a
 * recycled row never keeps colors from an earlier game.
 */
package com.ixmeren.android.highschoolsports.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.highschoolsports.R;
import com.ixmeren.android.highschoolsports.response.Game;

import java.text.SimpleDateFormat;

public class HsSportsGameTeaserHolder extends HsSportsItemHolder<HsSportsGameItem> {
	
	/**
	 * Month without padding and day padded to two digits, such as "3/05".
	 */
	SimpleDateFormat DF = new SimpleDateFormat( "M/dd" );
	
	private TextView date;
	private TextView time;
	private TextView homeName;
	private TextView awayName;
	private TextView homeScore;
	private TextView awayScore;
	private ImageView homeIcon;
	private ImageView awayIcon;
	
	public HsSportsGameTeaserHolder( View itemView ){
		super( itemView );
	}
	
	protected void bind(){	
		super.bind();
		date = (TextView)itemView.findViewById( R.id.date );
		time = (TextView)itemView.findViewById( R.id.time );
		homeName = (TextView)itemView.findViewById( R.id.home_name );
		awayName = (TextView)itemView.findViewById( R.id.away_name );
		homeScore = (TextView) itemView.findViewById( R.id.home_score );
		awayScore = (TextView) itemView.findViewById( R.id.away_score );
		homeIcon = (ImageView)itemView.findViewById( R.id.home_icon );
		awayIcon = (ImageView)itemView.findViewById( R.id.away_icon );
	}
	
	protected void draw(){
		Game game = getItem().getGame();
		
		// Cleared before the null check, so a recycled row with no game does not show the previous
		// game's logos.
		homeIcon.setImageDrawable(null);
		awayIcon.setImageDrawable(null);
		
		if( getItem().isDateShown() ){
			date.setVisibility( View.VISIBLE );
		} else {
			date.setVisibility( View.GONE );
		}
		if( game != null ){
			date.setText( DF.format( game.getStartDateTime() ) );
			time.setText( game.getStatusDescription() );
			homeName.setText( getItem().getGame().getHomeTeamName() );
			awayName.setText( getItem().getGame().getAwayTeamName() );
			// Compared case-insensitively, so "Scheduled" also blanks both scores.
			if( game.getStatus().toLowerCase().equals( "scheduled".toLowerCase() ) ){
				homeScore.setText( "" );
				awayScore.setText( "" );
			} else {
			    homeScore.setText( Long.toString( getItem().getGame().getHomeTeamScoreApi() ) );
			    awayScore.setText( Long.toString( getItem().getGame().getAwayTeamScoreApi() ) );
			}
			
			// The lower score gets the timestamp color. Away 3 and home 7 greys the away side; on
			// a tie, such as 5 to 5, the else branch greys the home side.
			if( game.getStatus().toLowerCase().equals( "completed" ) ){
				if( game.getAwayTeamScoreApi() < game.getHomeTeamScoreApi() ){
					awayScore.setTextColor( getActivity().getResources().getColor( R.color.timestamp ) );
					awayName.setTextColor( getActivity().getResources().getColor( R.color.timestamp ) );
					homeScore.setTextColor( getActivity().getResources().getColor( R.color.text ) );
					homeName.setTextColor( getActivity().getResources().getColor( R.color.text ) );
				} else {
					awayScore.setTextColor( getActivity().getResources().getColor( R.color.text ) );
					awayName.setTextColor( getActivity().getResources().getColor( R.color.text ) );
					homeScore.setTextColor( getActivity().getResources().getColor( R.color.timestamp ) );
					homeName.setTextColor( getActivity().getResources().getColor( R.color.timestamp ) );
				}
			} else {
				// Games that are not completed reset all four views to the normal text color,
				// which undoes any greying left from an earlier bind.
				awayScore.setTextColor( getActivity().getResources().getColor( R.color.text ) );
				awayName.setTextColor( getActivity().getResources().getColor( R.color.text ) );
				homeScore.setTextColor( getActivity().getResources().getColor( R.color.text ) );
				homeName.setTextColor( getActivity().getResources().getColor( R.color.text ) );
			}
			
			// load logos here
			homeIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ngin_banner));
			// The banner is shown first and stays if the logo URL yields no image.
			ViewUtil.assignImage(homeIcon, null, game.getHomeTeamLogoLargeSquare());

			// Away
			awayIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ngin_banner));
			ViewUtil.assignImage(awayIcon, null, game.getAwayTeamLogoLargeSquare());

		}
			
	}

}
