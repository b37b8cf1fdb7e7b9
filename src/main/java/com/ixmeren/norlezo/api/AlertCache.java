/*
 * Keeps a persisted list of alerts that have been marked read, stored as one mapped object under
 * READ_ALERTS in a LocalConfig store built from the API's context, bus and object mapper. Each
 * record holds a type, an id and the time it was created, but records match on type and id only.
 * Marking loads the list, prunes records older than 100 days, adds a record only if none matches,
 * then writes the whole list back, while checking only reads. The id-only public methods use a
 * fixed internal default type.
 */
package com.ixmeren.norlezo.api;

import com.ixmeren.android.api.LocalConfig;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class AlertCache extends LocalConfig {
	private static final Logger LOG = new Logger(AlertCache.class);
	
	private static final String PREFS_KEY = "internal:alert_cache";
	private static final String DEFAULT_ALERT_TYPE = "internal:default";
	private static final long DAYS = 24 * 60 * 60 * 1000;
	private static final long ALERT_MAX_AGE = (DAYS * 100);
	public static final String READ_ALERTS = "read_alerts";
	
	/**
	 * The package-level constructor uses the fixed default store key, while the public one lets a
	 * caller keep a separate list under another key.
	 */
	AlertCache(NsApi api) {
		this(api, PREFS_KEY);
	}
	
	public AlertCache(NsApi api, String storeKey) {
		super(api.getContext(), api.getBus(), api.getObjectMapper(), storeKey);
	}
	
	protected void markAlertRead(String type, String id) {
		ReadAlert.List readAlerts = getMappedObject(READ_ALERTS, ReadAlert.List.class);
		if (readAlerts == null) {
			readAlerts = new ReadAlert.List();
		}

		// The new record's time is now, so it is both the reference point for pruning and the
		// stamp kept if it gets added; an existing match keeps its earlier time instead.
		ReadAlert mine = new ReadAlert(type, id);
		LOG.d("Searching for " + mine.toString());
		boolean found = false;
		// Records read before this point in time are dropped
		long secLimit = mine.time - (DAYS * 100);
		// Iterator removal drops stale records during the scan; with DAYS at 86,400,000 ms the
		// cutoff is now minus 8,640,000,000 ms, which fits easily in a long.
		Iterator<ReadAlert> iter = readAlerts.iterator();
		while(iter.hasNext()) {
			ReadAlert compare = iter.next();
			LOG.d("Checking record: " + compare.toString());
			if (compare.time < secLimit) {
				LOG.d("Record is older than ALERT_MAX_AGE");
				iter.remove();
			}
			if (compare.equals(mine)) {
				LOG.d("Record is a match");
				found = true;
			}
		}
		if (! found) {
			LOG.d("No match was found, creating new record");
			readAlerts.add(mine);
		}
		// The list is written back even when nothing was added, so any pruning done above is
		// persisted on every mark.
		putMappedObject(READ_ALERTS, readAlerts);
	}
	
	protected boolean isAlertRead(String type, String id) {
		boolean found = false;
		ReadAlert.List readAlerts = getMappedObject(READ_ALERTS, ReadAlert.List.class);
		if (readAlerts == null) {
			LOG.d("No records found");
		} else {
			// contains relies on ReadAlert.equals, so the fresh timestamp here has no effect; no
			// age limit is applied when checking, so old records still count until the next mark
			// prunes them.
			ReadAlert mine = new ReadAlert(type, id);
			if (readAlerts.contains(mine)) {
				LOG.d("Found a match for " + mine.toString());
				found = true;
			} else {
				LOG.d("Did not find a match for " + mine.toString());
			}
		}
		return found;
	}
	
	public void markAlertRead(String id) {
		markAlertRead(DEFAULT_ALERT_TYPE, id);
	}
	
	public boolean isAlertRead(String id) {
		return isAlertRead(DEFAULT_ALERT_TYPE, id);
	}
	
	public static class ReadAlert {
		public String type;
		public String id;
		public long time;
		
		public ReadAlert() {}
		
		public ReadAlert(String type, String id) {
			this.type = type;
			this.id = id;
			this.time = (new Date()).getTime();
		}
		
		/**
		 * The hash uses only type and id, which keeps it consistent with equals, so the same alert
		 * marked at different times hashes alike.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((type == null) ? 0 : type.hashCode());
			result = prime * result + ((id == null) ? 0 : id.hashCode());
			return result;
		}
		
		@Override
		public boolean equals(Object obj) {
			boolean result = false;
			if ((obj != null) && (obj instanceof ReadAlert)) {
				ReadAlert other = (ReadAlert) obj;
				result = (StringUtil.equals(type, other.type) && StringUtil.equals(id, other.id));
			}
			return result;
		}
		
		@Override
		public String toString() {
			// Age is shown in whole days, truncated: a record 36 hours old gives 129,600,000 /
			// 86,400,000 = 1.
			long now = (new Date()).getTime();
			long days = (now - this.time) / DAYS;
			return String.format("%s: %s (%d)", this.type, this.id, days);
		}
		
		/**
		 * A concrete, non-generic subclass gives getMappedObject a class literal for a list of
		 * ReadAlert, which ArrayList<ReadAlert> cannot provide as a literal.
		 */
		public static class List extends ArrayList<ReadAlert> {
			public List() {}
		}
	}
}
