/*
 * Loads admin alerts from the API and turns them into AlertItem objects for an AlertSource
 * listener. load registers on the app's event bus and starts the request. onNsAlerts uses only the
 * response whose key matches, drops expired alerts, converts the rest with itemFromDetail, reports
 * the list and unregisters. Each item gets a remover that marks the alert read through the API and
 * a launcher that opens the weather screen or the alert's story, full text, display or a dialog.
 */
package com.ixmeren.android.news.content;

import android.app.AlertDialog;
import android.content.Intent;

import com.ixmeren.android.base.app.DisplayManager;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.norlezo.api.GetAlertsResult;
import com.ixmeren.norlezo.model.GetAlertsResponse;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class NsAdminAlertSource implements AlertSource {
	private static final Logger LOG = new Logger(NsAdminAlertSource.class);
	/**
	 * Parses the server's UTC timestamps; every instance shares it through safeParse.
	 */
	private static final SimpleDateFormat DF;
	
	static {
		DF = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss.SSS");
		DF.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	private final AlertSource.Listener listener;
	private final NewsApplication app;
	/**
	 * Key of the pending alerts request; set to null once its response is handled, so a repeated
	 * or foreign result is ignored.
	 */
	private ApiRequestKey key;
	private boolean complete;
	private DisplayManager dm;
	
	public NsAdminAlertSource(NewsApplication app, AlertSource.Listener listener) {
		this.app = app;
		this.listener = listener;
		dm = new DisplayManager(app);
	}

	/**
	 * Registering before requesting keeps the result event from arriving while this object is off
	 * the bus; complete stays false until the matching response is processed.
	 */
	@Override
	public void load() {
		complete = false;
		app.getBus().register(this);
		key = app.getApi().loadAlerts();
	}
	
	@Override
	public boolean isComplete() {
		return complete;
	}
	
	@Subscribe
	public void onNsAlerts(GetAlertsResult result) {
		// Other requests' results also travel on the shared bus and are skipped by comparing keys.
		if (result.getKey().equals(key)) {
			key = null;
			List<AlertItem> items = new ArrayList<>();
			
			// An exception from any alert ends the loop, but the items gathered so far are still
			// delivered by the finally block.
			try {
				if (result.isSuccessful()) {
					List<GetAlertsResponse.AlertDetail> list = 
						result.getResponseValue().getResult().getAlerts();
					if (list != null) {
						for (GetAlertsResponse.AlertDetail alert : list) {
							boolean accept = false;
							
							// keep alerts with no expiry or an expiry still in the future
							if (alert.getExpiresUtc() == null || alert.getExpiresUtc().equals("")) {
								accept = true;
							} else if (alert.getExpiresUtcDate().after(new Date())) {
								accept = true;
							}
							
							if (accept) {
								AlertItem item = itemFromDetail(alert);
								items.add(item);
							}
						}
					} else {
						LOG.v("Got alerts from admin, but there were none");
					}
				} else {
					LOG.e("Could not get admin alerts");
				}
			} catch (Exception e) {
				LOG.e("Could not process response", e);
			} finally {
				// This runs on success, failure and exception alike, so each matched response
				// produces exactly one listener call, possibly with an empty list, and the source
				// leaves the bus.
				complete = true;
				if (listener != null) {
					listener.onAlertsLoaded(items);
				}
				app.getBus().unregister(this);
			}
		}
	}

	/**
	 * Unparsable dates become null. Example of type resolution: an alertType of "weather" matches
	 * regardless of case and gives WEATHER; a null or other type gives WEATHER only when the
	 * display id is a weather display, otherwise NEWS.
	 */
	protected AlertItem itemFromDetail(GetAlertsResponse.AlertDetail alert) {
		AlertItem item = new AlertItem();
		item.setTitle(alert.getAlertText());
		item.setDate(safeParse(alert.getTargetSendUtc()));
		item.setExpires(safeParse(alert.getExpiresUtc()));
		item.setRead(alert.isRead());
		
		if ("News".equalsIgnoreCase(alert.getAlertType())) {
			item.setType(AlertItem.Type.NEWS);
		} else if ("Weather".equalsIgnoreCase(alert.getAlertType())) {
			item.setType(AlertItem.Type.WEATHER);
		} else {
			//an explicit News or Weather type wins; otherwise the display decides the type
			if (dm.isWeatherDisplay(alert.getDisplayId())) {
				item.setType(AlertItem.Type.WEATHER);
			} else {
				item.setType(AlertItem.Type.NEWS);
			}
		}
		
		// Removing an alert only marks it read on the server by its id.
		item.setRemover(new NsAlertRemover(app, alert.getAlertId()));
		
		//weather alerts open the weather screen instead of the alert itself
		if (item.getType() == AlertItem.Type.WEATHER) {
			item.setLauncher(new WeatherLauncher());
		} else {
			item.setLauncher(new NsAlertLauncher(alert));
		}
		
		return item;
	}

	/**
	 * Any failure from DF, such as text not matching the pattern, is logged and returned as null
	 * instead of propagating.
	 */
	private Date safeParse(String date) {
		Date parsed;
		
		try {
			parsed = DF.parse(date);
		} catch (Exception e) {
			LOG.e("Could not parse date", e);
			parsed = null;
		}
		
		return parsed;
	}
	
	public static class NsAlertRemover implements AlertItem.Remover {
		private final String alertId;
		private final NewsApplication app;
		
		NsAlertRemover(NewsApplication app, String alertId) {
			this.app = app;
			this.alertId = alertId;
		}

		@Override
		public void remove() {
			app.getApi().setAlertRead(alertId);
		}
	}
	
	public static class WeatherLauncher implements AlertItem.Launcher {
		@Override
		public void launch(NewsActivity activity) {
			V2Display display = activity.getDisplayManager().getWeatherMenuDisplay();
			activity.getIntentFactory().startDisplay(display);
		}
	}
	
	public static class NsAlertLauncher implements AlertItem.Launcher {
		
		private final GetAlertsResponse.AlertDetail alert;
		
		NsAlertLauncher(GetAlertsResponse.AlertDetail alert) {
			this.alert = alert;
		}
		
		/**
		 * Uses the first target the alert supports: its story in StoryActivity when feed config
		 * and story id are both non-blank, else BasicAlertActivity when it has full contents and
		 * an id, else the display named by its display id, else a dialog with the alert text.
		 * Example: a blank story id, a null full-contents flag and a display id the display
		 * manager knows open that display.
		 */
		@Override
		public void launch(NewsActivity activity) {
			String feedConfig = alert.getFeedConfig();
			String storyId = alert.getStoryId();
			Integer displayId = alert.getDisplayId();
			
			if (!StringUtil.isBlank(feedConfig) && !StringUtil.isBlank(storyId)) {
				Intent intent = new Intent(activity, StoryActivity.class);
				// These extra keys match the ones StoryActivity reads in onNewIntent.
				intent.putExtra("com.ixmeren.android.news.app.FEED_CONFIG", feedConfig);
				intent.putExtra("com.ixmeren.android.news.app.SELECTED_STORY_ID", storyId);
				intent.putExtra(StoryActivity.EXTRA_DISPLAY_ID, displayId);
				activity.startActivity(intent);
			} else {
				// A null flag counts as false.
				boolean hasFull = Boolean.TRUE.equals(alert.getHasFullContents());
				String alertId = alert.getAlertId();
				if (hasFull && !StringUtil.isBlank(alertId)) {
					Intent intent = new Intent(activity, BasicAlertActivity.class);
					intent.putExtra("alert_id", alertId);
					intent.putExtra("com.ixmeren.android.news.app.DISPLAY_ID", displayId);
					activity.startActivity(intent);
				} else {
					V2Display display = null;
					if (displayId != null){
						display = activity.getDisplayManager().getDisplayById(displayId);
					}
					
					if (display != null) {
						Intent i = activity.getIntentFactory().getDisplayIntent(display);
						activity.startActivity(i);
					} else { //last resort
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage(alert.getAlertText());
						builder.setPositiveButton(activity.getString(R.string.ok_button_prompt), null);
						builder.show();
					}
				}
			}
		}
	}
}
