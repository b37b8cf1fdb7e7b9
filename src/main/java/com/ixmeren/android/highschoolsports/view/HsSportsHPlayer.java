/*
 * Fills a horizontal player card with the formatted name, jersey number, first listed position and
 * up to three name/value info rows. bind creates the three Row lookups once and sets up the "more"
 * button to run the item's action. draw refreshes the card's text only when the item has a player.
 */
package com.ixmeren.android.highschoolsports.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmeren.android.highschoolsports.R;
import com.ixmeren.android.highschoolsports.response.Player;
import com.ixmeren.android.highschoolsports.response.PlayerInfo;

import java.util.List;

public class HsSportsHPlayer extends HsSportsItemHolder<HsSportsPlayerStatItem> {

	private TextView number;
	private TextView name;
	private TextView position;
	private View more;
	
	private Row rows[];
	
	/**
	 * Looks up the name and value views inside one row container, so each row's R.id.name is found
	 * within that row alone.
	 */
	private class Row {
		public final ViewGroup row;
		public final TextView name;
		public final TextView value;
		
		Row( int id ){
			row = (ViewGroup)itemView.findViewById( id );
			name = (TextView)row.findViewById( R.id.name );
			value = (TextView)row.findViewById( R.id.value );
		}
	}
	
	public HsSportsHPlayer( View itemView ){
		super( itemView );
	}
	
	protected void bind(){
		super.bind();
		number = (TextView)itemView.findViewById( R.id.number );
		name = (TextView)itemView.findViewById( R.id.name );
		position = (TextView)itemView.findViewById( R.id.position );
		more = itemView.findViewById( R.id.more );
		more.setOnClickListener( new View.OnClickListener() {
			@Override public void onClick(View view){
				// Any exception from the action is swallowed, including the NullPointerException
				// thrown when the item has no action.
				try{
					getItem().getAction().run();
				} catch( Exception ex ){
					// nothing
				}
			}
		});
		
		// Stat Rows
		rows = new Row[3];
		rows[0] = new Row( R.id.row_1 );
		rows[1] = new Row( R.id.row_2 );
		rows[2] = new Row( R.id.row_3 );
		
	}
	
	protected void draw(){
		Player player = getItem().getPlayer();
		if( player != null ){
			name.setText( player.getFormattedName() );
			number.setText( player.getJerseyNumber() );
			
			// Only the first position is shown, and the field is blanked when the list is null or
			// empty.
			if( player.getPositions() != null && !player.getPositions().isEmpty() ){
				position.setText( player.getPositions().get( 0 ).getName() );
			} else {
				position.setText( "" );
			}
			
			List<PlayerInfo> info = player.getInfo();
			for( int i = 0; i < rows.length; i++ ){
				// Rows past the end of the info list are blanked; with two info entries, the third
				// row is empty.
				if( info != null && info.size() > i ){
					  PlayerInfo pi = info.get( i );
					  rows[i].name.setText( pi.getName() );
					  rows[i].value.setText( pi.getValue() );
				} else {
					  rows[i].name.setText( "" );
					  rows[i].value.setText( "" );
				}
			}
			
		}
			
	}

}
