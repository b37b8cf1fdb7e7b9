/*
 * Finds feature modules listed in the application's manifest meta-data, creates them by reflection
 * during construction and answers lookups over them. The constructor gets the meta-data bundle,
 * collects class names stored under prefixed keys, builds each with its public no-argument
 * constructor, gives it the application context, then sorts the list by ascending priority.
 * Lookups by module type are remembered in moduleCache, and extras are gathered from the modules
 * in that sorted order.
 */
package com.ixmeren.android.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ixmeren.android.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FeatureManager {

	/**
	 * Only the prefix is checked; the rest of the key is not read, and the key's string value
	 * holds the class name.
	 */
	public static final String META_DATA_MODULE_PREFIX = "com.ixmeren.android.feature:";

	private static final Logger LOG = new Logger(FeatureManager.class);

	private class ModuleMap extends HashMap<Class<? extends FeatureModule>, FeatureModule> {}
	
	private final ModuleMap moduleCache;
	private final List<FeatureModule> modules;
	
	public FeatureManager(Context context) {
		this.moduleCache = new ModuleMap();
		this.modules = new ArrayList<>();
		// Modules receive the application context, not the context passed in.
		loadFeatures(context.getApplicationContext());
	}
		
	public Bundle getMetaData(Context context) {
		Bundle metaData;
		try {
			PackageManager pm = context.getPackageManager();
			String packageName = context.getPackageName();
			ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			metaData = info.metaData;
		} catch(Exception e) {
			// Any failure gives an empty bundle, so construction still completes, with no modules.
			LOG.e("Could not get meta data, features will not be loaded", e);
			metaData = new Bundle();
		}
		return metaData;
	}
	
	public List<String> getModuleClasses(Bundle metaData) {
		List<String> names = new ArrayList<String>();
		// A manifest without meta-data leaves metaData null, which gives an empty list.
		if (metaData != null) {
			for (String key : metaData.keySet()) {
				try {
					// ignore keys that do not begin with "com.ixmeren.android.feature:"
					if (key.startsWith(META_DATA_MODULE_PREFIX)) {
						String className = metaData.getString(key);
						// Bundle.getString returns null when a prefixed key holds a value that is
						// not a string, so that entry is skipped.
						if (className != null) {
							names.add(className);
						}
					}
				} catch(Exception e) {
					LOG.i("Failed to load module", e);
				}
			};
		}
		return names;
	}
	
	private void loadFeatures(Context context) {

		final List<String> names = getModuleClasses(getMetaData(context));

		for(String name : names) {
			try {
				Class<?> clazz = Class.forName(name);
				Object obj = clazz.getConstructor().newInstance();
				// An object that is not a FeatureModule is not added, though the line below still
				// logs it.
				if (obj instanceof FeatureModule) {
					FeatureModule module = (FeatureModule)obj;
					module.setContext(context);
					modules.add(module);
				}
				LOG.i("Loaded feature module: " + obj.getClass().getSimpleName());
			} catch(Exception e) {
				// Errors are caught per name, so one bad class name does not stop the remaining
				// modules from loading.
				LOG.e("Could not load feature module: \"" + name + "\"", e);
			}				
		}
		
		// Collections.sort is stable, so modules with equal priority keep the order of the
		// meta-data keys.
		Collections.sort(modules, new FeatureModule.PriorityComparator());
	}

	/** 
	 * This list cannot be modified to affect the list of feature modules. 
	 */
	public List<FeatureModule> getFeatureModules() {
		// Returns a copy, so callers can change the returned list without touching the manager's
		// own list.
		List<FeatureModule> list = new ArrayList<FeatureModule>();
		list.addAll(modules);
		return list;
	}
			
	/**
	 * Return the first module of the given type.
	 */
	public <M extends FeatureModule> M getModule(Class<M> moduleClass) {
		M module = null;
		
		// A miss is cached as null, so containsKey decides whether a scan already ran; a second
		// lookup for an absent type returns null without scanning.
		if (!moduleCache.containsKey(moduleClass)) {
			for (FeatureModule candidate : modules) {
				// isInstance also matches subclasses and implementing classes, so the first
				// fitting module in priority order is returned.
				if (moduleClass.isInstance(candidate)) {
					moduleCache.put(moduleClass, candidate);
					return (M)candidate;
				}
			}
			moduleCache.put(moduleClass, null);
		} else {
			// if the module was previously cached, this is a type-safe cast
			module = (M)moduleCache.get(moduleClass);
		}
		
		return module;
	}
	
	public <F> List<F> getExtrasOfType(Class<F> extraType) {
		List<F> extras = new ArrayList<F>();		
		LOG.v(String.format("Getting extras of type %s", extraType.getSimpleName()));
		for (FeatureModule module : modules) {
			LOG.v(String.format("Checking module %s", module.getClass().getSimpleName()));
			// Extras come out in module priority order, then in each module's own list order.
			if (module.getExtras() != null) {
				for(Object extra : module.getExtras()) {
					if (extraType.isInstance(extra)) {
						extras.add((F)extra);
						LOG.v(String.format("%s from %s", 
								extra.getClass().getSimpleName(),
								module.getClass().getSimpleName()));
					}
				}
			} else {
				LOG.v(String.format("Module has null extras"));
			}
		}
		return extras;
	}
}
