/*
 * Shows a date picker seeded from a date filter string and bounded by optional start and end dates
 * from the arguments. onCreate reads the arguments and onCreateDialog builds the picker from them.
 * onDateSet formats the chosen date back into a filter string and posts it on the app bus as a
 * CustomDateEvent.
 */
package com.ixmeren.android.highschoolsports.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import com.ixmeren.android.base.app.NewsDialogFragment;
import com.ixmeren.android.highschoolsports.SportNginActivity;

import java.util.Calendar;
import java.util.Date;

public class CustomDateDialogFragment extends NewsDialogFragment<SportNginActivity> implements DatePickerDialog.OnDateSetListener {
	
	public static final String ARG_INITIAL_FILTER = "initialFilter";
	public static final String ARG_START_DATE = "startDate";
	public static final String ARG_END_DATE = "endDate";
	
	private String initialFilter;
	private Date startDate;
	private Date endDate;
	
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		initialFilter = getArguments().getString(ARG_INITIAL_FILTER);
		startDate = getArgDate(ARG_START_DATE);
		endDate = getArgDate(ARG_END_DATE);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Calendar c = Calendar.getInstance();
		// The picker opens on the date parsed from the initial filter. Calendar's month is
		// zero-based, which is also what DatePickerDialog takes.
		c.setTime(HsSportsDateFilterItem.parse(initialFilter));
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
		if (startDate != null) {
			dialog.getDatePicker().setMinDate(startDate.getTime());
		}
		if (endDate != null) {
			dialog.getDatePicker().setMaxDate(endDate.getTime());
		}
		return dialog;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		// Only year, month and day are set, so the time of day stays at the current time.
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, day);
		String filter = HsSportsDateFilterItem.format(c.getTime());
		getApp().getBus().post(new CustomDateEvent(filter));
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
	private Date getArgDate(String key) {
		// A missing key yields -1, and any negative value means no bound, so a date before the
		// epoch cannot be used as a limit.
		long time = getArguments().getLong(key, -1);
		if (time >= 0) {
			return new Date(time);
		} else {
			return null;
		}
	}
}
