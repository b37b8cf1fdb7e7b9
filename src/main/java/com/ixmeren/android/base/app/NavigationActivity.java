/*
 * Hosts each screen inside a shared shell of toolbar, navigation, breaking-news strip and bottom
 * banner, and inflates subclass layouts into the content area through setContentView. The header
 * widget, breaking widget and navigation fragment come from the feature manager's
 * NavigationComponentBuilder extras, each taken from the first builder that returns non-null. The
 * navigation fragment sits in a fixed side column on wide screens and in a left drawer otherwise.
 * Once the base class reports the app ready, the toolbar is themed, the widgets are rebuilt and
 * ads are shown. Background-audio bus updates toggle the audio button.
 */
package com.ixmeren.android.base.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmeren.android.base.R;
import com.ixmeren.android.base.ads.AdPosition;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.audio.BackgroundAudioService;
import com.ixmeren.android.base.audio.BackgroundAudioUpdate;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.norlezo.util.ManifestUtil;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public abstract class NavigationActivity extends NewsActivity
{
  /**
   * Fallback limit that getNavLimit uses when the manifest setting cannot be read.
   */
  public static final int NAV_LIMIT_DEFAULT = 7;

  /**
   * Filled once in onCreate; the order of this list decides which builder wins in the build
   * methods below.
   */
  private final List<NavigationComponentBuilder> componentBuilders = new ArrayList<>();
  private ViewGroup main;
  private ViewGroup content;

  private ViewGroup drawerNav;
  private ViewGroup fixedNav;
  /**
   * Current navigation fragment; null before the first layout pass or when no builder supplies
   * one.
   */
  private NewsFragment fragment;

  private ViewGroup headerWidgetRight;
  private ViewGroup breaking;
  private DrawerLayout drawer;
  private TextView audio;
  private ViewGroup bannerContainer;

  private View toolbar;
  /**
   * True when navigation is shown in the fixed column and false when it is in the drawer; compared
   * in updateNavigationFragmentPosition to skip needless rebuilds.
   */
  private boolean navFixedState;
  /**
   * Static, so the app-run handlers fire once per process rather than once per activity instance.
   */
  private static boolean appEntryHandled = false;
  private TextView audioX;
  private ImageView appLogo;
  /**
   * Lazily cached by getNavLimit; null means the setting has not been read yet.
   */
  private Integer navLimit;
  /**
   * Display of the currently playing background audio; null while nothing is playing, which makes
   * clickAudio do nothing.
   */
  private Integer audioDisplayId;
  private ProgressManager progressManager;
  private TextView menu;

  /**
   * Subclasses may return another shell layout, but it must contain the view ids looked up in
   * onCreate, because most of those views are used there without null checks.
   */
  protected int getContainerLayout()
  {
    return R.layout.navigation_activity;
  }

  public ProgressManager getProgressManager()
  {
    return progressManager;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Builders must be gathered before any build method runs; updateNavigationFragmentPosition and
    // onReady both read this list.
    componentBuilders.addAll(getApp().getFeatureManager().getExtrasOfType(NavigationComponentBuilder.class));

    // Calls the superclass version because this class's own setContentView inflates into the
    // content area, which does not exist yet.
    super.setContentView(getContainerLayout());

    content = (ViewGroup) findViewById(R.id.activity_content);
    main = (ViewGroup) findViewById(R.id.main);

    drawerNav = (ViewGroup) findViewById(R.id.drawer_nav);
    fixedNav = (ViewGroup) findViewById(R.id.fixed_nav);

    toolbar = findViewById(R.id.toolbar);
    bannerContainer = (ViewGroup) findViewById(R.id.banner_container);
    menu = (TextView) findViewById(R.id.menu);

    drawer = (DrawerLayout) findViewById(R.id.drawer);
    breaking = (ViewGroup) findViewById(R.id.breaking);
    headerWidgetRight = (ViewGroup) findViewById(R.id.header_widget_right);
    appLogo = (ImageView) findViewById(R.id.app_logo);
    audio = (TextView) findViewById(R.id.audio);

    progressManager = new ProgressManager(this);

    audio.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        clickAudio();
      }
    });

    menu.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        clickDrawer();
      }
    });
    
    // At a width of 768 or more the banner gets a fixed height of 90dp; for example, at density
    // 2.0 that is 180 pixels.
    if (getApp().getWidth() >= 768)
    {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, 
        (int)(90.0f * getResources().getDisplayMetrics().density));
      bannerContainer.setLayoutParams(params);
    }

    updateNavigationFragmentPosition();
  }


  @Override
  protected void onFirstReady()
  {
    super.onFirstReady();
    String logoUrl = ManifestUtil.getLogoUrl(getApp(), getApp().getManifest());
    ViewUtil.assignImage(appLogo, null, logoUrl);
    
    // Each handler receives the value returned by the previous one, starting from false, so the
    // popup result of earlier handlers is passed along the chain.
    if (!appEntryHandled) {
      boolean popupShown = false;
      List<AppRunHandler> handlers = getApp().getFeatureManager().getExtrasOfType(AppRunHandler.class);
      for (AppRunHandler handler : handlers)
      {
        popupShown = handler.onAppRun(this, popupShown);
      }
      appEntryHandled = true;
    }
  }
  
  @Override
  protected void onReady()
  {
    super.onReady();
    // onReady runs again after every resume once the app reports ready, so the colors, widgets and
    // ads are reapplied each time.
    toolbar.setBackgroundColor(getApp().getLocalConfig().getMainColor());
    menu.setTextColor(getApp().getLocalConfig().getMainContrastColor());

    populateHeaderWidget();
    populateBreakingWidget();

    AdProperties properties = getAdProperties();
    // The banner uses this activity's ad properties, while the interstitial builds its own from
    // the manifest's keyword list and is anchored on the drawer view.
    getApp().getAdController().showBannerAd(this, properties, AdPosition.BOT_BANNER, bannerContainer);

    AdProperties interstitialProperties = new AdProperties();
    String keywordsList = getApp().getManifest().Settings.Ads.LocalInterstitialAdKeywords;
    interstitialProperties.loadKeywords(keywordsList);
    getApp().getAdController().maybeShowInterstitial(this, interstitialProperties, drawer);
  }

  /**
   * The fixed mode is chosen when displayWidth >= maxColumns * minColumnSize + navWidth. For
   * example, 3 columns of 300px plus a 250px nav need 1150px, so a 1200px display gets the fixed
   * column and an 1100px display gets the drawer. Nothing happens when a fragment already exists
   * and the mode is unchanged.
   */
  private void updateNavigationFragmentPosition()
  {
    Resources res = getResources();
    float minColumnSize = res.getDimension(R.dimen.min_column_size);
    float navWidth = res.getDimension(R.dimen.nav_width);
    int maxColumns = res.getInteger(R.integer.max_columns);
    float minFixedSize = maxColumns * minColumnSize + navWidth;
    int displayWidth = res.getDisplayMetrics().widthPixels;

    boolean newState = displayWidth >= minFixedSize; 
    if (fragment == null || newState != navFixedState)
    {
      navFixedState = newState;
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

      // The old fragment is removed in the same transaction, so only one navigation fragment is
      // attached.
      if (fragment != null) ft.remove(fragment);
      fragment = buildNavigationFragment();
      
      // buildNavigationFragment may return null when no builder supplies one; the container then
      // stays empty.
      ViewGroup container = null;
      if (navFixedState)
      {
        container = fixedNav;
        fixedNav.setVisibility(View.VISIBLE);
        drawerNav.setVisibility(View.GONE);
        // In fixed mode the drawer is locked closed so it cannot be swiped open beside the fixed
        // column, and leftover drawer views are cleared.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerNav.removeAllViews();
      }
      else
      {
        container = drawerNav; 
        drawerNav.setVisibility(View.VISIBLE);
        fixedNav.setVisibility(View.GONE);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
      }
      // Added under the tag "navigation" into whichever container matches the current mode.
      if (fragment != null) ft.replace(container.getId(), fragment, "navigation");
      ft.commit();
    }    
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // safeRegister remembers the subscriber, so the base class re-registers it on later resumes
    // and unregisters it in onStop.
    safeRegister(new BackgroundAudioSubscriber());
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // Closing the drawer on pause makes the screen come back with the drawer shut.
    if (drawer.isDrawerOpen(Gravity.LEFT)) drawer.closeDrawer(Gravity.LEFT);
  }

  private void clickDrawer()
  {
    if (drawer.isDrawerOpen(Gravity.LEFT)) drawer.closeDrawer(Gravity.LEFT);
    else drawer.openDrawer(Gravity.LEFT);
  }

  /**
   * Final so that subclass layouts always nest inside the content area instead of replacing the
   * navigation shell.
   */
  @Override
  public final void setContentView(int res)
  {
    getLayoutInflater().inflate(res, content, true);    
  }

  public ViewGroup getBannerContainer()
  {
    return bannerContainer;
  }

  @Override
  public void fixLayout()
  {
    toolbar.invalidate();
    bannerContainer.invalidate();
  }

  private void populateHeaderWidget()
  {
    headerWidgetRight.removeAllViews();
    View widget = buildHeaderWidgetRight();
    // The previous widget is cleared first, so repeated onReady calls do not stack widgets.
    if (widget != null)
    {
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.MATCH_PARENT);
      headerWidgetRight.addView(widget, params);
    }    
  }

  private void populateBreakingWidget()
  {
    breaking.removeAllViews();
    View widget = buildBreakingWidget();
    if (widget != null)
    {
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT);
      breaking.addView(widget, params);
    }
  }

  /**
   * Asks each builder in order and returns the first non-null widget, or null when there are no
   * builders or none supplies one.
   */
  protected View buildHeaderWidgetRight()
  {
    View headerWidget = null;
    for (NavigationComponentBuilder builder : componentBuilders)
    {
      headerWidget = builder.buildHeaderWidget(this);
      if (headerWidget != null) break;
    }
    return headerWidget;
  }

  protected View buildBreakingWidget()
  {
    View breakingWidget = null;
    for (NavigationComponentBuilder builder : componentBuilders)
    {
      breakingWidget = builder.buildBreakingWidget(this);
      if (breakingWidget != null) break;
    }
    return breakingWidget;
  }
  
  protected NewsFragment buildNavigationFragment()
  {
    NewsFragment fragment = null;
    for (NavigationComponentBuilder builder : componentBuilders)
    {
      fragment = builder.buildNavigationFragment(this);
      if (fragment != null) break;
    }
    return fragment;
  }

  /**
   * A preserved activity ignores the click; otherwise the manifest's first display is started as
   * the root.
   */
  public void onLogoClick(View view)
  {
    if (!isPreserved())
    {
      V2Display firstDisplay = getApp().getManifest().Displays.get(0);
      getIntentFactory().startRoot(firstDisplay);
    }
  }

  /**
   * For example, a MaxNavigationItems of 5 gives 5, zero or a negative value gives
   * Integer.MAX_VALUE (no limit), and any exception while reading the manifest gives 7. The result
   * is cached for the activity's lifetime.
   */
  public int getNavLimit()
  {
    if (navLimit == null)
    {
      try
      {
        navLimit = getApp().getManifest().Settings.MaxNavigationItems;
        if (navLimit <= 0) navLimit = Integer.MAX_VALUE;
      }
      catch (Exception e)
      {
        navLimit = NAV_LIMIT_DEFAULT;
      }
    }
    return navLimit;
  }

  public View getToolbar()
  {
    return toolbar;
  }

  public ViewGroup getBreaking()
  {
    return breaking;
  }

  /**
   * Does nothing unless a PLAYING update has set audioDisplayId.
   */
  public void clickAudio()
  {
    if (audioDisplayId != null)
    {
      getIntentFactory().startDisplay(getDisplayManager().getDisplayById(audioDisplayId));
    }
  }

  public void stopAudio()
  {
    Intent intent = new Intent(this, BackgroundAudioService.class);
    startService(intent);
  }

  /**
   * PLAYING shows the button and remembers the display to open. LOADING and STOPPED hide the
   * button and clear the id, so clickAudio does nothing. Any other state leaves both unchanged.
   */
  public void handleAudioUpdate(BackgroundAudioUpdate update)
  {
    switch (update.getState())
    {
      case PLAYING:
        audioDisplayId = update.getDisplayId();
        audio.setVisibility(View.VISIBLE);
        break;

      case LOADING:
      case STOPPED:
        audioDisplayId = null;
        audio.setVisibility(View.GONE);
        break;
    }
  }
  
  /**
   * The null checks let this run even before onCreate has assigned the views.
   */
  @Override
  public void setupFullScreen()
  {
    if (toolbar != null) toolbar.setVisibility(View.GONE);
    if (breaking != null) breaking.setVisibility(View.GONE);
    if (bannerContainer != null) bannerContainer.setVisibility(View.GONE);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
      | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
  }
  
  @Override
  public void resetFullScreen()
  {
    if (toolbar != null) toolbar.setVisibility(View.VISIBLE);
    if (breaking != null) breaking.setVisibility(View.VISIBLE);
    if (bannerContainer != null) bannerContainer.setVisibility(View.VISIBLE);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
      | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
  }
 
  private class BackgroundAudioSubscriber
  {
    @Subscribe
    public void onAudioUpdate(BackgroundAudioUpdate update)
    {
      handleAudioUpdate(update);
    }
  }
}
