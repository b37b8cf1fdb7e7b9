/*
 * A process-wide singleton facade for the analytics SDK. Apps call onActivityStarted and
 * onActivityStopped from their activity lifecycle to mark sessions. The first context given
 * creates the AnalyticsController, which receives every event. The log methods build a string
 * parameter map and forward it with an event type. Configuration setters change one shared
 * configuration object and push it to the controller once the controller exists. On the first
 * recorded start, a background thread marks the install in shared preferences and logs a download
 * event with the referrer's click id.
 */
package com.garvevo.mobilesdk.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.garvevo.mobilesdk.commons.log.SDKLogLevel;
import com.garvevo.mobilesdk.commons.log.SDKLogger;
import com.garvevo.mobilesdk.commons.threading.SafeRunnable;
import com.garvevo.mobilesdk.commons.utils.NumberConverter;
import com.garvevo.mobilesdk.commons.utils.UserAgentProvider;

import java.util.HashMap;

public final class GarvevoMobileAnalytics {
	protected static final String SHARED_PREFERENCES_NAME = "com.garvevo.mobilesdk.analytics";
	protected static final String FIRST_START_KEY = "isFirstStart";
	
	private static final SDKLogger LOGGER = SDKLogger.getInstance(GarvevoMobileAnalytics.class);
	
	private static final String NULL_CONTROLLER_MESSAGE = "Event can not be logged, because the context was not provided.";
	private static final String PURCHASE_CATEGORY_KEY = "category";
	private static final String PURCHASE_LABEL_KEY = "label";
	private static final String PURCHASE_AMOUNT_KEY = "amount";
	private static final String PURCHASE_CURRENCY_KEY = "currency";
	private static final String ERROR_MESSAGE_KEY = "errorMessage";
	private static final String CLICK_ID_KEY = "ctId";
	
	private static GarvevoMobileAnalytics INSTANCE;
	/**
	 * Static and never reset, so once any activity has started, the warning in checkStartActivity
	 * stops for the rest of the process.
	 */
	private static boolean startActivityCalled = false;
	private AnalyticsController controller;
	private Context context;
	private GarvevoMobileAnalyticsConfiguration configuration;
	
	/**
	 * Logs the exception's class name as an error event, then passes the exception on to the
	 * handler that was in place before, so the app's normal crash handling still runs.
	 */
	private static Thread.UncaughtExceptionHandler exceptionHandler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable t) {
			GarvevoMobileAnalytics.getInstance().logError(t.getClass().getName());
			
			if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.W.getLevel()) {
				LOGGER.w("Exception caught on thread " + thread + " with message: " + t.getMessage());
			}
			
			defaultHandler.uncaughtException(thread, t);
		}
	};
	
	private static Thread.UncaughtExceptionHandler defaultHandler;
	
	/**
	 * Session start and end are decided by AnalyticsSession. This callback only turns them into
	 * APP_START and APP_CLOSE events. It uses controller directly, relying on setContext having
	 * created it before the session is notified.
	 */
	private AnalyticsSession.AnalyticsSessionCallback callback = new AnalyticsSession.AnalyticsSessionCallback() {
		@Override
		public void onSessionStarted() {
			controller.logEvent(AnalyticsEvent.AnalyticsEventType.APP_START, null);
		}
		
		@Override
		public void onSessionEnded() {
			controller.logEvent(AnalyticsEvent.AnalyticsEventType.APP_CLOSE, null);
		}
	};
	
	private GarvevoMobileAnalytics() {
		configuration = new GarvevoMobileAnalyticsConfiguration();
	}
	
	/**
	 * Synchronized lazy creation, so concurrent first calls share one instance.
	 */
	public static final synchronized GarvevoMobileAnalytics getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new GarvevoMobileAnalytics();
			
			if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.I.getLevel()) {
				LOGGER.i(GarvevoMobileAnalytics.class.getSimpleName() + " has been initialized.");
			}
		}
		
		return INSTANCE;
	}
	
	public static void setLogLevel(SDKLogLevel logLevel) {
		SDKLogger.setLogLevel(logLevel);
	}
	
	public static void setCaptureUncaughtExceptions() {
		// The previous handler is captured only once, so a second call does not record the SDK's
		// own handler as the default and loop back to itself.
		if (defaultHandler == null) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		
		Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
	
		if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.I.getLevel()) {
			LOGGER.i("Uncaught Exception Handler was set.");
		}
	}
	
	public void logRegisterEvent() {
		checkStartActivity();		
		if (controller != null) {
			// Register events carry no parameters, only an empty map.
			HashMap<String, String> eventParameters = new HashMap<String, String>();
			controller.logEvent(AnalyticsEvent.AnalyticsEventType.REGISTER, eventParameters);
			if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.I.getLevel()) {
				LOGGER.i("Register event logged.");
			}
		} else {
			logNullControllerMessage();
		}
	}
	
	public void logPurchaseEvent(String category, String label, double amount, String currencyCode) {
		checkStartActivity();
		if (controller != null) {			
			HashMap<String, String> eventParameters = new HashMap<String, String>();
			eventParameters.put(PURCHASE_CATEGORY_KEY, category);
			eventParameters.put(PURCHASE_LABEL_KEY, label);
			eventParameters.put(PURCHASE_AMOUNT_KEY, NumberConverter.convert(amount));
			eventParameters.put(PURCHASE_CURRENCY_KEY, currencyCode);
			
			controller.logEvent(AnalyticsEvent.AnalyticsEventType.PURCHASE, eventParameters);
			if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.I.getLevel()) {
				LOGGER.i("Purchase event logged.");
			}
		} else {
			logNullControllerMessage();
		}
	}
	
	/**
	 * Used directly by the app and by the uncaught-exception handler, which passes the exception
	 * class name as the message.
	 */
	public void logError(String message) {
		checkStartActivity();
		if (controller != null) {
			HashMap<String, String> eventParameters = new HashMap<String, String>();
			eventParameters.put(ERROR_MESSAGE_KEY, message);
			
			controller.logEvent(AnalyticsEvent.AnalyticsEventType.APP_CRASH, eventParameters);
			if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.I.getLevel()) {
				LOGGER.i("Error event logged.");
			}
		} else {
			logNullControllerMessage();
		}
	}
	
	/**
	 * @param context
	 * 
	 * Sets the context. Only the first call has an effect. <br/>
	 */
	public GarvevoMobileAnalytics setContext(Context context) {
		if (this.context == null) {
			// Keeps the application context, so the singleton holds no reference to the activity
			// or context passed in.
			this.context = context.getApplicationContext();
			initController();
		}
		
		return this;
	}
	
	/**
	 * 
	 * @param activity
	 * @see #onActivityStopped(android.content.Context)
	 * 
	 * Calling this method determines one user session.<br><br>
	 * 
	 * The method {@code onActivityStarted()} <strong>should be called
	 * before any event is sent</strong>.<br><br>
	 * 
	 * This method should <strong>only</strong> be called from your activity's {@code onStart()} lifecycle method.
	 */
	public void onActivityStarted(Activity activity) {
		// The flag is set before the session is notified so that events logged while the session
		// starts do not trigger the warning. setContext runs before AnalyticsSession so the
		// callback finds a controller.
		startActivityCalled = true;
		UserAgentProvider.init(activity);
		setContext(activity.getApplicationContext());
		AnalyticsSession.getInstance().onActivityStarted(callback);
		
		// Uses the stored application context, not the activity.
		checkFirstStart(context);
	}
	
	/**
	 * @param context
	 * @see #onActivityStarted(android.app.Activity)
	 * 
	 * Calling this method determines the end of one user session.<br><br>
	 * 
	 * Since user sessions are determined by the methods {@code onActivityStarted()} and {@code onActivityStopped()},
	 * the calls should be balanced.<br>
	 * 
	 * If each call for the {@code onActivityStarted()} method is matched by a call for the {@code onActivityStopped()}
	 * method, then one user session is closed.<br><br>
	 * 
	 * This method should <strong>only</strong> be called from your activity's {@code onStop()} lifecycle method.
	 */
	public void onActivityStopped(Context context) {
		checkStartActivity();
		// Also sets the context, so a controller exists even if onActivityStarted was never
		// called.
		setContext(context);
		AnalyticsSession.getInstance().onActivityStopped(callback);	
	}
	
	/**
	 * @param domain
	 * @see #getDomain()
	 * 
	 * Sets a different domain for SDK communication.
	 */
	public GarvevoMobileAnalytics setDomain(String domain) {
		configuration.setDomain(domain);
		refreshControllerConfig();
		
		return this;
	}
	
	/**
	 * @param port
	 * @see #getPort()
	 * 
	 * Sets a different port for SDK communication.
	 */
	public GarvevoMobileAnalytics setPort(int port) {
		configuration.setPort(port);
		refreshControllerConfig();
		
		return this;
	}
	
	/**
	 * @param isLocationEnabled
	 * @see #isLocationEnabled()
	 * 
	 * Specifies if location data should be sent.
	 */
	public GarvevoMobileAnalytics setLocationEnabled(boolean isLocationEnabled) {
		configuration.setLocationEnabled(isLocationEnabled);
		refreshControllerConfig();
		
		return this;
	}
	
	/**
	 * @param scheme
	 * @see #getScheme()
	 * 
	 * Sets a different scheme for SDK communication.
	 */
	public GarvevoMobileAnalytics setScheme(String scheme) {
		configuration.setScheme(scheme);
		refreshControllerConfig();
		
		return this;
	}
	
	public String getScheme() {
		return configuration.getScheme();
	}
	
	public String getDomain() {
		return configuration.getDomain();
	}
	
	public int getPort() {
		return configuration.getPort();
	}
	
	public boolean isLocationEnabled() {
		return configuration.isLocationEnabled();
	}
	
	/**
	 * Before a context is set there is no controller. The same configuration object is passed when
	 * initController creates it, so earlier setter calls still take effect.
	 */
	private void refreshControllerConfig() {
		if (controller != null) {
			controller.setConfiguration(configuration);
		}
	}
	
	private void logNullControllerMessage() {
		if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.W.getLevel()) {
			LOGGER.w(NULL_CONTROLLER_MESSAGE);
		}
	}
	
	private void initController() {
		if (controller == null && context != null && configuration != null) {
			controller = new AnalyticsController(configuration, context);
		}
	}
	
	/**
	 * Only logs a warning. The event is still logged.
	 */
	private void checkStartActivity() {
		if (!startActivityCalled) {
			if (SDKLogger.getLogLevel().getLevel() <= SDKLogLevel.W.getLevel()) {
				LOGGER.w("onActivityStarted() method should be called, before logging any other event!");
			}
		}
	}
	
	/**
	 * Runs off the caller's thread because the preferences are read and committed synchronously. A
	 * missing key counts as a first start. The flag is written before the referrer is requested,
	 * so the download event is attempted at most once per install, even if the referrer callback
	 * never runs.
	 */
	private void checkFirstStart(final Context context) {
		Thread thread = new Thread(
				new SafeRunnable() {
					@Override
					public void safeRun() {
						SharedPreferences settings = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
						boolean isFirst = settings.getBoolean(FIRST_START_KEY, true);
						
						if (isFirst) {
						    SharedPreferences.Editor editor = settings.edit();
						    editor.putBoolean(FIRST_START_KEY, false);
						    editor.commit();
						    
						    ReferrerWatcher.getInstance().provideReferrer(context, new ReferrerWatcher.ReferrerWatcherCallback() {
								@Override
								public void onResponse(String clickID) {
									// The referrer answer may come back later; the event is logged
									// only if a controller exists by then.
									if (controller != null) {
										HashMap<String, String> parameters = new HashMap<String, String>();
										parameters.put(CLICK_ID_KEY, clickID);
										controller.logEvent(AnalyticsEvent.AnalyticsEventType.APP_DOWNLOADED, parameters);
									}
								}
							});
						}
					}
				});
		thread.start();
	}
}
