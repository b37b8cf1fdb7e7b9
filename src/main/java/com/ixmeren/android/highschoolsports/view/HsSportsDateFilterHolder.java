/*
 * Drives a row of date tabs: the previous date, "Today", the next date, and a calendar button that
 * opens a date picker. bind must run before draw, because draw and selectFilter use the views and
 * colors that bind looks up. Tapping a date tab posts a CustomDateEvent carrying that tab's entry
 * in filters. onDateSelected takes those events from the bus, remembers the filter and highlights
 * the matching tab. It falls back to the calendar tab when no date tab matches, and answers a null
 * filter by posting today's filter.
 */
package com.ixmeren.android.highschoolsports.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixmeren.android.highschoolsports.R;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HsSportsDateFilterHolder extends HsSportsItemHolder<HsSportsDateFilterItem> {
	
    /**
     * Formats the short tab labels as month and day without zero padding, such as "3/5".
     */
    public static final SimpleDateFormat DF = new SimpleDateFormat("M/d");
	
	private static final long DAY = 1000 * 60 * 60 * 24;
	
	private TextView first;
	private TextView second;
	private TextView third;
	private TextView calendar;
	
	
	/**
	 * Indexes 0 to 2 line up with filters, and index 3 is the calendar tab that selectFilter picks
	 * when no preset date matches.
	 */
	private TextView views[];
	/**
	 * Filter strings in tab order, rewritten on each draw; "X" is stored for a tab that is hidden
	 * because its date is null.
	 */
	private String filters[] = new String[3];
	
	private int foregroundColor, backgroundColor;
	
	/**
	 * Computed once in the constructor, so it keeps the same value for as long as this holder
	 * lives.
	 */
	private String today;
	
	/**
	 * The last non-null filter received; it stays null until the first event and is handed to the
	 * date picker as its initial value.
	 */
	private String currentFilter;

	public HsSportsDateFilterHolder(View itemView) {
		super(itemView);
		today = HsSportsDateFilterItem.format(new Date());
	}

	protected void bind(){	
		super.bind();
		first = (TextView)itemView.findViewById(R.id.first);
		second = (TextView)itemView.findViewById(R.id.second);
		third = (TextView)itemView.findViewById(R.id.third);
		calendar = (TextView)itemView.findViewById(R.id.calendar);
		views = new TextView[]{first, second, third, calendar};	
		foregroundColor = getApp().getResources().getColor(R.color.foreground);
		backgroundColor = getApp().getResources().getColor(R.color.closings_header_background);
	}
	
	protected void draw(){
		second.setText("Today");
		filters[1] = today;
		Date previous = getItem().getPreviousDate();
		if (previous == null) {
			filters[0] = "X";
			first.setVisibility(View.GONE);
		} else {
			filters[0] = HsSportsDateFilterItem.format(previous);
			first.setText(DF.format(previous));
			first.setVisibility(View.VISIBLE);
		}
		Date next = getItem().getNextDate();
		if (next == null) {
			filters[2] = "X";
			third.setVisibility(View.GONE);
		} else {
			filters[2] = HsSportsDateFilterItem.format(next);
			third.setText(DF.format(next));
			third.setVisibility(View.VISIBLE);
		}
		
		first.setOnClickListener(new FilterClickListener(0));
		second.setOnClickListener(new FilterClickListener(1));
		third.setOnClickListener(new FilterClickListener(2));
		calendar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				showDatePicker();
			}
		});
		// Posted last, after every tab and listener has been set up.
		getNgin().getBus().post(new RequestDateFilterEvent());
	}
	
	private class FilterClickListener implements View.OnClickListener {
		
		final int index;
		
		public FilterClickListener(int index) {
			this.index = index;
		}

		public void onClick(View v) {
			
			// Reads filters at click time, so the click uses whatever the most recent draw stored
			// for this index.
			getActivity().getNgin().getBus().post(new CustomDateEvent(filters[index]));
		}
		
	}
	
	/**
	 * Highlights only the view at index and resets every other view to the off background and
	 * color; an index outside 0 to 3 leaves all of them off.
	 */
	private void selectFilter(int index) {
		for (int i = 0; i < views.length; i++) {
			if (index == i) {
				views[i].setBackgroundResource(R.drawable.tab_on);
				views[i].setTextColor(foregroundColor);
			} else {
				views[i].setBackgroundResource(R.drawable.tab_off);
				views[i].setTextColor(backgroundColor);
			}
		}
	}
	
	public void showDatePicker() {
		CustomDateDialogFragment newFragment = new CustomDateDialogFragment();
		Bundle args = new Bundle();
		// May be null if no CustomDateEvent with a filter has arrived yet.
		args.putString("initialFilter", currentFilter);
		if( getItem() != null ){
			Date startDate = getItem().getFirstDate();
			if( startDate != null ){
				// Bounds are passed as epoch milliseconds and left out of the bundle when the item
				// has no date for them.
				args.putLong("startDate", startDate.getTime());
			}
			Date endDate = getItem().getLastDate();
			if( endDate != null ){
				args.putLong("endDate", endDate.getTime());
			}
		}
		newFragment.setArguments(args);
		newFragment.show( getActivity().getSupportFragmentManager(), newFragment.getClass().getName() );
	}
	
	/**
	 * Picks the first preset whose filter equals the event's filter. For example, a filter for a
	 * date two days ahead matches none of the three presets when the next date is tomorrow, so the
	 * calendar tab is highlighted.
	 */
	@Subscribe
	public void onDateSelected(CustomDateEvent event) {
		if (event.getFilter() != null) {
			currentFilter = event.getFilter();
			for (int i = 0; i < filters.length; i++) {
				if (currentFilter.equals(filters[i])) {
					selectFilter(i);
					return;
				} 
			}
			selectFilter(3);
		}
		else {
			if (getNgin() != null) {
				// A null filter is answered by posting today's filter, which comes back through
				// this same handler and selects "Today".
				getNgin().getBus().post(new CustomDateEvent(today));
			}
		}
	}
	

}
