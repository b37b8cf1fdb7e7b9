/*
 * Holds the app-wide services and drives startup. onCreate runs initialSetup, which builds the
 * event bus, configs, feature manager, analytics, ads and template engine. A later init() builds
 * the API client and requests the manifest. Readiness needs two asynchronous results, the manifest
 * response and the device-name lookup; when both exist, readyCheck runs the AppReadyHandler extras
 * and posts AppReadyEvent on the bus. initialSetup must have run before init, because initApi uses
 * the bus, the preview config and the ad controller. reset posts FinishEvent, clears API state,
 * rebuilds every service and relaunches the app.
 */
package com.ixmeren.android.base.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import com.jaredrummler.android.device.DeviceName;
import com.ixmeren.android.api.ConfigLoader;
import com.ixmeren.android.api.SafeBus;
import com.ixmeren.android.app.FeatureManager;
import com.ixmeren.android.app.LogWritingExtra;
import com.ixmeren.android.base.R;
import com.ixmeren.android.base.ads.AdController;
import com.ixmeren.android.base.analytics.AnalyticsController;
import com.ixmeren.android.base.config.BaseConfig;
import com.ixmeren.android.base.config.DefaultConfig;
import com.ixmeren.android.base.config.NewsTemplateEngine;
import com.ixmeren.android.base.config.PreviewConfig;
import com.ixmeren.android.util.AndroidUtil;
import com.ixmeren.android.util.Config;
import com.ixmeren.android.util.ExceptionHandler;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.norlezo.api.ManifestResult;
import com.ixmeren.norlezo.api.NsApi;
import com.ixmeren.ns.manifest.ManifestV2;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

public class NewsApplication extends MultiDexApplication {
    private static final Logger LOG = new Logger(NewsApplication.class);
    private static final String MANIFEST_ERROR = "Could not load manifest";

    private Bus bus;

    private Config config;
    private DefaultConfig localConfig;
    private PreviewConfig previewConfig;
    private BaseConfig baseConfig;

    private String appId;
    private ManifestV2 manifest;
    private NsApi api;
    private NewsTemplateEngine templateEngine;
    private AnalyticsController analyticsController;
    private AdController adController;

    private FeatureManager featureManager;

    private ApiRequestKey manifestKey;

    private String deviceName;

    private boolean staging;

    /**
     * Set only by readyCheck and cleared only by resetApi; init uses it to choose between
     * re-posting AppReadyEvent and loading the manifest.
     */
    private boolean ready = false;

    public String getAppId() {
        // Comes from the preview config on every call; the appId field is not read here.
        return previewConfig.getCurrentAppId();
    }

    public void setStaging(boolean staging)
    {
        this.staging = staging;
    }

    /**
     * Fragments call this on every resume, so it must handle repeats. A ready app with a valid
     * session only re-posts AppReadyEvent for listeners that have just registered; anything else
     * starts a manifest request unless one is outstanding.
     */
    public void init()
    {
        initApi();
        if (ready && api.hasValidSession()) {
            try {
                bus.post(new AppReadyEvent());
            } catch (Exception ex) {
                LOG.e("Could not initialize app", ex.getCause());
            }
        } else {
            loadManifest();
        }
    }

    public void initApi()
    {
        // The null check means the client, local config and ad init are created once, until
        // resetApi clears api.
        if (api == null) {
            api = new NsApi(this, getBus(), getAppId(), staging);
            localConfig = new DefaultConfig(this);
            adController.init();
        }
    }

    private void loadManifest()
    {
        // A non-null key marks a request in flight, so repeated init calls do not send duplicates;
        // onManifestLoaded and resetApi clear it.
        if (manifestKey == null) {
            String code = previewConfig.getCurrentPreviewCode();
            boolean staging = previewConfig.isStagingUsed();
            // A blank preview code loads the default manifest; otherwise the preview manifest is
            // loaded with the preview config's staging flag, which shadows the field.
            if (StringUtil.isBlank(code)) {
                manifestKey = api.loadManifest();
            } else {
                manifestKey = api.loadManifest(code, staging);
            }
        }
    }

    /**
     * Converts the display's pixel width to density-independent units, e.g. 1080 px at density 3.0
     * gives 360.
     */
    public int getWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        float density = getResources().getDisplayMetrics().density;
        width = (int) (width / density);
        return width;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Read before initialSetup and kept for initApi, which passes it to NsApi.
        this.staging = getResources().getBoolean(R.bool.is_staging);
        initialSetup();

        // Runs after initialSetup so that featureManager exists.
        for (AppCreateHandler handler : featureManager.getExtrasOfType(AppCreateHandler.class)) {
            handler.onAppCreate(this);
        }
    }

    /**
     * Clearing manifestKey lets the next init send a fresh request; manifest and deviceName keep
     * their values.
     */
    public void resetApi() {
        ready = false;
        api = null;
        manifestKey = null;
    }


    public void reset() {
        // Post finish to the bus, reset api, then relaunch
        if (bus != null) {
            // Posted on the current bus before initialSetup replaces it, so its existing
            // subscribers receive the finish notice.
            bus.post(new FinishEvent(true));
        }
        resetApi();
        // Creates a new bus, so anything registered on the old one must register again through
        // getBus().
        initialSetup();
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    private void initialSetup() {
        // Enables WebView remote debugging only in debuggable builds on KitKat or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // ThreadEnforcer.ANY lets events be posted from any thread, such as the device-name
        // callback.
        bus = new SafeBus(ThreadEnforcer.ANY);
        baseConfig = new BaseConfig(this);
        previewConfig = new PreviewConfig(this);
        loadConfigFile();
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        // Registering the application subscribes onManifestLoaded to manifest results.
        bus.register(this);
        featureManager = new FeatureManager(this);
        analyticsController = new AnalyticsController(this);
        adController = new AdController(this);
        bus.register(adController);
        templateEngine = new NewsTemplateEngine(this);
        // The lookup is asynchronous, and its callback is one of the two paths into readyCheck.
        initDeviceName();
        for (LogWritingExtra extra : featureManager.getExtrasOfType(LogWritingExtra.class)) {
            extra.writeMessage();
        }
    }

    private void initDeviceName() {
        DeviceName.with(this).request(new DeviceName.Callback() {
            @Override
            public void onFinished(DeviceName.DeviceInfo info, Exception error) {
                // Falls back from the lookup result to DeviceName.getDeviceName() and then to
                // "unknown", so deviceName always ends non-null and readiness does not depend on
                // the lookup succeeding.
                if (error == null && info != null) {
                    deviceName = info.getName();
                } else {
                    deviceName = DeviceName.getDeviceName();
                }
                if (deviceName == null) {
                    deviceName = "unknown";
                }
                readyCheck();
            }
        });
    }

    /**
     * Writes the loaded manifest as JSON to manifest.json in the public Downloads directory with
     * the API's object mapper; a failure is only logged and does not block readiness.
     */
    private void dumpManifest()
    {
        FileOutputStream os = null;
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(dir, "manifest.json");
            os = new FileOutputStream(file);
            getApi().getObjectMapper().writeValue(os, manifest);
        } catch (Exception ex) {
            LOG.w("Could not dump manifest: ", ex);
        } finally {
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (Exception ex) {
                    LOG.w("Could not close output stream");
                }
            }
        }

    }

    /**
     * Manifest loaded notification
     */
    @Subscribe
    public void onManifestLoaded(ManifestResult result) {
        // Results are handled only for the current request; after resetApi the key is null, so a
        // late result for an older request is dropped.
        if (result.getKey().equals(manifestKey)) {
            // Cleared first so that a later init, including one after a failure, can request
            // again.
            manifestKey = null;
            if (result.isSuccessful()) {
                manifest = result.getResponseValue();
                dumpManifest();
                try {
                    // Branding colours are optional: an exception while reading the nested
                    // settings is caught and only logged.
                    getLocalConfig().updateColors(
                            manifest.Settings.BrandingColors.Primary,
                            manifest.Settings.BrandingColors.Secondary
                    );
                } catch (Exception ex) {
                    LOG.w("Manifest did not contain branding information");
                }
                // Setup api calls that require the manifest to complete
                api.finishSetup(manifest);
                // finishSetup runs first so that AppReadyHandler extras and AppReadyEvent
                // listeners see a fully set-up API; alerts load afterwards.
                readyCheck();
                api.loadAlerts();
            } else {
                // manifestKey is already null here, so the next init call retries the load.
                bus.post(new AppSetupFailureEvent());
                LOG.e("Could not load manifest", result.getLocalError());
            }
        }
    }

    /**
     * Both the manifest path and the device-name path call this; whichever finishes second
     * triggers readiness. Handlers run before ready is set and the event is posted, and it can
     * fire again when a new manifest arrives.
     */
    private void readyCheck() {
        if (manifest != null && deviceName != null) {
            for (AppReadyHandler handler : featureManager.getExtrasOfType(AppReadyHandler.class)) {
                handler.onAppReady(this);
            }
            ready = true;
            bus.post(new AppReadyEvent());
        }
    }

    public boolean isReady() {
        return ready;
    }

    public Bus getBus() {
        return bus;
    }

    public NsApi getApi() {
        return api;
    }

    public ManifestV2 getManifest() {
        return manifest;
    }

    public NewsTemplateEngine getTemplateEngine() {
        return templateEngine;
    }

    public BaseConfig getBaseConfig() {
        return baseConfig;
    }

    public DefaultConfig getLocalConfig() {
        return localConfig;
    }

    public PreviewConfig getPreviewConfig() {
        return previewConfig;
    }

    /**
     * Assumes the application context is a NewsApplication; any other class causes a
     * ClassCastException.
     */
    public static NewsApplication from(Context ctx) {
        return (NewsApplication) ctx.getApplicationContext();
    }

    public AdController getAdController() {
        return adController;
    }

    protected Pair<Double,Double> locationPair(Location location)
    {
        // A null location gives a null pair, not a pair of zeros.
        return location == null ? null : new Pair<Double, Double>(location.getLatitude(), location.getLongitude());
    }

    public Pair<Double,Double> getLastKnownLocation() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = lm.getProviders(true);

        /* Loop over the providers backwards and use the first known location found */
        Location l = null;

        // Walks the enabled providers from last to first and takes the first non-null fix, which
        // need not be the newest; it returns null when no provider has one.
        for (int i=providers.size()-1; i>=0; i--) {
            l = lm.getLastKnownLocation(providers.get(i));
            if (l != null) break;
        }

        return locationPair(l);
    }

    public FeatureManager getFeatureManager() {
        return featureManager;
    }

    public AnalyticsController getAnalyticsController() {
        return analyticsController;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    /**
     * A missing or unreadable config.json leaves config null, logged at info level;
     * getConfigProperty then returns null for every name.
     */
    private void loadConfigFile()
    {
        FileInputStream is = null;
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            LOG.notify("Local Download Directory is " + dir.getAbsolutePath());
            File file = new File(dir, "config.json");
            is = new FileInputStream(file);
            ConfigLoader loader = new ConfigLoader();
            config = loader.load(is);
        } catch (Exception ex) {
            LOG.i("Could not load config file");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {}
            }
        }
    }

    public boolean isConnectionFast() {
        return AndroidUtil.isConnectionFast(this);
    }

    public String getVersionLabel()
    {
        // Returned unchanged if the package lookup fails.
        String result = "unknown";
        try {
            result = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception ex) {
            LOG.e("Could not get app version", ex);
        }
        return result;
    }

    public String getConfigProperty(String name)
    {
        return config != null && config.getProperties() != null ?
                config.getProperties().get(name) : null;
    }

    private void applyLaunchFlags(Intent intent) {
        // Adds the two flags to whatever flags the intent already carries.
        int flags = intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
        intent.setFlags(flags);
    }

    public Intent getLaunchIntent(Context context, Intent intent) {
        // The first LaunchHandler that returns a non-null intent wins; null means no handler built
        // one.
        for (LaunchHandler handler : featureManager.getExtrasOfType(LaunchHandler.class)) {
            Intent launchIntent = handler.buildLaunchIntent(context, intent);
            if (launchIntent != null) {
                applyLaunchFlags(launchIntent);
                return launchIntent;
            }
        }
        return null;
    }
}
