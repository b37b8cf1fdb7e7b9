/*
 * Wraps android.util.Log with per-class level filtering, where a larger level number means more
 * output. A message is logged when the logger's level is at or above that message's level. Levels
 * live in a static map keyed by fully qualified class name, with a shared default of WARN, so
 * every Logger with the same name shares one level. The tag is built at construction from the
 * current global prefix, so a later prefix change affects only Loggers created afterward.
 * loadConfig fills the level map from a Config.
 */
package com.ixmeren.android.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * TODO The log levels are currently not thread safe. The classLevels HashMap and
 * defaultLevel could be guarded, but all get calls would need to be
 * synchronized. It might be better to use some type of ConcurrentHashMap for
 * the classLevels.
 */
public class Logger {

	/**
	 * Ordered from least to most verbose: a level of WTF lets only wtf through, while VERBOSE lets
	 * every call through.
	 */
	public static final int WTF = 10;
	public static final int ERROR = 20;
	public static final int WARN = 30;
	public static final int INFO = 40;
	public static final int DEBUG = 50;
	public static final int VERBOSE = 60;

	private static String tagPrefix = "IXMEREN/";
	private static String ownTag;
	private static final Map<String, Integer> classLevels;
	private static int defaultLevel;

	static {
		// ownTag is the tag loadConfig logs under, and it is rebuilt whenever the prefix changes.
		updateOwnTag();
		classLevels = new HashMap<String, Integer>();
		defaultLevel = WARN;
	}
	
	private static void updateOwnTag() {
		ownTag = tagPrefix + Logger.class.getSimpleName();
	}

	public static void setClassLevel(Class clz, int level) {
		setClassLevel(clz.getName(), level);
	}

	public static void setClassLevel(String clz, int level) {
		classLevels.put(clz, level);
	}

	public static void setDefaultLevel(int level) {
		defaultLevel = level;
	}

	private final String NAME;

	public int level() {
		// The level is looked up on every call, so setClassLevel or setDefaultLevel also affects
		// Loggers that already exist.
		Integer level = classLevels.get(NAME);
		return level == null ? defaultLevel : level;
	}

	public void setLevel(int level) {
		classLevels.put(NAME, level);
	}

	private final String TAG;

	public static void setGlobalTagPrefix(String tag) {
		if (tag != null) {
			tagPrefix = tag;
		} else {
			tagPrefix = "";
		}
		updateOwnTag();
	}

	public Logger(Class clz) {
		this(clz.getName(), clz.getSimpleName());
	}

	public Logger(String name, String simpleName) {
		NAME = name;
		TAG = tagPrefix + simpleName;
	}

	public void e(String message) {
		if (level() >= ERROR)
			Log.e(TAG, message);
	}

	public void e(String message, Throwable throwable) {
		if (level() >= ERROR)
			Log.e(TAG, message, throwable);
	}

	public void w(String message) {
		if (level() >= Logger.WARN)
			Log.w(TAG, message);
	}

	public void w(String message, Throwable throwable) {
		if (level() >= Logger.WARN)
			Log.w(TAG, message, throwable);
	}

	public void v(String message) {
		if (level() >= VERBOSE)
			Log.v(TAG, message);
	}

	public void v(String message, Throwable throwable) {
		if (level() >= VERBOSE)
			Log.v(TAG, message, throwable);
	}

	public void d(String message) {
		if (level() >= DEBUG)
			Log.d(TAG, message);
	}

	public void d(String message, Throwable throwable) {
		if (level() >= DEBUG)
			Log.d(TAG, message, throwable);
	}

	public void i(String message) {
		if (level() >= INFO)
			Log.i(TAG, message);
	}

	public void i(String message, Throwable throwable) {
		if (level() >= INFO)
			Log.i(TAG, message, throwable);
	}

	public void wtf(String message) {
		if (level() >= WTF)
			Log.wtf(TAG, message);
	}

	public void wtf(String message, Throwable throwable) {
		if (level() >= WTF)
			Log.wtf(TAG, message, throwable);
	}

	/**
	 * Logs at info level unconditionally and bypasses the level check.
	 */
	public void notify(String message) {
		Log.i(TAG, message);
	}

	/**
	 * "wtf" is matched first because its leading 'w' would otherwise map to WARN. Other names
	 * match on the first letter alone, so "warning" gives WARN and "err" gives ERROR. Null, empty
	 * or unknown names give null.
	 */
	public static Integer levelOf(String levelName) {
		Integer level = null;
		if (levelName != null && levelName.length() > 0) {
			if (levelName.equalsIgnoreCase("wtf")) {
				level = WTF;
			} else {
				switch (levelName.toLowerCase().charAt(0)) {
				case 'e':
					level = ERROR;
					break;
				case 'w':
					level = WARN;
					break;
				case 'i':
					level = INFO;
					break;
				case 'd':
					level = DEBUG;
					break;
				case 'v':
					level = VERBOSE;
					break;
				}
			}
		}
		return level;
	}

	/**
	 * Maps a level to the label of its range, so 45 gives INFO, while null or anything below 10,
	 * such as -1, gives NONE.
	 */
	public static String labelForLevel(Integer level) {
		if (level == null) {
			return "NONE";
		} else if (level >= VERBOSE) {
			return "VERBOSE";
		} else if (level >= DEBUG) {
			return "DEBUG";
		} else if (level >= INFO) {
			return "INFO";
		} else if (level >= WARN) {
			return "WARN";
		} else if (level >= ERROR) {
			return "ERROR";
		} else if (level >= WTF) {
			return "WTF";
		} else {
			return "NONE";
		}
	}

	public static void loadConfig(Config config) {
		if (config.getLogLevels() != null) {
			for (Map.Entry<String, String> entry : config.getLogLevels().entrySet()) {
				Integer l = levelOf(entry.getValue());
				try {
					// The Class.forName lookup only chooses which message is logged, and the level
					// is stored whether or not the class exists.
					Class.forName(entry.getKey());
					Log.i(ownTag, "Setting logging level for " + entry.getKey()
							+ " to " + labelForLevel(l));
				} catch (Exception e) {
					Log.w(ownTag, "Class not found: " + entry.getKey());
				}
				if (entry.getKey() != null) {
					if (l != null) {
						Logger.setClassLevel(entry.getKey(), l);
					} else {
						// An unparseable level name is stored as -1, which is below WTF, so every
						// call for that class is suppressed, including wtf.
						Logger.setClassLevel(entry.getKey(), -1);
					}
				}
			}
		}
	}
}
