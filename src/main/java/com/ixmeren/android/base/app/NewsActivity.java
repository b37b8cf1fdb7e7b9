/*
 * Ties each screen's lifecycle to the application's Otto bus and to app initialization. Each
 * onResume starts app init, and the first AppReadyEvent after that calls onFirstReady once per
 * instance and onReady once per resume. A setup failure before that point shows an alert and posts
 * a forced FinishEvent. A static count of started activities detects app entry, which is recorded
 * and may show the splash. Subscribers given to safeRegister follow the resume/stop cycle.
 */
package com.ixmeren.android.base.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixmeren.android.api.HasBus;
import com.ixmeren.android.base.R;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.analytics.PageInfo;
import com.ixmeren.android.util.Logger;
import com.ixmeren.norlezo.api.NsApi;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashSet;
import java.util.Set;

public abstract class NewsActivity extends FragmentActivity implements HasBus
{
  public static final String EXTRA_FEED_CONFIG = "com.ixmeren.android.news.app.FEED_CONFIG";
  public static final String EXTRA_PRESERVE = "com.ixmeren.android.news.app.PRESERVE";
  public static final String EXTRA_SELECTED_STORY_ID = "com.ixmeren.android.news.app.SELECTED_STORY_ID";
  public static String EXTRA_RESUME_FLAG = "resume_flag";
  
  /**
   * Shared count of activities between onStart and onStop; zero in onStart means the app is being
   * entered with no other activity started.
   */
  private static int activeActivites = 0;
  
  protected final Logger MLOG = new Logger(NewsActivity.class);
  /**
   * LOG is tagged with the concrete subclass, while MLOG is always tagged with NewsActivity.
   */
  protected final Logger LOG = new Logger(getClass());

  /**
   * Objects added by safeRegister; they are re-registered in each onResume and unregistered in
   * onStop.
   */
  private final Set<Object> subscribers = new HashSet<Object>();
  /**
   * Read from EXTRA_PRESERVE in onStart; a preserved activity ignores non-forced FinishEvents and
   * logo navigation.
   */
  private boolean preserve;
  private boolean onReadyCalled;
  private boolean onFirstReadyCalled;
  private IntentFactory intentFactory;
  private DisplayManager displayManager;
  private boolean running;
  private BackListener backListener;
  /**
   * True when the activity is recreated from saved state, so the next onStart skips the splash;
   * cleared after that onStart.
   */
  private boolean rotating = false;

  private final AppReadyListener readyListener = new AppReadyListener();
  private final FinishListener finishListener = new FinishListener();
  
  /**
   * Registers this activity on the bus, and onStop unregisters it. Overrides must call super, or
   * callOnReady throws.
   */
  protected void onReady()
  {
    getApp().getBus().register(this);
    getApp().getAdController().cleanup();    
    onReadyCalled = true;
  }
  
  protected void onFirstReady()
  {
    onFirstReadyCalled = true;
  }
  
  /**
   * Checks each flag after its callback to enforce that overrides call super. The first-ready flag
   * is never reset, so onFirstReady runs once per instance.
   */
  private void callOnReady()
  {
    if (!onFirstReadyCalled)
    {
      onFirstReady();
      if (!onFirstReadyCalled) throw new RuntimeException("Activity failed to call super.onFirstReady()");
    }
    if (!onReadyCalled)
    {
      onReady();
      if (!onReadyCalled) throw new RuntimeException("Activity failed to call super.onReady()");
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    rotating = savedInstanceState != null;
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    getApp().getBus().register(finishListener);
    preserve = getIntent().getBooleanExtra(EXTRA_PRESERVE, false);
    // A null local config is taken to mean the API is not set up yet, so initApi runs first.
    if (getApp().getLocalConfig() == null)
    {
      getApp().initApi();
    }

    Long lastSessionStart = getApp().getBaseConfig().getLastSessionStartMs();
    
    // Only an activity starting when none are started records the entry. The stored session start
    // is read before markEntry runs, and the splash is shown only if this start is not a
    // recreation and that value exceeds 300000.
    if (activeActivites == 0)
    {
      getApp().getBaseConfig().markEntry();
      if (!rotating && lastSessionStart > 300000L)
      {
        showSplash();
      }
    }
    activeActivites++;
    rotating = false;
  }

  /**
   * The package must have a launcher activity; otherwise getLaunchIntentForPackage returns null
   * and putExtra throws.
   */
  protected void showSplash()
  {
    PackageManager packageManager = getPackageManager();
    Intent intent = packageManager.getLaunchIntentForPackage(getPackageName());
    intent.putExtra(EXTRA_RESUME_FLAG, true);      
    startActivity(intent);
  }
  
  @Override
  protected void onDestroy()
  {
    getApp().getBus().unregister(finishListener);
    super.onDestroy();
  }

  public AdProperties getAdProperties()
  {
    return new AdProperties();
  } 
  
  @Override
  protected void onResume()
  {
    super.onResume();
    running = true;
    getApp().getBus().register(readyListener);
    for (Object subscriber : subscribers)
    {
      getApp().getBus().register(subscriber);
    }
    // callInit resets onReadyCalled before app init, so the AppReadyEvent that follows runs
    // onReady again for this resume.
    callInit();
  }
  
  protected void callInit()
  {
    MLOG.d("Initializing app");
    onReadyCalled = false;
    getApp().init();
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    running = false;
    // Once the ready listener is unregistered, ready or failure events that arrive while the
    // activity is paused are not handled by it.
    getApp().getBus().unregister(readyListener);
    getApp().getAdController().cleanup();
  }
     
  @Override
  protected void onStop()
  {
    getApp().getBus().unregister(this);
    for (Object subscriber : subscribers)
    {
      getApp().getBus().unregister(subscriber);
    }
    // Incremented in onStart and decremented here, so the count tracks started activities across
    // the whole app.
    activeActivites--;
    super.onStop();
  }
  
  private class AppReadyListener
  {
    @Subscribe
    public void onAppSetupFailure(AppSetupFailureEvent failure)
    {
      // The alert appears only before onReady has run for this resume. Its OK button posts a
      // forced FinishEvent, which finishes every activity with a registered FinishListener,
      // preserved ones included.
      if (!onReadyCalled)
      {
        String title = getString(R.string.network_error_title);
        String text = getString(R.string.network_error_text);
        showGenericAlert(title, text, "OK", new Runnable()
        {
          @Override
          public void run()
          {
            getApp().getBus().post(new FinishEvent(true));
          }
        });
      }
    }
    
    @Subscribe
    public void onAppReady(AppReadyEvent ready)
    {
      if (!onReadyCalled) callOnReady();
    }
  }
  
  public NewsApplication getApp()
  {
    return (NewsApplication)getApplicationContext();
  }
  
  public NsApi getApi()
  {
    return getApp().getApi();
  }
  
  public int pxFromDp(int dp)
  {
    float density = getApp().getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncation rounds positive values to the nearest pixel: 3dp at density 1.5
    // is 4.5, plus 0.5 gives 5.
    return (int)(dp * density + 0.5);
  }
  
  public void fixLayout()
  {
    // Overridden by subclasses to refresh their layout
  }
  
  public IntentFactory getIntentFactory()
  {
    // Created lazily and cached for this activity.
    if (intentFactory == null) intentFactory = new IntentFactory(this);
    return intentFactory;
  }
  
  public DisplayManager getDisplayManager()
  {
    if (displayManager == null) displayManager = new DisplayManager(getApp());
    return displayManager;
  }
  
  /**
   * Like "register" but checks for duplicate registration and remembers for
   * "unregister all" if needed.
   */
  public void safeRegister(Object object)
  {
    // Membership uses the object's equals and hashCode, so an object with default identity
    // equality counts as new each time one is created.
    if (!subscribers.contains(object))
    {
      subscribers.add(object);
      getApp().getBus().register(object);
    }
  }

  /**
   * Removes the object from the remembered set and from the bus; unlike safeRegister, it does not
   * check membership first.
   */
  public void safeUnregister(Object object)
  {
    subscribers.remove(object);
    getApp().getBus().unregister(object);
  }
  
  public boolean isPreserved()
  {
    return preserve;
  }
  
  /**
   * The name comes from the runtime class. Category and client group are optional: any exception
   * while reading them is logged, and that field is left unset.
   */
  public PageInfo constructPageInfo()
  {
    PageInfo pageInfo = new PageInfo();
    pageInfo.setName(getClass().getSimpleName());
    try
    {
      pageInfo.setCategory(getAdProperties().getDefaultKeyword());
    }
    catch (Exception e)
    {
      LOG.i("No ad keywords found");
    }
    try
    {
      pageInfo.setClientGroup(getApp().getManifest().Reporting.ClientGroupName);
    }
    catch (Exception e)
    {
      LOG.w("Could not set client group from manifest");
    }
    pageInfo.setAppName(getString(R.string.app_name));
    pageInfo.setDeviceName(getApp().getDeviceName());
    pageInfo.setDisplayType("Internal");
    return pageInfo;
  }
  
  @Override
  public void onBackPressed()
  {
    // A listener that returns true consumes the press; with no listener, or when it returns false,
    // the default back behavior runs.
    if (backListener == null || !backListener.onBackPressed())
    {
      super.onBackPressed();
    }
  }
  
  public void setBackListener(BackListener listener)
  {
    this.backListener = listener; 
  }
  
  public interface BackListener
  {
    /**
     * Callback for capturing the "back" button from a fragment.
     * 
     * @return true if the back button was used, false if it should
     * continue propagating.
     */
    boolean onBackPressed();
  }
  
  private class FinishListener
  {
    @Subscribe
    public void onFinishEvent(FinishEvent finish)
    {      
      LOG.v("Got finish event.");
      // A forced event finishes every listening activity; a non-forced one spares preserved
      // activities.
      if (finish.isForced() || !isPreserved())
      {
        LOG.v("Performing finish");
        finish();
      }
      else
      {
        LOG.v("Preserve is set, ignoring");
      }
    }
  }
  
  @Override
  public Bus getBus()
  {
    return getApp().getBus();
  }
  
  public boolean isRunning()
  {
    return running;
  }

  public void showGenericAlert(String title, String text)
  {
    showGenericAlert(title, text, "OK", null);
  }
  
  public void showGenericAlert(String title, String text, String button)
  {
    showGenericAlert(title, text, button, null);
  }
  
  /**
   * The single neutral button runs the action, if one is given, before dismissing the dialog.
   */
  public void showGenericAlert(String title, String text, String button, final Runnable action)
  {
    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    alertDialog.setTitle(title);
    alertDialog.setMessage(text);
    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, button, new DialogInterface.OnClickListener() 
    {
      public void onClick(DialogInterface dialog, int which) 
      {
        if (action != null) action.run();
        dialog.dismiss();
      }
    });
    alertDialog.show();
  }

  /**
   * Empty hooks; NavigationActivity overrides them to hide or restore its shell views.
   */
  public void setupFullScreen()
  {
    
  }
  
  public void resetFullScreen()
  {
    
  }
}
