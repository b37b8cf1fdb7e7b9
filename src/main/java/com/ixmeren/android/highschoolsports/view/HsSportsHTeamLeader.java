/*
 * Fills a team-leader card for one stat type. The title joins the stat module's short name and the
 * stat type's name, and up to three ranking rows show a player name and a formatted stat value.
 * bind creates the row lookups and sets up the "more" button to run the item's action, swallowing
 * any exception it throws.
 */
package com.ixmeren.android.highschoolsports.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmeren.android.highschoolsports.R;
import com.ixmeren.android.highschoolsports.response.PlayerStatInfo;

public class HsSportsHTeamLeader extends HsSportsItemHolder<HsSportsStatTypeItem> {

	private TextView title;
	private View more;
	
	private Row rows[];
	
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
	
	public HsSportsHTeamLeader( View itemView ){
		super( itemView );
	}
	
	protected void bind(){
		super.bind();
		title = (TextView)itemView.findViewById( R.id.title );
		more = itemView.findViewById( R.id.more );
		more.setOnClickListener( new View.OnClickListener() {
			@Override public void onClick(View view){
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
		// Null rankings leave all three rows as they were.
		if( getItem().getRankings() != null ){
			for( int i = 0; i < rows.length; i++ ){
				// With a single ranking, rows two and three are blanked.
				if( getItem().getRankings().size() <= i ){
					rows[i].name.setText( "" );
					rows[i].value.setText( "" );
				} else {
					PlayerStatInfo info = getItem().getRankings().get( i );
					rows[i].name.setText( info.player.getFormattedName() );
					// The stat type formats the raw value for display.
					rows[i].value.setText( getItem().getStatType().format( info.value ) );
				}
			}
		}
		
		title.setText( getItem().getStatModule().getShortName() + " " + getItem().getStatType().getName() );
		
	}
	

}
