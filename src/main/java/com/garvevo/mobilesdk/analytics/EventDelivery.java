/*
 * Stores analytics events in a local database and uploads them to the configured URL as JSON
 * POSTs, one request at a time on a single-thread executor. Events saved by deliver trigger
 * notifyMonitor, which queues a batch of up to 20 stored events only when no upload tasks are
 * pending and the executor is running. Each finished task calls notifyMonitor again, so batches
 * follow one another until the store is empty. On a network error, a retryable status or a
 * Retry-After header, the executor is shut down and a static timer restarts it later. The wait
 * doubles each time and is reset by a success or by retry.
 */
package com.garvevo.mobilesdk.analytics;

import android.content.Context;

import com.garvevo.mobilesdk.commons.log.SDKLogLevel;
import com.garvevo.mobilesdk.commons.log.SDKLogger;
import com.garvevo.mobilesdk.commons.threading.SafeRunnable;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;
import org.json.JSONException;
import org.json.JSONObject;

class EventDelivery {	
	private static final SDKLogger LOGGER = SDKLogger.getInstance(EventDelivery.class);
	
	/**
	 * Base retry wait of two minutes; successes and retry() restore the backoff to this value.
	 */
	private static final long DEFAULT_RESEND_TIME_MILLISECONDS = 1000 * 60 * 2;
	private static final long DEFAULT_CONNECTION_TIMEOUT_DURATION = 1000 * 20;
	private static final int DEFAULT_BATCH_SIZE = 20;
	/**
	 * The jitter added by getRandomDuration is below this percentage of the base wait.
	 */
	private static final int DURATION_INTERVAL_PERCENT = 20;
	
	/**
	 * Static, so every instance shares one backoff state, and so does retryTimer.
	 */
	private static long durationBetweenRetries = DEFAULT_RESEND_TIME_MILLISECONDS;	
	/**
	 * Only used to number requests in debug logs.
	 */
	private static int requestCounter = 0;
	
	private static Timer retryTimer;
	
	private SQLAnalyticsEventsDAO analyticsEventsPersistence;	
	private ExecutorService requestThreadPool;
	
	private String url;
	private Timer connectionTimeoutTimer;
	/**
	 * Count of tasks handed to execute and not yet finished; notifyMonitor fetches a new batch
	 * only when it is zero.
	 */
	private AtomicInteger numberOfScheduledRequests;
	
	public EventDelivery(Context context, String url) {
		this.url = url;
		this.analyticsEventsPersistence = new SQLAnalyticsEventsDAO(new AnalyticsDatabase(context));
		
		initThreadPool();
		// Expired events are purged on a separate thread so the constructor does not wait on the
		// database.
		removeExpiredEvents();
	}

	private void removeExpiredEvents() {
		new Thread(new Runnable() {			
			@Override
			public void run() {
				if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.D.getLevel()) {
					LOGGER.d("Trying to remove expired events.");
				}			
				analyticsEventsPersistence.deleteExpiredEvents();
			}
		}, "DeleteExpiredEventsThread").start();
	}

	private void initThreadPool() {
		if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.D.getLevel()) {
			LOGGER.d("Thread pool initialized.");
		}
		requestThreadPool = Executors.newSingleThreadExecutor();
		// A new executor starts with a zero task count, because tasks belonging to the old
		// executor no longer count.
		numberOfScheduledRequests = new AtomicInteger(0);
	}
	
	protected void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Forces an immediate attempt: resets the backoff, cancels any pending retry timer, restarts a
	 * shut-down executor, then looks for stored events to send.
	 */
	protected void retry() {		
		if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.D.getLevel()) {
			LOGGER.d("Retry called.");
		}
		durationBetweenRetries = DEFAULT_RESEND_TIME_MILLISECONDS;
		stopRetryTimer();
		
		if (requestThreadPool.isShutdown()) {
			initThreadPool();
		}
		
    	notifyMonitor();
	}
	
	/**
	 * Persists the event on a new thread and then tries to send it; if the event cannot be turned
	 * into JSON it is logged and dropped, and nothing is stored.
	 */
	protected void deliver(final AnalyticsEvent event) {
		new Thread(new Runnable() {			
			@Override
			public void run() {
				try {
					JSONObject eventAsJSON = event.toJSONObject();					
					if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.D.getLevel()) {
						LOGGER.d("Trying to save event " + eventAsJSON);
					}
					
					analyticsEventsPersistence.saveEvent(eventAsJSON);
					notifyMonitor();
				} catch (JSONException e) {
					if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.E.getLevel()) {
						LOGGER.e("Error delivering: " + String.valueOf(event));
					}
				}				
			}
		}).start();
	}
	
	/**
	 * Uploads one stored event on the executor. Status 200 or any 4xx deletes the event, so client
	 * errors are not retried; e.g. 404 deletes it. Any other status, such as 503 or 201, and any
	 * IOException leave the event stored and shut the executor down with a backoff retry.
	 */
	private void reportAndRemoveEvent(final JSONObject body) {
		execute(new SafeRunnable() {			
			@Override
			public void safeRun() {
				if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.V.getLevel()) {
					LOGGER.v("Trying to send event " + String.valueOf(body));
				}
				
				try {
					int response = sendRequest(body, url);
					
					if (response != 200 && (response < 400 || response >= 500)) {
						stopThreadPoolAndSchedule(null);
					} else {
						if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.V.getLevel()) {
							LOGGER.v("Trying to remove event " + String.valueOf(body) + " from persistence.");
						}	
						analyticsEventsPersistence.deleteEvent(body);
						
						durationBetweenRetries = DEFAULT_RESEND_TIME_MILLISECONDS;
					}
				} catch (IOException e) {
					if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.E.getLevel()) {
						LOGGER.e("Error sending event " + String.valueOf(body));
					}
					
					stopThreadPoolAndSchedule(null);
				}
			}
		});
	}
	
	private int sendRequest(final JSONObject body, String url) throws IOException {
		int requestId = ++requestCounter;
		String requestLog = "HTTP POST @ " + url
				+ (body != null ? " content: " + body : "");
		
		if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.D.getLevel()) {
			LOGGER.d("RQ" + requestId + " - Executing http request: " + requestLog);
		}
		
		// A timer disconnects the connection after 20 seconds, so a stalled request is cut off
		// instead of holding the only executor thread.
		final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        
        connectionTimeoutTimer = new Timer();
        connectionTimeoutTimer.schedule(new TimerTask() {			
			@Override
			public void run() {
				if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.D.getLevel()) {
					LOGGER.d("Connection timeout timer triggered.");
				}
				closeConnection(connection);
			}
		}, DEFAULT_CONNECTION_TIMEOUT_DURATION);
        
        connection.setRequestProperty("Content-Type", "application/json");
		connection.setRequestProperty( "Accept", "application/json");
		connection.setRequestMethod("POST");
		connection.setDoInput(true);
	    connection.setDoOutput(true);
		    
		OutputStream os = null;
	    try {
	       os = connection.getOutputStream();
	       os.write(body.toString().getBytes());
	    } finally {
	       if (os != null) {
	          try { os.close(); } catch (Exception e) { }
	       }
	    }
		
	    // The Retry-After header is read before the connection is closed. A valid future value
	    // shuts the executor down until that date, whatever the status code.
	    connection.connect();
		int responseCode = connection.getResponseCode();		
		if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.D.getLevel()) {
			LOGGER.d("RQ" + requestId + " - Received response: HTTP" + responseCode);
		}
		
		Date retryAfter = getRetryAfterHeaderValue(connection.getHeaderFields());
		connectionTimeoutTimer.cancel();
		closeConnection(connection);
		
		if (retryAfter != null) {
			if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.D.getLevel()) {
				LOGGER.d("Obtained retry-after header: " + retryAfter);
			}
			stopThreadPoolAndSchedule(retryAfter);
		}
		
		return responseCode;
	}
	
	private void closeConnection(HttpURLConnection connection) {
		if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.D.getLevel()) {
			LOGGER.d("Connection closed.");
		}
		if (connection != null) {
			connection.disconnect();
		}
	}
	
	/**
	 * Shuts down the executor, cancels both timers, and schedules a task that doubles the backoff,
	 * recreates the executor and calls notifyMonitor. The doubling happens when the timer fires,
	 * so the wait just scheduled uses the old value. E.g. the first failure waits about 2 minutes,
	 * and a failure after that restart waits about 4.
	 */
	private void stopThreadPoolAndSchedule(Date retryAfter) {
		stop();
		
		TimerTask task = new TimerTask() {			
			@Override
			public void run() {
				durationBetweenRetries *= 2;
				
				initThreadPool();
				notifyMonitor();
			}
		};
		
		retryTimer = new Timer();
		if (retryAfter != null) {
			retryTimer.schedule(task, retryAfter);
			if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.D.getLevel()) {
				LOGGER.d("Timer scheduled for date: " + retryAfter);
			}
		} else {
			long randomDuration = getRandomDuration(durationBetweenRetries);
			retryTimer.schedule(task, randomDuration);
			if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.D.getLevel()) {
				LOGGER.d("Timer scheduled to start after: " + randomDuration);
			}
		}
	}
	
	/**
	 * nextInt(20) gives 0 to 19, so the factor is 1.00 to 1.19. E.g. 120000 ms becomes somewhere
	 * from 120000 to 142800 ms, which spreads out retries from many clients.
	 */
	private long getRandomDuration(long initialDuration) {
		Random random = new Random();
		float randomPercent = random.nextInt(DURATION_INTERVAL_PERCENT);
		randomPercent = (randomPercent + 100) / 100;
		
		return (long) (initialDuration * randomPercent);
	}
	
	private Date getRetryAfterHeaderValue(Map<String, List<String>> headers) {
		Date result = null;
		
		// The key is matched exactly and is case-sensitive. Only the first value of the header is
		// used.
		for (String currentKey : headers.keySet()) {
			if ("Retry-After".equals(currentKey)) {
				List<String> retryAfterHeaderElements = headers.get(currentKey);
				
				if (retryAfterHeaderElements.size() > 0) {
					String dateString = retryAfterHeaderElements.get(0);
					result = createDate(dateString, System.currentTimeMillis());
				}
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Turns a Retry-After value into an absolute date. An HTTP date is used as is. Otherwise the
	 * value is read as seconds from currentDateInMillis, e.g. "120" with 1000000 ms gives 1120000
	 * ms. Past dates, and values that are neither a date nor a number, give null, which means no
	 * Retry-After wait.
	 */
	protected Date createDate(String dateString, long currentDateInMillis) {
	    if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.V.getLevel()) {
	    	LOGGER.v("Trying to parse: " + dateString);
	    }
	    
	    Date date = null;
		try {
			try {
				date = DateUtils.parseDate(dateString);
			} catch (DateParseException e) {
			}
			
			// Not an HTTP date: treat the value as a delay in seconds
			if (date == null) {
				long time = Long.parseLong(dateString);
				date = new Date(time * 1000 + currentDateInMillis);
			}
			
			Date currentDate = new Date();
			if (date.before(currentDate)) {
				if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.V.getLevel()) {
					LOGGER.v("Obtained date " + DateFormat.getInstance().format(date) + " is before current date.");
				}
				date = null;
			} else {
				if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.V.getLevel()) {
					LOGGER.v("Obtained date" + DateFormat.getInstance().format(date));
				}
			}
		} catch (Exception e) {
			if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.V.getLevel()) {
				LOGGER.v("Error parsing " + dateString);
			}
		}
		
		return date;
	}
	
	/**
	 * Cancels the retry timer, shuts down the executor and cancels the connection timeout. Nothing
	 * restarts delivery until retry, reinit or a pending retry task that was not cancelled.
	 */
	protected void stop() {
		stopRetryTimer();
		stopThreadPool();
		stopConnectionTimeoutTimer();
	}
	
	protected void reinit() {
		initThreadPool();
		removeExpiredEvents();
	}
	
	private void stopThreadPool() {
		// shutdownNow also interrupts a running upload. The count is zeroed because the cancelled
		// tasks will never decrement it.
		requestThreadPool.shutdownNow();
		if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.D.getLevel()) {
			LOGGER.d("Delivery stopped with " + numberOfScheduledRequests.get() + " tasks incomplete.");
		}
		numberOfScheduledRequests.set(0);
	}
	
	private void stopRetryTimer() {
		if (retryTimer != null) {
			if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.D.getLevel()) {
				LOGGER.d("Retry timer stopped.");
			}
			retryTimer.cancel();
		}
	}
	
	private void stopConnectionTimeoutTimer() {
		if (connectionTimeoutTimer != null) {
			LOGGER.d("Connection timeout timer stopped.");
			connectionTimeoutTimer.cancel();
		}
	}
	
	/**
	 * Increments the task count before submitting. The wrapper decrements it and calls
	 * notifyMonitor after each task, but only while the executor is running, because
	 * stopThreadPool has already reset the count.
	 */
	private void execute(Runnable runnable) {
		numberOfScheduledRequests.addAndGet(1);
		if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.V.getLevel()) {
			LOGGER.v("Execute method called. Current number of tasks: " + numberOfScheduledRequests.get());
		}
		
		final Runnable overridenRunnable = new Runnable() {
        	@Override
			public void run() {
		    	runnable.run();
		    	
		    	if (!requestThreadPool.isShutdown()) {
			    	numberOfScheduledRequests.addAndGet(-1);
			    	notifyMonitor();
		    	}
        	}
		};
		
		if (!requestThreadPool.isShutdown()) {
			try {
				requestThreadPool.execute(overridenRunnable);
			} catch (RejectedExecutionException e) {
				LOGGER.d("The request thread pool is in a shut down state. No events will be " +
						"sent to the server until the state changes.");
			}
		}
	}
	
	/**
	 * Synchronized so that two callers cannot both see a zero task count and queue the same batch
	 * twice. Fetching only when the count is zero means a stored event is not queued again while
	 * its upload is pending.
	 */
	private synchronized void notifyMonitor() {
		if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.V.getLevel()) {
			LOGGER.v("Monitor notified with running threads: " + numberOfScheduledRequests.get()
					+ "; threadPool stopped: " + requestThreadPool.isShutdown());
		}
		
		if (!isTaskRunning() && !requestThreadPool.isShutdown()) {
			ArrayList<JSONObject> persistedEvents = analyticsEventsPersistence.getFirstEvents(DEFAULT_BATCH_SIZE);
			if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.D.getLevel()) {
				LOGGER.d("Obtained " + persistedEvents.size() + " events from persistence.");
			}
			
			for (JSONObject currentEvent : persistedEvents) {
				reportAndRemoveEvent(currentEvent);
			}
		}
	}
	
	private synchronized boolean isTaskRunning() {
		return (numberOfScheduledRequests.get() > 0);
	}
}
