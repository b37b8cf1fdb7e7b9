/*
 * Shows an hourly forecast as a horizontal list whose day labels follow the boundary between days
 * while the list scrolls. The constructor sets up the adapter, layout manager and scroll listener
 * once. requestLocation then starts a load and keeps its key, and onHourlyForecast refills the
 * adapter when a bus result with that key succeeds. The scroll listener reads the same adapter
 * data, plus the on-screen positions of the marker and the list items, to place firstDay and
 * secondDay.
 */
package com.ixmeren.android.news.weather.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.widget.HLastItemDecoration;
import com.ixmeren.android.news.R;
import com.ixmeren.android.weather.HourlyForecast;
import com.ixmeren.android.weather.HourlyForecastResult;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.List;

public class WxHourlyHolder extends WxDisplayHolder {

	@Bind(R.id.title) TextView title;
	@Bind(R.id.header) View header;
	@Bind(R.id.marker) View marker;
	@Bind(R.id.first_day) TextView firstDay;
	@Bind(R.id.second_day) TextView secondDay;
	@Bind(R.id.recycler) RecyclerView recycler;
	@Bind(R.id.arrow) View arrow;

	/**
	 * Computed as a field initializer, which runs right after super(itemView) returns and before
	 * the constructor body, so getNewsActivity must already be usable there. It is the label width
	 * plus standard spacing: the room a day label needs before the next day's label pushes it
	 * aside.
	 */
	private final int labelWidth = 
			(int) getNewsActivity().getResources().getDimension(R.dimen.wx_hourly_label_width) +
			(int) getNewsActivity().getResources().getDimension(R.dimen.standard_spacing)
	;

	private HourlyForecastAdapter adapter;
	private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("EEEE, MMMM d");

	private ApiRequestKey key;
	private LinearLayoutManager manager;

	public WxHourlyHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);

		// The adapter starts with the unit setting in effect at construction time;
		// onHourlyForecast resets it before each refill.
		adapter = new HourlyForecastAdapter(getNewsActivity(), isSi());
		manager = new LinearLayoutManager(getNewsActivity(), LinearLayoutManager.HORIZONTAL, false);
		recycler.setLayoutManager(manager);
		recycler.addItemDecoration(new HLastItemDecoration(getNewsActivity()));
		recycler.setAdapter(adapter);
		recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
			// Keeps the day labels aligned with the boundary between two days
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Both are adapter positions of the first and last items that are at least partly
				// on screen.
				int start = manager.findFirstVisibleItemPosition();
				int end = manager.findLastVisibleItemPosition();
				String currentDay = null;
				String nextDay = null;
				int nextDayPosition = -1;
				// With no visible item start is -1, and there is nothing to label.
				if (start == RecyclerView.NO_POSITION)
					return;
				// firstDay names the day of the first visible hour.
				currentDay = DAY_FORMAT.format(adapter.getData(start).getTimestamp());
				firstDay.setText(currentDay);
				// Scans the visible hours for the first one whose formatted day differs;
				// nextDayPosition is its offset from start. For example, visible positions 5 to 8
				// with the day changing at 7 give nextDayPosition 2. It is never 0, because the
				// item at start always matches currentDay.
				for (int i = start; i <= end; i ++) {
					nextDay = DAY_FORMAT.format(adapter.getData(i).getTimestamp());
					if (!nextDay.equals(currentDay)) {
						nextDayPosition = i-start;
						break;
					}
				}

				View before = null, after = null;
				if (nextDayPosition >= 0) {
					// The offset is used as a child index, taking the last hour of the current day
					// and the first hour of the next; in the example these are children 1 and 2.
					before = recyclerView.getChildAt(nextDayPosition-1);
					after = recyclerView.getChildAt(nextDayPosition);
				}

				if (before != null && after != null) {
					int[] beforePos = new int[] {0, 0};
					int[] markerPos = new int[] { 0, 0 };
					int[] afterPos = new int[] { 0, 0 };
					before.getLocationOnScreen(beforePos);
					marker.getLocationOnScreen(markerPos);
					after.getLocationOnScreen(afterPos);

					// afterXPos is how far the first hour of the next day sits from the marker.
					// When it is closer than labelWidth, firstDay slides left by the shortfall so
					// the two labels do not overlap. With labelWidth 120 and afterXPos 80,
					// firstDay goes to -40 and secondDay to 80.
					int afterXPos = afterPos[0] - markerPos[0];
					int beforeXPos = 0;
					if (afterXPos < labelWidth) {
						beforeXPos = afterXPos - labelWidth;
					}

					firstDay.setX(beforeXPos);
					secondDay.setX(afterXPos);
					secondDay.setText(nextDay);
					secondDay.setVisibility(View.VISIBLE);
				} else {
					// With no day change on screen, only firstDay shows, back at its resting
					// position.
					firstDay.setX(0.0f);
					secondDay.setVisibility(View.GONE);					
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {}
		});
	}

	@Override
	public void initialDraw() {
		header.setBackgroundColor(getApp().getLocalConfig().getMainColor());
		title.setTextColor(getApp().getLocalConfig().getMainContrastColor());
		title.setText(getTeaser().getDisplay().Name);

		if (isInWeatherMenu())
			arrow.setVisibility(View.GONE);
		else
			arrow.setVisibility(View.VISIBLE);
	}

	@Override
	public void requestLocation(WeatherLocation wl) {
		LOG.i("Requesting hourly forecast");
	    // Stores the key so onHourlyForecast can ignore results meant for other cards.
	    this.key = getWeatherApi().loadHourlyForecast(wl);
	}

    @Subscribe
    public void onHourlyForecast(HourlyForecastResult result) {
		LOG.i("Got hourly forecast");
		if (result.getKey().equals(key)) {
			LOG.i("Key matches");
			if (result.isSuccessful() && result.getResponseValue() != null) {
				LOG.i("Successful result");
				// Clearing first makes a new result replace the list instead of appending to it.
				adapter.clear();
				adapter.setSi(isSi());
				List<HourlyForecast> forecast = result.getResponseValue();
				if (forecast != null) {
					LOG.i("Forecasts are present");
					for (HourlyForecast hf : forecast) {
						adapter.add(hf);
					}
				}
			} else {
				LOG.e("Could not load weather data", result.getLocalError());
			}
		}
    }

	public static class Builder extends WxDisplayHolderBuilder {
		public Builder() {
			// Ties the display name HourlyForecast to this layout; buildHolder creates the holder
			// for an inflated view.
			super("HourlyForecast", R.layout.display_teaser_wx_hourly);
		}

		@Override
		protected WxHourlyHolder buildHolder(View v) {
			return new WxHourlyHolder(v);
		}
	}

}
