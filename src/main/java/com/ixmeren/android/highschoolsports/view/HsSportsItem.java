/*
 * Base list item that tags a row with its Type and can carry a destination, either an Intent or a
 * Runnable action, along with a subseason id. The fields are plain, with no checks in the getters
 * or setters.
 */
package com.ixmeren.android.highschoolsports.view;

import android.content.Intent;

public class HsSportsItem {
	
	/**
	 * The row kinds a list can hold; the holders take subclasses of this item.
	 */
	public static enum Type { HEAD, MESSAGE, MENU_ENTRY, SECTION, DATE_FILTER, NO_FAVORITES, GENERIC_INFO, PLAYER_STAT, PLAYER_INFO, PLAYER_ENTRY, GAME_TEASER, GAME_DETAIL,
		GAME_SCORE, TEAM_TEASER, TEAM_FAVORITE, TEAM_SCHEDULE_TEASE, TEAM_LEADERS_TEASE, TEAM_ROSTER_TEASE, TEAM_HEAD, H_TEAM_LEADER, H_PLAYER, STANDING_ENTRY, SPACE }
	
	private Type type;	
	
	private Intent intent;
	private Runnable action;
	private Long subseasonId;
	
	public Type getType(){
		return type;
	}
	
	/**
	 * True when either an action or an intent is set; neither is checked beyond being non-null.
	 */
	public boolean hasDestination(){
		return action != null || intent != null;
	}
	
	public void setType(Type type){
		this.type = type;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}
	
	public Runnable getAction(){
		return action;
	}
	
	public void setAction( Runnable action ){
		this.action = action;
	}

	public Long getSubseasonId() {
		return subseasonId;
	}

	public void setSubseasonId(Long subseasonId) {
		this.subseasonId = subseasonId;
	}
	
	

}
