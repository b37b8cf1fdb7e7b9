/*
 * Builds a line-score table with a header row of interval labels and a final column, plus one row
 * each for the away and home scores. bind counts the children that the layout already gives each
 * row. draw trims every row back to that count before adding columns, so redrawing a recycled
 * holder does not stack up extra columns. Interval columns appear only when the game has
 * per-interval scores, and a total column is always added after them. A null game hides the
 * details and shows the empty view instead.
 */
package com.ixmeren.android.highschoolsports.view;

import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.highschoolsports.R;
import com.ixmeren.android.highschoolsports.response.Game;
import com.ixmeren.android.highschoolsports.response.GameScores;

public class HsSportsGameScoreHolder extends HsSportsItemHolder<HsSportsGameItem> {

	private View header;
	private TextView title;
	private LinearLayout gameDetails;
	private LinearLayout noGameView;
	private LinearLayout scoreIntervals;
	private LinearLayout scoreIntervalsAway;
	private LinearLayout scoreIntervalsHome;
	private ImageView awayIcon;
	private ImageView homeIcon;
	/**
	 * Child counts taken from the inflated layout; any child past these indexes was added by draw
	 * and is removed by trimRow.
	 */
	private int scoreIntervalsBase;
	private int scoreIntervalsAwayBase;
	private int scoreIntervalsHomeBase;
	
	public HsSportsGameScoreHolder(View itemView) {
		super(itemView);
	}
	
	protected void bind(){	
		super.bind();
		header = itemView.findViewById( R.id.header );
		gameDetails = (LinearLayout) itemView.findViewById( R.id.gameDetails );
		noGameView = (LinearLayout) itemView.findViewById( R.id.noGameView );
		title = (TextView) itemView.findViewById( R.id.title );
		scoreIntervals = (LinearLayout) itemView.findViewById(R.id.headerRow);
		awayIcon = (ImageView) itemView.findViewById( R.id.away_icon );
		homeIcon = (ImageView) itemView.findViewById( R.id.home_icon );
		scoreIntervalsAway = (LinearLayout) itemView.findViewById(R.id.awayScoresRow);
		scoreIntervalsHome = (LinearLayout) itemView.findViewById(R.id.homeScoresRow);
		scoreIntervalsBase = scoreIntervals.getChildCount();
		scoreIntervalsAwayBase = scoreIntervalsAway.getChildCount();
		scoreIntervalsHomeBase = scoreIntervalsHome.getChildCount();
		header.setBackgroundColor( getApp().getLocalConfig().getMainColor() );
		title.setTextColor( getApp().getLocalConfig().getMainContrastColor() );
	}
	
	protected void draw(){
		Game game = getItem().getGame();
		if( game != null ){
			// Views added to the score rows by an earlier draw are removed first.
			trimRow(scoreIntervals, scoreIntervalsBase);
			trimRow(scoreIntervalsAway, scoreIntervalsAwayBase);
			trimRow(scoreIntervalsHome, scoreIntervalsHomeBase);
			gameDetails.setVisibility(View.VISIBLE);;
			noGameView.setVisibility(View.GONE);;
			// Away
			awayIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ngin_banner));
			try{
				ViewUtil.assignImage(awayIcon, null, game.getAwayTeamLogoLargeSquare());
			} catch ( Exception e){
				LOG.i("No image found for team");
			}
			
			// Home
			try{
				ViewUtil.assignImage(homeIcon, null, game.getHomeTeamLogoLargeSquare());
			} catch ( Exception e){
				LOG.i("No image found for team");
			}
			
			
			// The total column is right-aligned when it stands alone, and centered to match the
			// interval columns when they are present.
			int rowGravity = Gravity.RIGHT;
			// -------------------------------------------------
			// -- interval score view added here
			// -------------------------------------------------
			if( game.getScoreByTimeInterval() != null && game.getScoreByTimeInterval().size() > 0){
				buildIntervalScores(game);
				rowGravity = Gravity.CENTER;
			}
			
			// ----------------------
			// -- FINAL
			// ----------------------
			TextView gameIntervalText = getIntevalTextView();
			gameIntervalText.setGravity(rowGravity);
			gameIntervalText.setTypeface(Typeface.DEFAULT_BOLD);
			// More than four intervals picks the short final label, so that seven innings use the
			// short one and four quarters use the full one.
			gameIntervalText.setText(getActivity().getResources().getString( (game.getTotalIntervalCount() > 4) ? R.string.hs_final_short : R.string.hs_final));
			scoreIntervals.addView(gameIntervalText);
			
			// ----------------------
			// -- AWAY TEAM SCORES
			// ----------------------
			gameIntervalText = getIntevalTextView();
			gameIntervalText.setGravity(rowGravity);
			// Totals come from the game's own score fields, not from summing the interval values.
			gameIntervalText.setText(Long.toString(game.getAwayTeamScoreApi()));
			scoreIntervalsAway.addView(gameIntervalText);
			
			// ----------------------
			// -- HOME TEAM SCORES
			// ----------------------
			gameIntervalText = getIntevalTextView();
			gameIntervalText.setGravity(rowGravity);
			gameIntervalText.setText(Long.toString(game.getHomeTeamScoreApi()));
			scoreIntervalsHome.addView(gameIntervalText);
			
		} else { // null game
			gameDetails.setVisibility(View.GONE);
			noGameView.setVisibility(View.VISIBLE);			
		}
			
	}
	
	/**
	 * Finds the entry index for each team, and the last matching entry wins because the loop never
	 * breaks. It picks a key prefix from the away entry alone: "pts_" by default, "runs_" if that
	 * entry has a "runs" key, and "goals_" if it has "goals". It then adds one column per
	 * interval, reading keys such as "runs_1" for the first column.
	 */
	private void buildIntervalScores(Game game){
		long home_id = game.getHomeTeamId();
		long away_id = game.getAwayTeamId();
		
		int hIx = -1;
		int aIx = -1;
		for (int irow = 0; irow < game.getScoreByTimeInterval().size(); irow++){
			GameScores gsm = game.getScoreByTimeInterval().get(irow);
			if (gsm != null){
				if (gsm.getTeamId() == home_id){
					hIx = irow; 
				}
				if (gsm.getTeamId() == away_id){
					aIx = irow; 
				}
			}
		}
		String intvStr = "pts_";
		// try to resolve the interval for the scores
		if (aIx != -1){
			if (game.getScoreByTimeInterval().get(aIx).getValues().containsKey("runs")){
				intvStr = "runs_";			
			}
			// Checked after "runs", so "goals_" wins when both keys are present.
			if (game.getScoreByTimeInterval().get(aIx).getValues().containsKey("goals")){
				intvStr = "goals_";			
			}

		}
		for (int ix = 0; ix < game.getTotalIntervalCount(); ix++){
			// add another column for this interval
			// ----------------------
			// -- INTERVAL
			// ----------------------
			TextView gameIntervalText = getIntevalTextView();
			gameIntervalText.setTypeface(Typeface.DEFAULT_BOLD);
			// With five intervals in an overtime game, the labels read 1, 2, 3, 4, OT.
			if (game.getOvertimeGame() && (ix == game.getTotalIntervalCount() - 1)){
				gameIntervalText.setText("OT");
			} else {
				gameIntervalText.setText(Integer.toString(ix + 1));
			}
			
			scoreIntervals.addView(gameIntervalText);
			// ----------------------
			// -- AWAY TEAM SCORES
			// ----------------------
			Integer intvScore;
			// With no away entry, get(-1) throws and the caught exception sets 0; the aIx check
			// below also writes "0" in that case.
			try{
				intvScore = game.getScoreByTimeInterval().get(aIx).getValues().get(intvStr + (ix + 1));
			} catch (Exception ex){
				intvScore = 0;
			}
			gameIntervalText = getIntevalTextView();
			if (aIx != -1 && intvScore != null){
				gameIntervalText.setText(Integer.toString(intvScore));
			} else {
				gameIntervalText.setText("0");
			}
			scoreIntervalsAway.addView(gameIntervalText);
			
			// ----------------------
			// -- HOME TEAM SCORES
			// ----------------------
			gameIntervalText = getIntevalTextView();
			// The hIx check short-circuits before any lookup, so a missing home entry or a missing
			// key both show "0" without throwing.
			if (hIx != -1 && game.getScoreByTimeInterval().get(hIx).getValues().get(intvStr + (ix + 1)) != null){
				gameIntervalText.setText(Integer.toString(game.getScoreByTimeInterval().get(hIx).getValues().get(intvStr + (ix + 1))));
			} else {
				gameIntervalText.setText("0");
			}
			scoreIntervalsHome.addView(gameIntervalText);
			
		}		
	}
	
	/**
	 * Removes every child from index base to the end; it removes nothing when the row holds only
	 * its layout children.
	 */
	private void trimRow(LinearLayout row, int base){
		row.removeViews(base, row.getChildCount() - base);
	}
	
	/**
	 * Creates a new cell on every call, using the activity's display metrics to turn 10dp into
	 * pixels; at density 2.0 the margin is 20px on every side.
	 */
	private TextView getIntevalTextView(){
		// need the activity for dp to pixel conversion
		DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
		// TableLayout.LayoutParams extends LinearLayout.LayoutParams, so the weight of 1.0 splits
		// the width evenly among the cells in each LinearLayout row.
		TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		int margin = (int)(10f * dm.density);
		lp.setMargins(margin, margin, margin, margin);
		TextView newTv = new TextView(getActivity());
		newTv.setGravity(Gravity.CENTER);
		newTv.setLayoutParams(lp);
		return newTv;
	}

}
