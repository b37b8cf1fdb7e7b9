/*
 * Runs a single-activity shell that loads an app manifest, builds a tab bar and a "More" icon grid
 * from its displays, and shows each display as a fragment in one container. Navigation keeps a
 * stack of ViewDisplayIntent entries in step with the fragment back stack, and pushVDI, popVDI and
 * popAllVDI each call updateUI to restyle the title bar and buttons and to request ads. Loading
 * starts after the database callback and runs in AsyncLoadTask in one of three modes: full load, a
 * refresh that keeps the navigation stack, or splash only. onCreate and onRestart only set flags
 * (onRestartFired, mQueuetoRefreshData, mRefreshManifestDisplay, mAppOnRestart), and onResume then
 * acts on them and clears them. Stories and the app itself can be shared by email, Facebook,
 * Twitter or SMS, and each choice is logged as a Flurry event.
 */
package com.norlezo.common.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.comscore.analytics.Census;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.flurry.android.FlurryAgent;
import com.norlezo.common.R;
import com.norlezo.common.display.AlertsSetupActivity;
import com.norlezo.common.display.ManageLocationsActivity;
import com.norlezo.common.feed.manifest.AdStrategy;
import com.norlezo.common.feed.manifest.AdStrategyItem;
import com.norlezo.common.feed.manifest.AppManifest;
import com.norlezo.common.feed.manifest.Displays;
import com.norlezo.common.feed.manifest.ManifestDisplay;
import com.norlezo.common.feed.manifest.RssChannel;
import com.norlezo.common.feed.manifest.ads.AdNetwork;
import com.norlezo.common.feed.manifest.ads.AdRequestStats;
import com.norlezo.common.feed.manifest.ads.AdResolver;
import com.norlezo.common.model.AlertSetupDetail;
import com.norlezo.common.network.DataCache;
import com.norlezo.common.network.NSDatabase;
import com.norlezo.common.utility.StringUtility;
import com.norlezo.common.view.IconGrid;
import com.norlezo.common.view.IconView;
import com.norlezo.common.view.TabBarWidget;

import java.io.File;
import java.net.ResponseCache;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.apache.commons.lang3.StringUtils;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Implements NorleZoApp.IDisplayManager; the Back key and several button handlers go through
 * mApp.getDisplayManager() rather than calling this instance directly.
 */
public class MainActivity extends FragmentActivity implements NorleZoApp.IDisplayManager {

	/*
	 * ACTIVITY IDS
	 */
	private final int ACTIVITY_SORT = 5001;
	private final int ACTIVITY_DEALS_LOCATIONS = 5002;
	private final int ACTIVITY_FB_POST = 5003;

	/*
	 * BUNDLE/MSG KEYS
	 */
	private final int REFRESH_RESTART = 0;
	/**
	 * Values for mQueuetoRefreshData, set by onRestart and used once by onResume: REFRESH_RESTART
	 * runs initialize(false), which rebuilds the navigation stack; REFRESH_RESUME runs
	 * initialize(true), which keeps it; NO_REFRESH does nothing.
	 */
	private final int REFRESH_RESUME = 1;
	private final int NO_REFRESH = 2;
	private final String TAG = "MainActivity";
	public final int ID_ADVIEW = 2001;
	/**
	 * Modes for AsyncLoadTask(int): REFRESHING reloads data but keeps the branding and the
	 * selected tab, SPLASH_PAGE_ONLY only shows the splash for about a second, and FULL_LOAD does
	 * the whole startup.
	 */
	private final int REFRESHING = 0;
	private final int SPLASH_PAGE_ONLY = 1;
	private final int FULL_LOAD = 2;

	private NorleZoApp mApp;
	/**
	 * Built by buildUserInterface; resetUI removes it from the main_tabbar frame and sets it to
	 * null.
	 */
	private TabBarWidget mTabBar;
	private IconGrid mIconGrid;
	/**
	 * The bottom entry is the root display chosen from a tab, and each later entry matches one
	 * transaction on the fragment back stack, which is why popVDI pops both together. It is
	 * created in initialize(false), so it stays null until the database callback has run.
	 */
	private Stack<ViewDisplayIntent> mVDIStack;

	// Ocean ad stuff
	private AdStrategyItem mOceanAdStrategyItem;

	// App info stuff
	private Displays iconGridDisplays;
	private Activity childActivity;

	/**
	 * Set in onCreate and onRestart and cleared at the end of the next onResume, so onResume can
	 * tell a fresh start, a return from the background and a plain resume apart.
	 */
	private boolean onCreateFired;
	private boolean onRestartFired;
	public int mQueuetoRefreshData;
	/**
	 * Set by onRestart when the top entry is a manifest display other than UGC; onResume then
	 * rebuilds that display's fragment once.
	 */
	public boolean mRefreshManifestDisplay;
	/**
	 * Makes processManifest start the Flurry session and ComScore tagging only for the first
	 * manifest this activity instance processes, not on later refreshes.
	 */
	private boolean triggerComScoreTagging;
	/**
	 * True when the manifest's Branding setting DisplaySplashScreenOnResume is "true"; onResume
	 * then runs a splash-only load and clears it.
	 */
	public boolean mAppOnRestart;
	/**
	 * Time in milliseconds of the last push that delayMultitouch accepted.
	 */
	private long mLastManualPushTime = 0;

	private String mAppID;
	private int mSplashDrawableResID;
	private String mAppName;

	/**
	 * Lets a subclass supply its own app ID, splash drawable and app name; mAppID keys the
	 * manifest and cache lookups, and mAppName appears in dialogs and share texts.
	 */
	public MainActivity(String appID, int splashDrawableResID, String appName) {
		super();
		mAppID = appID;
		mSplashDrawableResID = splashDrawableResID;
		mAppName = appName;
	}
	
	/**
	 * Android creates activities through the no-argument constructor, so these defaults apply
	 * unless a subclass passes other values.
	 */
	public MainActivity() {
		this("2", R.drawable.splash, "News Synergy");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		/*
		 * Clear saved instance state to avoid issues with fragments reattaching
		 * to the activity if the activity is reopened after destroying the
		 * activation use the param values from the passed savedInstanceState
		 */
		mApp = (NorleZoApp) getApplication();
		// When the application object still holds a data source and a manifest, the saved state is
		// swapped for an empty bundle, so the framework does not restore old fragments into this
		// new activity. Otherwise the given state is passed through.
		if ((mApp.getDataSource() != null && mApp.getAppManifest() != null)) {
			super.onCreate(new Bundle());
		} else {
			super.onCreate(savedInstanceState);
		}
		setContentView(R.layout.main_container);
		// Nothing is queued at first, and onCreateFired stops the first onResume from treating
		// this start as a return from the background.
		mQueuetoRefreshData = NO_REFRESH;
		mAppOnRestart = false;
		mRefreshManifestDisplay = false;
		onCreateFired = true;
		triggerComScoreTagging = true;

		mApp = (NorleZoApp) getApplication();
		// The Facebook client created here is shared by shareViaFacebook, postFacebookDialog and
		// the authorization result in onActivityResult.
		mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");

		ImageView splashImageView = (ImageView) findViewById(R.id.main_splash_img);
		// The splash covers the screen until a load task hides it, so the database and the
		// manifest can load behind it.
		splashImageView.setImageResource(mSplashDrawableResID);

		// Initialize the database, then continue loading
		NSDatabase.initialize(this, new NSDatabase.OnDatabaseInitialized() {
			@Override
			public void onInitialized(boolean success) {
				// initialize runs whatever the success flag says, so loading goes on even when the
				// database reports a failure.
				initialize();
			}
		});

	}

	/**
	 * Full, non-refreshing start; used as the database callback.
	 */
	public void initialize() {
		initialize(false);
	}

	/**
	 * Setting the default ResponseCache to null removes any process-wide HTTP response cache for
	 * later URL connections. With refreshing false, the method builds a new empty navigation
	 * stack, wires the branding Share and Done buttons and starts a FULL_LOAD task. With
	 * refreshing true, it keeps the stack and the listeners and starts a REFRESHING task.
	 */
	public void initialize(boolean refreshing) {

		// Disable the default response cache
		ResponseCache.setDefault(null);

		if (!refreshing) {
			mVDIStack = new Stack<ViewDisplayIntent>();

			Button brandingShareButton = (Button) findViewById(R.id.branding_share_btn);
			brandingShareButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Shares whatever item the app currently marks as shareable; when there is
					// none, the button does nothing.
					final NorleZoApp.IShareableItem currentStory = mApp.getSharableItem();
					if (currentStory != null) {
						// The index picked in the dialog selects the switch case below, so the
						// order must stay Email, Facebook, Twitter, SMS. Dropping SMS from the end
						// keeps indexes 0 to 2 unchanged.
						CharSequence[] items = { "Email", "Facebook",
								"Twitter", "SMS" };
						try {
							boolean hasSMS = getPackageManager()
									.hasSystemFeature(
											PackageManager.FEATURE_TELEPHONY);
							if (!hasSMS) {
								items = new CharSequence[] { "Email",
										"Facebook", "Twitter" };
							}
						} catch (Exception e) {
							// Something went wrong with the hasSystemFeature
							// check, it's ok to allow share via SMS to continue
							// on if the feature doesn't exist.
						}

						AlertDialog.Builder builder = new AlertDialog.Builder(
								MainActivity.this);
						builder.setTitle("Share");
						builder.setItems(items,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int item) {

										// Each choice is logged as a Story Shared event with its
										// type, title and link; an index outside 0 to 3 is still
										// logged, just without a type.
										TreeMap<String, String> flurryParams = new TreeMap<String, String>();
										switch (item) {
										case 0: // EMAIL
											shareViaEmail(
													currentStory.getTitle(),
													currentStory.getLink());
											flurryParams.put("type", "Email");
											break;
										case 1: // FACEBOOK
											// Posting to Facebook needs a link, so a story without
											// one gets an error dialog instead.
											if (currentStory.getLink() != null) {
												shareViaFacebook(
														currentStory.getLink(),
														currentStory.getTitle(),
														null,
														currentStory
																.getMediaURL(),
														currentStory
																.getImageURL());
											} else {
												alertError("Post to Facebook",
														"Sorry, but Facebook requires a link to the article and this story does not contain one.");
											}
											flurryParams.put("type", "Facebook");
											break;
										case 2: // TWITTER
											// The tweet text is "title: short link"; trimToEmpty
											// turns a null short link into an empty string, so the
											// text never contains "null".
											shareViaTwitter(String
													.format("%s: %s",
															currentStory
																	.getTitle(),
															StringUtils
																	.trimToEmpty(StringUtility
																			.bitlyShorten(currentStory
																					.getLink()))));
											flurryParams
													.put("type", "Twitter");
											break;
										case 3: // SMS
											shareViaSMS(String
													.format("%s: %s",
															currentStory
																	.getTitle(),
															StringUtils
																	.trimToEmpty(StringUtility
																			.bitlyShorten(currentStory
																					.getLink()))));
											flurryParams.put("type", "SMS");
											break;
										default:
											break;
										}

										flurryParams.put("title",
												currentStory.getTitle());
										flurryParams.put("link",
												currentStory.getLink());
										FlurryAgent.onEvent("Story Shared",
												flurryParams);
									}
								});
						AlertDialog alert = builder.create();
						alert.show();
					}
				}
			});

			// Done pops the current display, leaving the full-screen Story or AdPayAd view that
			// shows this button.
			Button brandingDoneButton = (Button) findViewById(R.id.branding_done_btn);
			brandingDoneButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popDisplay();
				}
			});
		}

		new AsyncLoadTask(refreshing ? REFRESHING : FULL_LOAD).execute();
	}

	// SHARE FUNCTIONALLITY
	private void shareViaEmail(String subject, String message) {
		// A plain-text ACTION_SEND goes through a chooser, so the user can pick any app that
		// accepts it, not only email clients.
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
		emailIntent.setType("text/plain");
		startActivity(Intent.createChooser(emailIntent, "Share via Email."));
	}

	private Facebook mFacebook;

	/**
	 * Restores a saved token and expiry from the default shared preferences; a stored expiry of -1
	 * means none was saved, so the restore is skipped. If the session is then valid, the method
	 * posts at once. Otherwise it asks for authorization and posts from the completion callback.
	 */
	private void shareViaFacebook(final String link, final String caption,
			final String description, final String mediaUrl,
			final String imageUrl) {
		
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		String access_token = prefs.getString("access_token", null);
		Long expires = prefs.getLong("access_expires", -1);

		if (access_token != null && expires != -1) {
			mFacebook.setAccessToken(access_token);
			mFacebook.setAccessExpires(expires);
		}

		if (mFacebook.isSessionValid()) {
			postFacebookDialog(link, caption, description, mediaUrl, imageUrl);
		} else {
			// The authorization result comes back through onActivityResult, which forwards it to
			// authorizeCallback.
			mFacebook.authorize(this, new String[] { "publish_stream", },
					-1, new Facebook.DialogListener() {

						@Override
						public void onComplete(Bundle values) {
							// A bundle that holds post_id is handled like an empty one, and
							// nothing is posted.
							if (values.isEmpty()
									|| values.containsKey("post_id")) {
								// Bundle values of length zero == Facebook
								// giving a false AuthorizationException for
								// expired oauth token
							} else {
								// Saving the token and expiry lets the next share reuse the
								// session without asking again.
								String token = mFacebook.getAccessToken();
								long token_expires = mFacebook
										.getAccessExpires();

								SharedPreferences prefs = PreferenceManager
										.getDefaultSharedPreferences(MainActivity.this);
								prefs.edit().putLong("access_expires",
										token_expires).commit();
								prefs.edit().putString("access_token", token)
										.commit();

								// Only this path falls back to the branding default thumbnail when
								// the item has no image; the path with an already valid session
								// posts without one.
								String facebookImageUrl = imageUrl;
								if (facebookImageUrl == null) {
									try {
										facebookImageUrl = mApp
												.getBrandingStoryDefaultThumbUrl();
									} catch (Exception e) {
										Log.i(TAG,
												"Problem loading the imageURL for the default image: "
														+ e.getMessage());
									}
								}

								postFacebookDialog(link, caption, description,
										mediaUrl, facebookImageUrl);
							}
						}

						@Override
						public void onFacebookError(FacebookError e) {
							alertError(
									"Post to Facebook",
									"Sorry, but the Facebook message cannot be posted."
											+ e.getLocalizedMessage());
							e.printStackTrace();
						}

						@Override
						public void onError(DialogError e) {
							alertError(
									"Post to Facebook",
									"Sorry, but the Facebook message cannot be posted."
											+ e.getLocalizedMessage());
							e.printStackTrace();
						}

						@Override
						public void onCancel() {

						}
					});
		}
	}

	/**
	 * Builds the stream.publish parameters: link is always sent, as an empty string when null;
	 * caption and description only when not null; source and picture only when not empty. The
	 * dialog's result is only logged.
	 */
	private void postFacebookDialog(String link, String caption,
			String description, String mediaUrl, String imageUrl) {
		Bundle parameters = new Bundle();
		if (link != null) {
			parameters.putString("link", link);
		} else {
			parameters.putString("link", "");
		}
		if (caption != null) {
			parameters.putString("caption", caption);
		}
		if (description != null) {
			parameters.putString("description", description);
		}
		if (StringUtils.isNotEmpty(mediaUrl)) {
			parameters.putString("source", mediaUrl);
		}
		if (StringUtils.isNotEmpty(imageUrl)) {
			parameters.putString("picture", imageUrl);
		}

		mFacebook.dialog(this, "stream.publish", parameters,
				new Facebook.DialogListener() {

					public void onFacebookError(FacebookError e) {
						alertError(
								"Post to Facebook",
								"Sorry, but the Facebook message cannot be posted."
										+ e.getLocalizedMessage());
						e.printStackTrace();
					}

					public void onError(DialogError e) {
						alertError(
								"Post to Facebook",
								"Sorry, but the Facebook message cannot be posted."
										+ e.getLocalizedMessage());
						e.printStackTrace();
					}

					public void onComplete(Bundle values) {
						final String postId = values.getString("post_id");
						if (postId != null) {
							Log.i("Facebook-Example",
									"Dialog Success! post_id=" + postId);
						} else {
							Log.i("Facebook-Example", "No wall post made");
						}

					}

					public void onCancel() {

					}
				});
	}

	/**
	 * A one-button dialog; Continue just closes it.
	 */
	public void alertError(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title).setMessage(message)
				.setPositiveButton("Continue", null);
		builder.show();
	}

	// Runs a call on a worker thread and waits for its result.
	private <T> T runOffUiThread(Callable<T> call) throws Exception {
		// FutureTask.get blocks the calling thread, which is the UI thread for every caller here,
		// until the worker finishes. An exception thrown by call is rethrown wrapped in an
		// ExecutionException.
		FutureTask<T> task = new FutureTask<T>(call);
		new Thread(task).start();
		return task.get();
	}

	/**
	 * Runs a PIN-based login. It fetches a request token, shows its authorization page in a
	 * WebView with a PIN field, trades the PIN for an access token, and then shows an editable
	 * message dialog that posts the status. A new Twitter instance is made for each call, so no
	 * login is kept between shares.
	 */
	private void shareViaTwitter(final String message) {

		try {

			// Points twitter4j's logging at its null logger factory before the factory is built.
			System.setProperty("twitter4j.loggerFactory",
					"twitter4j.internal.logging.NullLoggerFactory");

			final Twitter twitter = new TwitterFactory().getInstance();
			// The request token is fetched on a worker thread while the caller waits. Any failure
			// here, or while building the dialog, is shown in a toast by the outer catch.
			final RequestToken requestToken = runOffUiThread(new Callable<RequestToken>() {
				public RequestToken call() throws Exception {
					return twitter.getOAuthRequestToken();
				}
			});

			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialog_login_twitter,
					(ViewGroup) findViewById(R.id.login_twitter_dialog));

			final EditText twitterPinEdit = (EditText) layout
					.findViewById(R.id.login_twitter_pin);
			WebView twitterWebView = (WebView) layout
					.findViewById(R.id.login_twitter_web);
			twitterWebView.loadUrl(requestToken.getAuthorizationURL());

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(layout);
			builder.setPositiveButton("Set PIN",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface dialogInterface,
								int what) {
							// Any failure of the token exchange leaves accessToken null, and the
							// user sees the invalid PIN message whatever the cause.
							final String pin = twitterPinEdit.getText()
									.toString();
							AccessToken accessToken = null;
							try {
								accessToken = runOffUiThread(new Callable<AccessToken>() {
									public AccessToken call() throws Exception {
										return twitter.getOAuthAccessToken(
												requestToken, pin);
									}
								});
							} catch (Exception e) {
							}
							if (accessToken == null) {
								alertError("Twitter",
										"Invalid PIN entered. Please try again.");
							} else {
								LayoutInflater inflater = (LayoutInflater) MainActivity.this
										.getSystemService(LAYOUT_INFLATER_SERVICE);
								View layout = inflater
										.inflate(
												R.layout.dialog_send_twitter,
												(ViewGroup) MainActivity.this
														.findViewById(R.id.send_twitter_dialog));

								final EditText twitterMessage = (EditText) layout
										.findViewById(R.id.send_twitter_message);
								// The share text arrives prefilled and can be edited before
								// sending.
								twitterMessage.setText(message);

								AlertDialog.Builder builder = new AlertDialog.Builder(
										MainActivity.this);
								builder.setView(layout);
								builder.setPositiveButton("Send",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialogInterface,
													int what) {
												final String message = twitterMessage
														.getText()
														.toString();
												// An empty message shows a toast, and nothing is
												// posted.
												if (message.length() == 0) {
													Toast.makeText(
															MainActivity.this,
															"Please enter a valid message.",
															Toast.LENGTH_LONG)
															.show();
												} else {
													dialogInterface
															.dismiss();
													try {
														// The returned status is discarded; only a thrown
														// exception is shown, as a toast with its message.
														runOffUiThread(new Callable<Object>() {
															public Object call() throws Exception {
																return twitter.updateStatus(message);
															}
														});
													} catch (Exception e) {
														Toast.makeText(
																MainActivity.this,
																e.getMessage(),
																Toast.LENGTH_LONG)
																.show();
													}
												}
											}
										});
								builder.setNegativeButton("Cancel",
										null);
								AlertDialog alertDialog = builder
										.create();
								alertDialog.show();

								// Forcing to not have the dialog close so we
								// can fail gracefully
								String message = twitterMessage.getText()
										.toString();
								// This message is the prefilled text read just after the send
								// dialog opens; when it is not empty, the PIN dialog is dismissed.
								if (message.length() == 0) {
									Toast.makeText(MainActivity.this,
											"Please enter a valid message.",
											Toast.LENGTH_LONG).show();
								} else {
									dialogInterface.dismiss();
								}
							}
						}
					});
			builder.setNegativeButton("Cancel", null);
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Opens the messaging app through an sms: URI with the text in the sms_body extra. If no
	 * activity takes the intent, startActivity throws and an error dialog is shown.
	 */
	private void shareViaSMS(final String message) {
		try {
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.setData(android.net.Uri.parse("sms:"));
			sendIntent.putExtra("sms_body", message);
			startActivity(sendIntent);
		} catch (Exception e) {
			alertError("Send SMS", "Sorry, but the SMS message cannot be sent.");
		}
	}

	/**
	 * Handles the flags set by onCreate and onRestart in a fixed order: first it reloads the top
	 * display if onRestart asked for that, then it runs any queued data refresh, then it decides
	 * on the splash. A plain resume with neither flag set only reads the splash-on-resume setting.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mApp.setCdnHash();

		// Does refresh (if needed) and adjust for splash image
		if (onCreateFired || onRestartFired) {
			if (onRestartFired) {
				if (mRefreshManifestDisplay) {
					mRefreshManifestDisplay = false;
					// The top entry is dropped from both stacks and rebuilt from its display ID
					// and params. Above the root, the new fragment is added with a back-stack
					// entry so Back still works. At the root, it replaces the old fragment with no
					// back-stack entry, the same way setRootDisplay built it.
					ViewDisplayIntent vdi = mVDIStack.peek();
					if (vdi.getManifestDisplay() != null && vdi.getManifestDisplay().getDisplayID() != null) {
						String displayId = vdi.getManifestDisplay().getDisplayID();
						Map<String, String> params = vdi.getParams();
						boolean saveState = false;
						boolean addToBackStack = false;
						if (mVDIStack.size() > 1) {
							saveState = true;
							addToBackStack = true;
						}
						this.getSupportFragmentManager().popBackStack();
						mVDIStack.pop();
						vdi = buildVDIandLoadFragment(displayId, params, saveState, addToBackStack);
						pushVDI(vdi);
					}
				}
			}
		} else if (mApp != null && mApp.getAppManifest() != null) {
			Map<String, String> brandingSettings;
			// A manifest without Branding settings is treated as an empty map, so the setting is
			// simply absent.
			Map<String, String> dataCapsules = mApp.getAppManifest().getSettings().get("Branding");
			if (dataCapsules != null)
				brandingSettings = dataCapsules;
			else {
				brandingSettings = new HashMap<String, String>();
			}
			if (brandingSettings != null && brandingSettings.get("DisplaySplashScreenOnResume") != null) {
				String displayIconStr = StringUtils.trimToEmpty(brandingSettings.get("DisplaySplashScreenOnResume"));
				if ("true".equals(displayIconStr)) {
					mAppOnRestart = true;
				}
			}
		}

		// Manages refreshing...
		if (mQueuetoRefreshData != NO_REFRESH) {
			// Cleared after use, so each queued refresh runs only once.
			boolean soft = mQueuetoRefreshData == REFRESH_RESUME;
			initialize(soft);
			mQueuetoRefreshData = NO_REFRESH;
		}

		boolean finalShowSplash = true;
		if (mApp != null) {
			// A one-shot flag from the app suppresses the splash and the resume tracking for this
			// resume only, and is reset here. Otherwise, on a resume that does not follow
			// onCreate, a Resume Session event is logged and location updates restart, pairing
			// with stopLocationUpdates in onPause.
			if (mApp.getNoSplashResume()) {
				mApp.setNoSplashResume(false);
				finalShowSplash = false;
			} else if (!onCreateFired) {
				FlurryAgent.onEvent("Resume Session");
				mApp.startLocationUpdates();
			}
		}

		onCreateFired = false;

		onRestartFired = false;

		// Manages splash image...
		if (mAppOnRestart && mQueuetoRefreshData != REFRESH_RESTART
				&& finalShowSplash) {
			new AsyncLoadTask(SPLASH_PAGE_ONLY).execute();
		}
		// Cleared either way, so the setting is read again on each restart.
		mAppOnRestart = false;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// NOTE: this prevents crashing when coming back from activities that
		// launch within the activity UI (paper comments)
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mApp.stopLocationUpdates();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Runs before onStart and onResume when the activity comes back from being stopped. It only
	 * records what onResume should do.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		onRestartFired = true;
		if (mApp != null && mApp.getAppManifest() != null) {
			Map<String, String> brandingSettings;
			Map<String, String> dataCapsules = mApp
					.getAppManifest().getSettings().get("Branding");
			if (dataCapsules != null)
				brandingSettings = dataCapsules;
			else
				brandingSettings = new HashMap<String, String>();
			if (brandingSettings != null
					&& brandingSettings.get("DisplaySplashScreenOnResume") != null) {
				String displayIconStr = StringUtils
						.trimToEmpty(brandingSettings
								.get("DisplaySplashScreenOnResume"));
				if ("true".equals(displayIconStr)) {
					mAppOnRestart = true;
				}
			}
		}

		// A soft refresh is queued when the data source's cookie has expired or the cache reports
		// an unused cached manifest for this app ID.
		if (mApp != null && mApp.getDataSource() != null) {
			if (mApp.getDataSource().isCookieExpired()
					|| mApp.getDataCache().retrieveCachedManifestFlag(mAppID) == DataCache.UNUSED_CACHE_EXISTS) {
				mQueuetoRefreshData = REFRESH_RESUME;
			}
			// The top display is marked for a reload unless it is a UGC display or a display-type
			// entry without a manifest display.
			ViewDisplayIntent vdi = mVDIStack.empty() ? null : mVDIStack.peek();
			if (vdi != null && vdi.getManifestDisplay() != null && vdi.getManifestDisplay().getDisplayID() != null && !"UGC".equals(vdi.getManifestDisplay().getDisplayType())) {
				mRefreshManifestDisplay = true;
			}
		}

		// Nothing on the display stack, so do a full reload
		if (mVDIStack.size() < 1) {
			// This replaces any soft refresh queued above, since there is no stack to keep.
			mQueuetoRefreshData = REFRESH_RESTART;
		}

		mApp.setCdnHash();
	}

	@Override
	public void onStop() {
		super.onStop();

		// Trims the data cache each time the activity stops being visible.
		if (mApp.getDataCache() != null) {
			mApp.getDataCache().cleanupCache();
		}

		FlurryAgent.onEndSession(this);
	}

	/**
	 * Ends the whole process with System.exit after the framework teardown, so no in-memory state
	 * outlives this activity. checkVersionStatus calls this method directly from its dialog
	 * buttons to quit.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.exit(0);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Back with a repeat count of 0, so a held key acts only once, either finishes the activity at
	 * the root or pops one display. At the root, the method returns false after finish, which
	 * leaves the event unconsumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		// Hardware button pressed events
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if (atRootDisplay()) {
				finish();
				consumed = false;
			} else {
				mApp.getDisplayManager().popDisplay();
				consumed = true;
			}
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	/**
	 * Pops only when above the root; popVDI has the same guard.
	 */
	public void onBackClicked(View view) {
		if (mVDIStack.size() > 1) {
			popDisplay();
		}
	}

	/**
	 * Finishes a Sort screen. It pops the Sort entry, then rebuilds the display underneath by
	 * dropping its entry and replacing its fragment with a fresh one, with no back-stack entry, so
	 * the new order shows. The order changes from mApp.getDisplayOrderMods() are saved for that
	 * display, and any sort handler gets the view of the fragment in the container.
	 */
	public void onSaveClicked(View view) {
		// This is hackish, but because there's no good way to get the Fragment
		// via the sort
		mApp.getDisplayManager().popDisplay();
		ViewDisplayIntent vdi = mVDIStack.peek();
		String displayId = vdi.getManifestDisplay().getDisplayID();
		Map<String, String> params = vdi.getParams();
		mVDIStack.pop();
		vdi = buildVDIandLoadFragment(displayId, params, false, false);
		pushVDI(vdi);

		ManifestDisplay topDisplay = this.getTopManifestDisplay();
		mApp.saveDisplayOrder(topDisplay.getDisplayID(),
				mApp.getDisplayOrderMods());

		if (mApp.getSortHandler() != null) {
			mApp.getSortHandler()
					.onSortComplete(
							this.getSupportFragmentManager()
									.findFragmentById(R.id.displayViewContainer)
									.getView());
		}
	}

	/**
	 * Pushes a Sort screen for the current manifest display; the DisplayID parameter names the
	 * display to sort. saveFragmentState true adds the screen over the current fragment instead of
	 * replacing it. Nothing happens when the top entry has no manifest display.
	 */
	public void onSortClicked(View view) {
		ManifestDisplay topDisplay = this.getTopManifestDisplay();
		if (topDisplay != null) {
			TreeMap<String, String> parameters = new TreeMap<String, String>();
			parameters.put("FlurryEventName", topDisplay.getName());
			parameters.put("DisplayName", "Sort");
			parameters.put("DisplayID", topDisplay.getDisplayID());

			mApp.getDisplayManager().pushDisplayType("Sort", parameters,
					topDisplay, true);
		}
	}

	/**
	 * Nothing happens when the top entry has no manifest display.
	 */
	public void onEditLocationClicked(View view) {
		ManifestDisplay topDisplay = this.getTopManifestDisplay();
		if (topDisplay != null) {
			TreeMap<String, String> parameters = new TreeMap<String, String>();
			parameters.put("FlurryEventName", topDisplay.getName());
			parameters.put("DisplayName", "Edit Locations");
			parameters.put("DisplayID", topDisplay.getDisplayID());

			mApp.getDisplayManager().pushDisplayType("DealsLocations",
					parameters, topDisplay);
		}
	}

	/**
	 * Needs a manifest display on top of the stack, because its name is read without a check.
	 */
	public void onSetupClicked(View view) {
		ManifestDisplay topDisplay = this.getTopManifestDisplay();
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		parameters.put("FlurryEventName", topDisplay.getName());
		parameters.put("DisplayName", "Alerts Setup");
		mApp.getDisplayManager().pushDisplayType("AlertsSetup", parameters,
				topDisplay);
	}

	/**
	 * Same precondition as onSetupClicked; pushes the AdPayAdd screen with the current display as
	 * parent.
	 */
	public void onAddClicked(View view) {
		ManifestDisplay topDisplay = this.getTopManifestDisplay();
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		parameters.put("FlurryEventName", topDisplay.getName());
		parameters.put("DisplayName", "New Adpay Ad");
		mApp.getDisplayManager()
				.pushDisplayType("AdPayAdd", parameters, topDisplay);
	}

	/**
	 * Copies each visible row's checkbox state into the adapter's items, then saves the whole list
	 * through the data source. Rows scrolled out of view keep the enabled state their items
	 * already had.
	 */
	public void onUpdateClicked(View view) {
		ListView setupListView = (ListView) this.getSupportFragmentManager()
				.findFragmentById(R.id.displayViewContainer).getView()
				.findViewById(R.id.alerts_setup_listview);
		int childCount = setupListView.getChildCount();
		AlertsSetupActivity.ActivityAdapter adapter = (AlertsSetupActivity.ActivityAdapter) setupListView
				.getAdapter();
		List<AlertSetupDetail> setupDetailList = adapter.getItemList();
		CheckBox setupCheckbox;
		// Only the visible list rows are read. Row i matches the item at the first visible
		// position plus i.
		for (int ctr = 0; ctr < childCount; ctr++) {
			setupCheckbox = (CheckBox) setupListView.getChildAt(ctr)
					.findViewById(R.id.alert_setup_checkbox);
			// For example, with first visible position 4, child 2 updates item 6.
			setupDetailList.get(setupListView.getFirstVisiblePosition() + ctr).setAlertsEnabled(setupCheckbox.isChecked());
		}
		mApp.getDataSource().saveAlertPreferences(setupDetailList);
	}

	/**
	 * Uses the same chooser as the story Share button, but the texts advertise the app and its
	 * store URL, and the App Shared event carries only the type.
	 */
	public void onShareAppClicked(View view) {
		CharSequence[] items = { "Email", "Facebook", "Twitter", "SMS" };

		try {
			boolean hasSMS = getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_TELEPHONY);
			if (!hasSMS) {
				items = new CharSequence[] { "Email", "Facebook", "Twitter" };
			}
		} catch (Exception e) {
			// Something went wrong with the hasSystemFeature check, it's ok to
			// allow share via SMS to continue on if the feature doesn't exist.
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle("Share");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				// Record share in Flurry
				TreeMap<String, String> flurryParams = new TreeMap<String, String>();
				switch (item) {
				case 0: // EMAIL
					shareViaEmail(String.format("Sharing the %s Mobile App",
							mAppName), String.format(
							"Download the %s mobile app here: %s", mAppName,
							mApp.getAppStoreUrl()));
					flurryParams.put("type", "Email");
					break;
				case 1: // FACEBOOK
					// Facebook gets the store URL as the link, plus a caption and a description,
					// with no media and no picture.
					shareViaFacebook(
							mApp.getAppStoreUrl(),
							String.format(
									"The %s mobile app is great. You should try it.",
									mAppName),
							String.format("Download the %s mobile app.",
									mAppName), null, null);
					flurryParams.put("type", "Facebook");
					break;
				case 2: // TWITTER
					shareViaTwitter(String.format(
							"The %s mobile app is great. Download it here: %s",
							mAppName,
							StringUtility.bitlyShorten(mApp.getAppStoreUrl())));
					flurryParams.put("type", "Twitter");
					break;
				case 3: // SMS
					shareViaSMS(String.format(
							"Sharing the %s mobile app. Download it here: %s",
							mAppName,
							StringUtility.bitlyShorten(mApp.getAppStoreUrl())));
					flurryParams.put("type", "SMS");
					break;
				default:
					break;
				}
				FlurryAgent.onEvent("App Shared", flurryParams);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Results for ACTIVITY_DEALS_LOCATIONS are dropped without reaching the superclass. Request
	 * code 32665 goes to the Facebook client, which completes the login started in
	 * shareViaFacebook. Any other result goes to the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.i(TAG,
				String.format("requestCode: %d resultCode: %d", requestCode,
						resultCode));
		if (requestCode != ACTIVITY_DEALS_LOCATIONS) {
			// Facebook authorization result
			if (requestCode == 32665) {
				mFacebook.authorizeCallback(requestCode, resultCode, intent);
			} else {
				super.onActivityResult(requestCode, resultCode, intent);
			}
		}
	}

	// /// VIEW DISPLAY INNER CLASS

	private static class ViewDisplayIntent {
		/**
		 * Null for entries pushed by display type; for those, the type is stored in params under
		 * DisplayType.
		 */
		private ManifestDisplay mDisplay;
		/**
		 * Used when mDisplay is null, for example to choose an ad zone; the More screen's entry
		 * points at its own display.
		 */
		private ManifestDisplay parentDisplay;
		/**
		 * The map handed to the fragment. updateUI also reads DisplayName and DisplayType from it,
		 * and pushDisplay reads AutoAdvanceDisplayID.
		 */
		private Map<String, String> params;
		private boolean relaunchView;

		public boolean isRelaunchView() {
			return relaunchView;
		}

		public void setRelaunchView(boolean relaunchView) {
			this.relaunchView = relaunchView;
		}

		public Map<String, String> getParams() {
			return params;
		}

		public void setParams(Map<String, String> params) {
			this.params = params;
		}

		public ManifestDisplay getParentDisplay() {
			return parentDisplay;
		}

		public void setParentDisplay(ManifestDisplay parentDisplay) {
			this.parentDisplay = parentDisplay;
		}

		public ManifestDisplay getManifestDisplay() {
			return mDisplay;
		}

		public ViewDisplayIntent(ManifestDisplay display,
				Map<String, String> params) {
			mDisplay = display;
			this.params = params;
			relaunchView = false;
		}
	}

	/**
	 * GONE rather than INVISIBLE, so the hidden splash takes no layout space.
	 */
	private void toggleSplashImageView(boolean enabled) {
		final ImageView splashImageView = (ImageView) findViewById(R.id.main_splash_img);
		splashImageView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/**
	 * Picks the mOcean zone for the current screen. The first mOceanAds strategy item found is
	 * cached in mOceanAdStrategyItem and gives the default zone. A zone set on the top manifest
	 * display replaces the default, and for a display-type entry the parent display is used. For
	 * example, with default zone Z and a top display whose zone is empty, the method returns Z. It
	 * returns null when no such strategy item exists.
	 */
	private String getDefaultAdNetworkZone() {
		String zoneId = null;

		if (mOceanAdStrategyItem == null) {
			AdStrategy adStrategy = mApp.getAppManifest().getAdStrategy();
			if (adStrategy.size() > 0) {
				for (AdStrategyItem adStrategyItem : adStrategy) {
					if (adStrategyItem.getType().equals("mOceanAds")) {
						mOceanAdStrategyItem = adStrategyItem;
						break;
					}
				}
			}
		}

		if (mOceanAdStrategyItem != null) {
			zoneId = mOceanAdStrategyItem.getZoneID();
			Log.i(TAG, String.format("Banner Zone ID: %s", zoneId));

			// Peeking an empty stack throws; the catch then logs the error and keeps the default
			// zone.
			try {
				ViewDisplayIntent topVDI = mVDIStack.peek();
				ManifestDisplay topDisplay = topVDI.getManifestDisplay();
				ManifestDisplay parentDisplay = null;
				if (topDisplay == null) {
					parentDisplay = topVDI.getParentDisplay();
				}
				ManifestDisplay displayForAdZone = topDisplay;
				if (topDisplay == null) {
					displayForAdZone = parentDisplay;
				} else if (topDisplay != null
						&& StringUtility.isNullOrEmpty(topDisplay
								.getMOceanZoneID()) && parentDisplay != null) {
					displayForAdZone = parentDisplay;
				}

				if (displayForAdZone != null) {
					if (StringUtils.isEmpty(displayForAdZone.getMOceanZoneID())) {
						Log.i(TAG, displayForAdZone.getName()
								+ " Switch to DEFAULT adZone=" + zoneId);
					} else {
						zoneId = displayForAdZone.getMOceanZoneID();
						Log.i(TAG, displayForAdZone.getName()
								+ " Switch to adZone=" + zoneId);
					}

				}
			} catch (Exception e) {
				Log.i(TAG,
						"Error trying to peek at the stack: " + e.getMessage());
			}
		}
		return zoneId;
	}

	// Tries each ad network in turn until one returns an ad or a newer
	// request preempts this one
	private void initAds(Long kickOffAdRequestMillis) {
		// Runs on a worker thread started by updateUI. Networks are tried in the resolver's order.
		// The index only advances after a failure, and the loop stops at the first ad or when a
		// newer request preempts this one. Each attempt's timing and outcome goes into statsList.
		AdResolver adResolver = mApp.getAdResolver();
		int adNetworkIdx = 0;

		boolean adRetrieved = false;
		boolean preempted = false;

		// Add performance entry for all ad networks
		ArrayList<AdRequestStats> statsList = new ArrayList<AdRequestStats>();

		while (adNetworkIdx < adResolver.getAdNetworkCount() && !adRetrieved
				&& !preempted) {
			AdNetwork adNetwork = adResolver.getAdNetwork(adNetworkIdx);
			AdRequestStats stats = new AdRequestStats(adNetwork.getNetworkId());
			try {
				String zone = null;
				// Only the mOcean network gets a zone, and it is the only one given true as the
				// third argument.
				if ("mOcean".equals(adNetwork.getNetworkName())) {
					zone = getDefaultAdNetworkZone();
				}

				stats.startTimer();
				adRetrieved = adNetwork.retrieveAd(zone,
						mApp.getYourLocation(),
						"mOcean".equals(adNetwork.getNetworkName()));
				stats.stopTimer();

				// Check for preemption
				if (!mApp.adTracking.contains(kickOffAdRequestMillis)
						|| mApp.adTracking.size() - 1 > mApp.adTracking
								.indexOf(kickOffAdRequestMillis)) {
					// The request counts as preempted when its kickoff time has been pruned from
					// adTracking or is no longer the last entry, meaning a newer screen has asked
					// for ads. For example, with adTracking [t1, t2, t3] and kickoff t2, index 1
					// is below size - 1 = 2, so an ad found for t2 is thrown away.
					preempted = true;
					adRetrieved = false;
				}

				stats.recordResult(adRetrieved, preempted);
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(TAG, "Issue retrieving ad from "
						+ adNetwork.getNetworkType() + " network: "
						+ e.getMessage());
				// A thrown error counts as a failure, so the next network is tried.
				stats.stopTimer();
				stats.recordError();
			}

			statsList.add(stats);
			if (adRetrieved || preempted) {

				// Only a retrieved ad is rendered; a preempted request leaves the frame for the
				// newer request.
				if (adRetrieved) {
					updateAdSpace(adNetwork, true);
				}

			} else {
				adNetworkIdx++;
			}
		}

		// Send stats regardless
		mApp.getDataSource().sendAdNetworkResults(adRetrieved, preempted,
				statsList);

		// When every network failed, the ad frame is hidden.
		if (!adRetrieved && !preempted) {
			updateAdSpace(null, false);
		}
	}

	// Updates the ad frame on the UI thread
	private void updateAdSpace(final AdNetwork adNetwork,
			final boolean successful) {
		// View changes must run on the UI thread, and initAds calls this method from a worker
		// thread.
		MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				View v = null;

				if (adNetwork != null) {
					v = adNetwork.renderAdContent(MainActivity.this,
							adNetwork.getAdContent());
				}

				FrameLayout adFrame = (FrameLayout) findViewById(R.id.main_ad);
				adFrame.removeAllViews();
				if (successful) {
					adFrame.setVisibility(View.VISIBLE);
					// The ad fills the width at a fixed height of 50 pixels.
					adFrame.addView(v, new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, 50));
				} else {
					adFrame.setVisibility(View.GONE);
				}
			}
		});
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Close finishes the activity. Reload asks first, then clears the cache and runs a full
		// load, which also rebuilds the navigation stack.
		if (item.getItemId() == R.id.close) {
			finish();
		} else if (item.getItemId() == R.id.reload) {
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle("Refresh Data");
			adb.setMessage("Are you sure you want to refresh the application data? This will clear cache and reload data.");
			adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dlg, int which) {
					mApp.getDataCache().clearCache(true);
					initialize(false);
				}
			});
			adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dlg, int which) {
				}
			});
			adb.show();
		}

		return true;
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	// FRAGMENT DISPLAY LOGIC
	// ////////////////////////////////////////////////////////////////////////////////////////////////////

	private boolean atRootDisplay() {
		// An empty stack or a single entry counts as the root. Any exception, such as a null stack
		// before initialize has run, also counts as the root, so Back then finishes the activity.
		boolean retVal = true;

		try {
			if (mVDIStack.size() <= 1) {
				retVal = true;
			} else {
				retVal = false;
			}
		} catch (Exception e) {
		}

		return retVal;
	}

	/**
	 * Looks up the display by ID. If it is found, the method loads its fragment with the caller's
	 * params plus DisplayID and the display's own settings. The caller's map is changed in place,
	 * or created when null. When the display is unknown, the method returns null and leaves the
	 * fragments alone.
	 */
	private ViewDisplayIntent buildVDIandLoadFragment(String displayID,
			Map<String, String> params, boolean saveFragmentState,
			boolean addToBackStack) {
		ViewDisplayIntent vdi;
		vdi = makeVDIForDisplayID(displayID, params);
		if (vdi == null || vdi.getManifestDisplay() == null) {
			return null;
		}
		Map<String, String> displayParams = new HashMap<String, String>();
		if (vdi.getManifestDisplay().getSettings() != null) {
			displayParams = vdi.getManifestDisplay().getSettings().getSettings();
		}
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("DisplayID", displayID);
		loadFragment(vdi.getManifestDisplay(), params, displayParams,
				saveFragmentState, addToBackStack);
		return vdi;
	}
	
	/**
	 * Starts a new navigation root. Every transaction on the fragment back stack is popped, the
	 * display's fragment replaces what is left with no back-stack entry, and the navigation stack
	 * is reset to this single entry.
	 */
	@Override
	public void setRootDisplay(String displayID) {
		// Store the root display ID for analytical purposes
		mApp.setRootDisplay(displayID);
		
		// Unload the fragment stack
		unloadFragmentStack();

		ViewDisplayIntent vdi = buildVDIandLoadFragment(displayID,
				null, false, false);
		if (vdi != null) {
			setRootVDI(vdi);
		}
	}

	/**
	 * POP_BACK_STACK_INCLUSIVE with a null name pops every back-stack entry.
	 */
	private void unloadFragmentStack() {
		this.getSupportFragmentManager().popBackStack(null,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	/**
	 * saveFragmentState picks add, which keeps the current fragment in the container under the new
	 * one, over replace, which removes it. The same slide animations run on enter, on exit and on
	 * the matching pops.
	 */
	private void loadFragment(ManifestDisplay display,
			Map<String, String> params, Map<String, String> displayParams,
			boolean saveFragmentState, boolean addToBackStack) {

		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_left_enter,
				R.anim.fragment_slide_left_exit,
				R.anim.fragment_slide_left_enter,
				R.anim.fragment_slide_left_exit);
		if (saveFragmentState) {
			ft.add(R.id.displayViewContainer, buildFragmentDisplay(
					display.getDisplayType(), params, displayParams));
		} else {
			ft.replace(R.id.displayViewContainer, buildFragmentDisplay(
					display.getDisplayType(), params, displayParams));
		}
		if (addToBackStack)
			ft.addToBackStack(null);
		ft.commit();
	}

	// Builds up derivative Fragments from definitions in the App Manifest or
	// parameters passed in
	private Fragment buildFragmentDisplay(String displayType,
			Map<String, String> params, Map<String, String> displayParams) {
		// Asks the app for a fragment by display type. Display settings are copied into params
		// first, so a setting overrides a caller param with the same key; for example, params
		// {Foo=1} with settings {Foo=2} give Foo=2 in the arguments bundle. params must not be
		// null whenever displayParams is set, and both callers ensure this.
		Fragment newFragment = mApp.retrieveFragementDisplay(displayType);
		if (newFragment != null) {
			Bundle fragmentBundle = new Bundle();
			if (displayParams != null) {
				for (Map.Entry<String, String> entry : displayParams.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					params.put(key, value);
				}
			}
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					fragmentBundle.putString(key, value);
				}
			}
			newFragment.setArguments(fragmentBundle);
		}
		return newFragment;
	}

	/**
	 * Rejects a push that comes within 1000 ms of the last accepted one. Only accepted pushes move
	 * mLastManualPushTime. For example, with pushes at 0, 600 and 1100 ms, the second is rejected
	 * and the third accepted, because 1100 - 0 is at least 1000.
	 */
	private boolean delayMultitouch() {
		boolean tooSoon;

		long manualPushTime = new Date().getTime();
		if (manualPushTime - mLastManualPushTime < 1000) {
			tooSoon = true;
		} else {
			mLastManualPushTime = manualPushTime;
			tooSoon = false;
		}

		return tooSoon;
	}

	public void pushDisplay(String displayID) {
		pushDisplay(displayID, false, null);
	};

	public void pushDisplay(String displayID, Map<String, String> params) {
		pushDisplay(displayID, false, params);
	}

	public void pushDisplay(String displayID, boolean automated,
			Map<String, String> params) {
		pushDisplay(displayID, automated, params, false);
	};

	/**
	 * Loads the display and records it on the stack, always with a back-stack entry. Automated
	 * pushes skip the one-second check; an auto-advance chain needs this because its second push
	 * comes within the same second.
	 */
	public void pushDisplay(String displayID, boolean automated,
			Map<String, String> params, boolean saveFragmentState) {
		if (automated || !delayMultitouch()) {
			ViewDisplayIntent vdi = buildVDIandLoadFragment(displayID, params,
					saveFragmentState, true);
			if (vdi != null) {
				// Deals displays show the deals ad zone on the edit-location button, when one is
				// set.
				if (vdi.getManifestDisplay().getDisplayType()
						.equalsIgnoreCase("Deals")) {
					if (!StringUtility.isNullOrEmpty(mApp.getDealsAdZone())) {
						// Set edit locations button
						Button locationSelectButton = (Button) findViewById(R.id.nav_editlocation_btn);
						locationSelectButton.setText(mApp.getDealsAdZone());
					}
				}
				pushVDI(vdi);
				// vdi.getParams() is the caller's map, which loading filled with DisplayID and the
				// display's settings; with a null caller map it stays null and there is no
				// auto-advance. An AutoAdvanceDisplayID in it is pushed straight on top, so one
				// tap can open two levels.
				if (vdi.getParams() != null) {
					String autoAdvanceDisplayID = vdi.getParams().get(
							"AutoAdvanceDisplayID");
					if (autoAdvanceDisplayID != null) {
						pushDisplay(autoAdvanceDisplayID, true, null);
					}
				}
			}
		}
	}

	@Override
	public void pushDisplayType(String displayType,
			Map<String, String> parameters) {
		pushDisplayType(displayType, parameters, null);
	};

	@Override
	public void pushDisplayType(String displayType,
			Map<String, String> parameters, ManifestDisplay parentDisplay) {
		pushDisplayType(displayType, parameters, parentDisplay, false);
	}

	/**
	 * Pushes a screen known only by its type, such as Sort or AlertsSetup. Its entry has no
	 * manifest display, so getTopManifestDisplay returns null while it is on top. A throwaway
	 * ManifestDisplay carries the type to loadFragment, DisplayType is added to the params for
	 * updateUI, and no display settings are merged. The one-second check applies with no automated
	 * bypass.
	 */
	@Override
	public void pushDisplayType(String displayType,
			Map<String, String> parameters, ManifestDisplay parentDisplay,
			boolean saveFragmentState) {
		if (!delayMultitouch()) {
			ViewDisplayIntent vdi = makeVDIForDisplayType(displayType,
					parameters);
			if (parentDisplay != null) {
				vdi.setParentDisplay(parentDisplay);
			}
			Map<String, String> displayParams = new HashMap<String, String>();
			if (parameters == null) {
				parameters = new HashMap<String, String>();
			}
			parameters.put("DisplayType", displayType);
			vdi.setParams(parameters);
			ManifestDisplay dummyDisplay = new ManifestDisplay();
			dummyDisplay.setDisplayType(displayType);
			loadFragment(dummyDisplay, parameters, displayParams,
					saveFragmentState, true);
			if (vdi != null) {
				pushVDI(vdi);
			}
		}
	}

	@Override
	public void popDisplay() {
		popVDI();
	};

	// forces reloading app data and assets from the network, called by the UI
	// thread
	@Override
	public void reload() {
		// Drops the tab bar and the icon grid, then runs a full load with the no-argument task,
		// which builds them again and selects the first tab.
		resetUI();
		new AsyncLoadTask().execute();
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	// END OF VIEW DISPLAY INTENT LOGIC
	// ////////////////////////////////////////////////////////////////////////////////////////////////////

	// creates a new view intent when a specific display ID has been selected
	// (for example, displayID=1 pushed when Demo tab is selected)
	private ViewDisplayIntent makeVDIForDisplayID(String displayID,
			Map<String, String> params) {
		// A null ID stands for the More screen, built here as a display named MoreScreen of type
		// More, given the strategy item's More zone and set as its own parent. Any other ID is
		// looked up in the manifest. A lookup that throws is logged and returns null; a lookup
		// that finds nothing gives an entry with a null display, which buildVDIandLoadFragment
		// rejects.
		ViewDisplayIntent vdi = null;
		if (displayID == null) {
			try {
				// More screen
				ManifestDisplay moreDisplay = new ManifestDisplay();

				// Set ad Zone
				if (mOceanAdStrategyItem != null) {
					moreDisplay.setMOceanZoneID(mOceanAdStrategyItem
							.getMoreZoneId());
				}

				moreDisplay.setName("MoreScreen");
				moreDisplay.setDisplayType("More");
				vdi = new ViewDisplayIntent(moreDisplay, null);
				vdi.setParentDisplay(moreDisplay);
			} catch (Exception e) {
				Log.i(TAG,
						"Could not set More ad zone parent display. Possible cause is no Ad Strategy enabled");
			}
		} else {
			try {
				ManifestDisplay display = mApp.getAppManifest().findDisplayID(
						displayID);
				vdi = new ViewDisplayIntent(display, params);
			} catch (Exception e) {
				Log.i(TAG,
						"Encountered an exception while trying to build intent: "
								+ e.getMessage());
			}
		}
		return vdi;
	}

	// Only MultiCat and StoryList are applicable for the refresh. If any single
	// cat feed is stale, only updating that desc
	private boolean shouldDisplayRefresh(ManifestDisplay display) {
		// MultiCat returns true at the first child whose ChannelID maps to a channel whose CDN URL
		// format is not valid in the data cache. StoryList checks its own ChannelID the same way.
		// Any other type, a null display and displays without a ChannelID give false.
		boolean retVal = false;
		if (display != null) {
			if ("MultiCat".equals(display.getDisplayType())) {
				for (ManifestDisplay childDisplay : display.getChildDisplays()) {
					String channelID = childDisplay.getSettings().getSettings()
							.get("ChannelID");
					if (channelID != null) {
						RssChannel rssChannel = mApp.getAppManifest()
								.getChannels().get(channelID);
						if (!mApp.getDataCache().isURLDataCacheValid(
								rssChannel.getCdnUrlFormat())) {
							return true;
						}
					}
				}
			} else if ("StoryList".equals(display.getDisplayType())) {
				String channelID = display.getSettings().getSettings()
						.get("ChannelID");
				if (channelID != null) {
					RssChannel rssChannel = mApp.getAppManifest().getChannels()
							.get(channelID);
					if (!mApp.getDataCache().isURLDataCacheValid(
							rssChannel.getCdnUrlFormat())) {
						retVal = true;
					}
				}
			}
		}
		return retVal;
	}

	/**
	 * Removes from the data cache the feed URL of each channel used by a MultiCat's children or by
	 * a StoryList, with the same lookup as shouldDisplayRefresh.
	 */
	private void cleanUpCachedDisplayFeeds(ManifestDisplay display) {
		if (display != null) {
			if ("MultiCat".equals(display.getDisplayType())) {
				for (ManifestDisplay childDisplay : display.getChildDisplays()) {
					String channelID = childDisplay.getSettings().getSettings()
							.get("ChannelID");
					if (channelID != null) {
						RssChannel rssChannel = mApp.getAppManifest()
								.getChannels().get(channelID);
						mApp.getDataCache().cleanURLFromCache(
								rssChannel.getCdnUrlFormat());
					}
				}
			} else if ("StoryList".equals(display.getDisplayType())) {
				String channelID = display.getSettings().getSettings()
						.get("ChannelID");
				if (channelID != null) {
					RssChannel rssChannel = mApp.getAppManifest().getChannels()
							.get(channelID);
					mApp.getDataCache().cleanURLFromCache(
							rssChannel.getCdnUrlFormat());
				}
			}
		}
	}

	private ViewDisplayIntent makeVDIForDisplayType(String displayType,
			Map<String, String> parameters) {
		ViewDisplayIntent vdi = new ViewDisplayIntent(null, parameters);
		return vdi;
	}

	/**
	 * lastElement is the same entry as peek. Returns null for an empty stack or a display-type
	 * entry.
	 */
	private ManifestDisplay getTopManifestDisplay() {
		ManifestDisplay display;
		if (mVDIStack.size() == 0) {
			display = null;
		} else {
			ViewDisplayIntent vdi = mVDIStack.lastElement();
			display = vdi.getManifestDisplay();
		}
		return display;
	}

	/**
	 * Resets only the navigation stack; setRootDisplay clears the fragment back stack itself.
	 * popAllVDI and pushVDI each call updateUI, so it runs twice here.
	 */
	private void setRootVDI(ViewDisplayIntent vdi) {
		popAllVDI();
		pushVDI(vdi);
	}

	private void updateBackButton() {
		Button backButton = (Button) findViewById(R.id.nav_back_btn);
		// Back shows only above the root, matching popVDI's guard.
		backButton.setVisibility(mVDIStack.size() > 1 ? View.VISIBLE : View.GONE);
	}

	private void updateTitle(String title) {
		TextView tv = (TextView) findViewById(R.id.nav_title);
		tv.setText(title);
	}

	/**
	 * Sets the visibility of the bars and buttons from the top display type. A null type, as for
	 * an empty stack or the More screen, hides every type-specific button. Story and AdPayAd swap
	 * the title bar for a branding bar with Share and Done.
	 */
	private void updateBranding(String displayType) {

		// Display details
		boolean showShareDone = (displayType != null && displayType
				.equals("Story"))
				|| (displayType != null && displayType.equals("AdPayAd"));

		TextView brandingTeaseTextView = (TextView) findViewById(R.id.branding_tease_txt);
		ViewGroup navbarLayout = (ViewGroup) findViewById(R.id.main_navbar);
		Button brandingShareButton = (Button) findViewById(R.id.branding_share_btn);
		Button brandingDoneButton = (Button) findViewById(R.id.branding_done_btn);
		brandingTeaseTextView.setVisibility(showShareDone ? View.GONE
				: View.VISIBLE);

		boolean isShareable = true;
		if (showShareDone && mApp.getSharableItem() != null) {
		}

		brandingShareButton.setVisibility(showShareDone && isShareable ? View.VISIBLE
				: View.GONE);
		brandingDoneButton
				.setVisibility(showShareDone ? View.VISIBLE : View.GONE);
		navbarLayout.setVisibility(showShareDone ? View.GONE : View.VISIBLE);

		// Button bar details

		boolean showSort = (displayType != null && displayType
				.equals("MultiCat"));
		Button sortButton = (Button) findViewById(R.id.nav_sort_btn);
		sortButton.setVisibility(showSort ? View.VISIBLE : View.GONE);

		Button saveButton = (Button) findViewById(R.id.nav_save_btn);
		boolean showSave = (displayType != null && displayType.equals("Sort"));
		saveButton.setVisibility(showSave ? View.VISIBLE : View.GONE);

		Button editLocationButton = (Button) findViewById(R.id.nav_editlocation_btn);
		editLocationButton.setVisibility((displayType != null && displayType.equals("Deals")) ? View.VISIBLE
				: View.GONE);

		Button shareAppButton = (Button) findViewById(R.id.nav_shareapp_btn);
		shareAppButton.setVisibility(displayType != null
				&& displayType.equals("AppInfo") ? View.VISIBLE : View.GONE);

		Button setupButton = (Button) findViewById(R.id.setup_btn);
		setupButton.setVisibility(displayType != null
				&& displayType.equals("AppAlerts") ? View.VISIBLE : View.GONE);

		Button updateButton = (Button) findViewById(R.id.update_btn);
		updateButton
				.setVisibility(displayType != null
						&& displayType.equals("AlertsSetup") ? View.VISIBLE
						: View.GONE);

		Button addButton = (Button) findViewById(R.id.add_btn);
		boolean showAddButton = false;
		if (displayType != null
				&& (displayType.equals("AdPayClassifieds") || displayType
						.equals("AdPayMenu")))
			showAddButton = true;

		// Check to see if UploadServiceEndpoint exists
		Map<String, String> adPay = mApp.getAppManifest()
				.getSettings().get("AdPay");
		// The Add button also needs AdPay settings with PaperID and UploadServiceEndpoint, plus an
		// EnableUpload value other than "false"; a missing EnableUpload hides it. For example,
		// AdPayMenu with EnableUpload "true" shows the button, and with "false" hides it.
		if (adPay != null) {
			if (adPay.get("PaperID") != null
					&& adPay.get("UploadServiceEndpoint") != null) {
				if (adPay.get("EnableUpload") == null) {
					showAddButton = false;
				} else if (adPay.get("EnableUpload") != null
						&& "false".equals(adPay.get("EnableUpload"))) {
					showAddButton = false;
				}
			} else {
				showAddButton = false;
			}
		} else {
			showAddButton = false;
		}

		addButton.setVisibility(showAddButton ? View.VISIBLE : View.GONE);
	}

	/**
	 * Puts the current fragment's location list into edit mode: it hides the notification-city and
	 * search views and shows the nav Save button with a new click listener. Needs a fragment with
	 * those views in displayViewContainer.
	 */
	public void enableLocationSaveButton() {

		View v = this.getSupportFragmentManager()
				.findFragmentById(R.id.displayViewContainer).getView();
		v.findViewById(R.id.notificationCityBtn).setVisibility(View.GONE);
		v.findViewById(R.id.searchcontainer).setVisibility(View.GONE);

		Button saveButton = (Button) findViewById(R.id.nav_save_btn);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ManageLocationsActivity locFragment = (ManageLocationsActivity) MainActivity.this
						.getSupportFragmentManager().findFragmentById(
								R.id.displayViewContainer);
				ListView locList = (ListView) locFragment.getView()
						.findViewById(R.id.item_list);
				ManageLocationsActivity.ActivityAdapter adapter = (ManageLocationsActivity.ActivityAdapter) locList
						.getAdapter();

				// The weather alert city is stored and sent to the server only when it differs
				// from the adapter's choice. The preference goes into NS_AppManifest_cookie, the
				// same preferences AsyncLoadTask reads at startup.
				if (mApp.getWeatherAlertCity() == null
						|| !mApp.getWeatherAlertCity().equals(
								adapter.getWeatherAlertCity())) {
					mApp.setWeatherAlertCity(adapter.getWeatherAlertCity());
					mApp.setPreferenceValue("WeatherAlertCity",
							mApp.getWeatherAlertCity(),
							"NS_AppManifest_cookie");
					mApp.updateServerWeatherAlertCity();
				}

				// Leaving edit mode brings the hidden views back, reloads the list and hides Save
				// again.
				locFragment.getView().findViewById(R.id.searchcontainer)
						.setVisibility(View.VISIBLE);
				locFragment.getView().findViewById(R.id.notificationCityBtn)
						.setVisibility(View.VISIBLE);
				locFragment.updateLocationList();
				findViewById(R.id.nav_save_btn).setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Restyles the screen after every stack change. An empty stack clears the title and the
	 * branding. Otherwise it hides the soft keyboard, sets the title and branding from the top
	 * entry, starts one thread that refreshes the manifest when the cookie has expired and another
	 * that requests ads, and updates Back.
	 */
	private void updateUI() {
		if (mVDIStack.size() == 0) {
			updateBranding(null);
			updateTitle("");
		} else {

			// Close keyboard
			View v = findViewById(R.id.displayViewContainer);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			ViewDisplayIntent topVDI = mVDIStack.peek();

			ManifestDisplay topDisplay = topVDI.getManifestDisplay();
			ManifestDisplay parentDisplay = null;
			if (topDisplay == null) {
				parentDisplay = topVDI.getParentDisplay();
			}

			if (topDisplay != null
					&& "MoreScreen".equals(topDisplay.getName())) {
				updateBranding(null);
				updateTitle("More");
			} else {
				// Manifest displays supply a name and a type; display-type entries have no name
				// and take their type from the DisplayType param. A DisplayName param overrides
				// either name, as the handlers for Sort or Alerts Setup set it.
				String displayName = topDisplay == null ? "" : topDisplay
						.getName();
				String s = topDisplay == null ? topVDI.getParams().get(
						"DisplayType") : topDisplay.getDisplayType();

				if (topVDI.getParams() != null) {
					String dynamicDisplayName = topVDI.getParams().get(
							"DisplayName");
					if (dynamicDisplayName != null) {
						displayName = dynamicDisplayName;
					}
				}
				updateBranding(s);
				updateTitle(displayName);
			}

			// Refresh the manifest if the cookie has expired
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					if (mApp.getDataSource().isCookieExpired()) {
						mApp.getDataSource().retrieveManifest(
								mApp.getDeviceInfo().getDeviceId(), mAppID,
								true, false);
					}
				}
			});
			thread.start();

			// Initialize the ads on the view
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Before requesting ads, prune down list of calls
					if (mApp.adTracking.size() >= 15) {
						mApp.adTracking.remove(0);
					}
					// adTracking holds at most 15 kickoff times, because the oldest is dropped
					// before adding when 15 are already present. initAds compares its own time
					// against the newest entry to detect preemption.
					Long kickOffAdRequestMillis = new Long(new Date().getTime());
					mApp.adTracking.add(kickOffAdRequestMillis);
					initAds(kickOffAdRequestMillis);
				}
			});
			thread.start();

			updateBackButton();
		}
	}

	// /// BEGIN VDI STACK LOGIC

	// methods for managing the view stack
	private void popVDI() {
		// Never pops the root. The stack entry and one back-stack transaction are popped together
		// to keep the two in step; popBackStack is asynchronous, so the fragment changes after
		// this method returns.
		if (mVDIStack.size() >= 2) {
			mVDIStack.pop();
			FragmentManager fm = this.getSupportFragmentManager();
			fm.popBackStack();
			updateUI();
		} 
	}

	/**
	 * Empties only the navigation stack; the caller handles the fragments.
	 */
	private void popAllVDI() {
		while (!mVDIStack.empty()) {
			mVDIStack.pop();
		}
		updateUI();

	}

	/**
	 * Only manifest displays log a Display View event and a page view; display-type entries do
	 * not.
	 */
	private void pushVDI(ViewDisplayIntent vdi) {
		mVDIStack.add(vdi);

		// Record flurry data
		ViewDisplayIntent topVDI = mVDIStack.peek();
		ManifestDisplay topDisplay = topVDI.getManifestDisplay();

		if (topDisplay != null) {
			TreeMap<String, String> flurryParams = new TreeMap<String, String>();
			flurryParams.put("DisplayID", topDisplay.getDisplayID());
			flurryParams.put("DisplayType", topDisplay.getDisplayType());
			flurryParams.put("DisplayName", topDisplay.getName());
			FlurryAgent.onEvent("Display View", flurryParams);
			FlurryAgent.onPageView();
		}

		updateUI();

	}

	/**
	 * Drops the icon grid reference and removes the tab bar from its frame, so buildUserInterface
	 * can add a fresh one.
	 */
	private void resetUI() {
		mIconGrid = null;
		if (mTabBar != null) {
			FrameLayout tabBarFrame = (FrameLayout) findViewById(R.id.main_tabbar);
			FrameLayout.LayoutParams tabBarLayout = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 50);
			tabBarFrame.removeView(mTabBar);
			mTabBar = null;
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	// END OF VDI STACK LOGIC
	// ////////////////////////////////////////////////////////////////////////////////////////////////////

	// buildUserInterface() splits the supported, currently active displays of
	// the AppManifest between the tab bar (the first four) and the icon grid
	// associated with the More tab (the rest)
	private void buildUserInterface() {
		Displays allDisplays = mApp.getAppManifest().getDisplays();
		Displays tabBarDisplays = new Displays();
		iconGridDisplays = new Displays();
		int i = 0;
		for (ManifestDisplay display : allDisplays) {
			if (mApp.isDisplaySupported(display.getDisplayType())) {

				// Check to see if date range is valid
				Date currentDate = new Date();
				// Displays whose start time is still ahead, or whose end time has passed, are
				// skipped and do not count toward the four tab slots.
				if ((display.getStartDateUTC() != null && currentDate
						.getTime() < (display.getStartDateUTC().toMillis(false)))
						|| (display.getEndDateUTC() != null && currentDate
								.getTime() > display.getEndDateUTC().toMillis(
								false))) {
					continue;
				}

				// For example, six eligible displays give four tabs plus a More tab, and two icons
				// in the grid.
				if (i < 4) {
					tabBarDisplays.add(display);
				} else {
					iconGridDisplays.add(display);
				}
				i++;
			}
		}

		// The More tab is added only when the grid has icons.
		mTabBar = buildTabBar(tabBarDisplays, iconGridDisplays.size() > 0);
		FrameLayout tabBarFrame = (FrameLayout) findViewById(R.id.main_tabbar);
		FrameLayout.LayoutParams tabBarLayout = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 50);
		tabBarFrame.removeAllViews();
		tabBarFrame.addView(mTabBar, tabBarLayout);
	}

	/**
	 * The tab bar is the frame's only child, because buildUserInterface clears the frame before
	 * adding it.
	 */
	private void selectFirstTab() {
		ViewGroup tabbar = (ViewGroup) findViewById(R.id.main_tabbar);
		TabBarWidget tabBarWidget = (TabBarWidget) tabbar.getChildAt(0);
		tabBarWidget.selectTab(0);
	}

	/**
	 * Each tab carries its display ID as user info, and selecting a tab makes that display the new
	 * root. The More tab uses a bundled icon and gets no user info.
	 */
	private TabBarWidget buildTabBar(Displays displays, boolean addMoreTab) {
		TabBarWidget tabBar = new TabBarWidget(this);
		ArrayList<IconView> iconViews = new ArrayList<IconView>();
		for (ManifestDisplay display : displays) {
			IconView iconView = new IconView(this, 30, 30, false, true);
			iconView.setIconBitmap(mApp.getAssetManager().getAssetID(
					display.getIconAssetID(), "tab"));
			iconView.setLabel(display.getName());
			iconView.setUserInfo(display.getDisplayID());
			iconViews.add(iconView);
		}
		if (addMoreTab) {
			IconView iconView = new IconView(this, 30, 30, false, true);
			iconView.setIconBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.nav_more_btn));
			iconView.setLabel("More");
			iconViews.add(iconView);
		}
		tabBar.setIconViews(iconViews);
		tabBar.setOnIconSelectedListener(new IconGrid.OnIconSelectedListener() {
			@Override
			public void onIconSelected(IconView iconView) {
				setRootDisplay(iconView.getUserInfo());
			}
		});
		return tabBar;
	}

	/**
	 * Builds the More screen's grid from the displays that did not fit on the tab bar. Selecting
	 * an icon pushes its display above the More screen and clears the icon's selected state.
	 */
	public IconGrid buildIconGrid() {
		IconGrid iconGrid = new IconGrid(this);
		iconGrid.setBackgroundColor(Color.WHITE);

		ArrayList<IconView> iconViews = new ArrayList<IconView>();
		for (ManifestDisplay display : iconGridDisplays) {
			IconView iconView = new IconView(this, 40, 40, true, false);
			iconView.setIconBitmap(mApp.getAssetManager().getAssetID(
					display.getIconAssetID()));
			iconView.setLabel(display.getName());
			iconView.setUserInfo(display.getDisplayID());
			iconViews.add(iconView);
		}

		// Pad the last row with invisible icons
		int numColumns = 3;
		// For example, five icons get one invisible filler, giving two full rows of three.
		while (iconViews.size() % numColumns != 0) {
			IconView iconView = new IconView(this, 40, 40, true, false);
			iconView.setVisibility(View.INVISIBLE);
			iconViews.add(iconView);
		}

		iconGrid.setNumColumns(numColumns);
		iconGrid.setIconViews(iconViews);
		iconGrid.setOnIconSelectedListener(new IconGrid.OnIconSelectedListener() {
			@Override
			public void onIconSelected(IconView iconView) {
				pushDisplay(iconView.getUserInfo());
				iconView.setSelected(false);
			}
		});
		return iconGrid;
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	// ASYNC LOADING THREAD CLASS
	// ////////////////////////////////////////////////////////////////////////////////////////////////////

	private class AsyncLoadTask extends AsyncTask<Void, AppManifest, AppManifest> {

		/**
		 * Created in onPreExecute for the loading modes, not for splash-only runs.
		 */
		ProgressDialog mProgressDialog;
		/**
		 * The NS_AppManifest_cookie preferences, also set only outside splash-only mode;
		 * doInBackground and setPreferenceValues need them.
		 */
		SharedPreferences settings;
		/**
		 * Set once doInBackground has loaded the cached manifest. Whichever of onProgressUpdate
		 * and onPostExecute first sees it set processes the manifest and clears it, so the
		 * manifest is processed at most once per task.
		 */
		boolean expectManifest;
		boolean refreshing;
		boolean splashPageOnly;

		// Constructor for cases when data doesn't need to be reloaded
		public AsyncLoadTask(int loadInt) {
			// loadInt is one of REFRESHING, SPLASH_PAGE_ONLY or FULL_LOAD; FULL_LOAD leaves both
			// flags false.
			refreshing = loadInt == REFRESHING;
			splashPageOnly = loadInt == SPLASH_PAGE_ONLY;
		}

		// Constructor for cases for initial load, re-load from nav
		public AsyncLoadTask() {
			refreshing = false;
			splashPageOnly = false;
		}
		
		/**
		 * Runs on the UI thread before the background work. The splash always shows. The loading
		 * modes also read the preferences, show a cancelable progress dialog and prepare the app
		 * object (version check, device IDs, user agent) before doInBackground needs them.
		 */
		@Override
		protected void onPreExecute() {
			toggleSplashImageView(true);
			if (!splashPageOnly) {

				settings = getSharedPreferences("NS_AppManifest_cookie", 0);
				mProgressDialog = ProgressDialog.show(MainActivity.this,
						mAppName, "Updating...", true);
				mProgressDialog.setCancelable(true);
				expectManifest = false;
				
				mApp.initialize(mAppID, MainActivity.this);
				mApp.versionNumberCheck();
				mApp.getDeviceUDID();
				mApp.getHTTPUserAgent();
				mApp.loadDeviceId();
			}
		}

		@Override
		protected AppManifest doInBackground(Void... voids) {
			if (!splashPageOnly) {
				// Session variables come from the stored preferences; then the cache flags decide
				// how the manifest and the ad strategy load from their cache files.
				mApp.getDataSource().loadSessionVariables(settings);
				int cachedManifestFlag = mApp.getDataCache()
						.retrieveCachedManifestFlag(mAppID);
				int cachedAdStrategyFlag = mApp.getDataCache()
						.retrieveCachedAdStrategyFlag(mAppID);

				// Check for stored locations from old paradigm
				mApp.checkForStoredLocations();

				// Load existing manifest and ad strategy
				mApp.loadManifest(cachedManifestFlag, mApp.getDataCache()
						.getManifestCacheFile());
				mApp.loadAdStrategy(cachedAdStrategyFlag,
						mApp.getDataCache().getAdStrategyCacheFile());

				// Publish the cached manifest, then request fresh copies
				expectManifest = true;
				// The cached manifest is published before the network requests, so it can be shown
				// while fresh copies load.
				if (cachedManifestFlag == DataCache.CACHE_OK_EXPIRED_COOKIE
						|| cachedAdStrategyFlag != DataCache.NO_CACHE) {
					publishProgress(mApp.getAppManifest());

					// Initiate an updated copy of the manifest
					if (cachedManifestFlag == DataCache.CACHE_OK_EXPIRED_COOKIE) {
						mApp.loadManifest(DataCache.RETRIEVE_SESSION_VARS, null);

					}

					// Request an update to refresh the ads
					if (cachedAdStrategyFlag != DataCache.NO_CACHE) {
						mApp.loadAdStrategy(DataCache.NO_CACHE,
								mApp.getDataCache().getAdStrategyCacheFile());
					}
				}

				// With no stored alert city and no reset requested, the city comes from server
				// alerts of type BelviLia, and the last match wins if several match. A stored city
				// is used as is; the "0" default is never reached, because the value was just
				// found to be non-empty.
				if (StringUtils.isEmpty(settings.getString("WeatherAlertCity",
						""))) {
					if (!mApp.getResetWeatherAlertCity()) {
						List<AlertSetupDetail> alertDetails = mApp
								.retrieveServerAlerts();
						if (alertDetails != null) {
							for (AlertSetupDetail detail : alertDetails) {
								if (detail.getType().equals("BelviLia")) {
									mApp.setWeatherAlertCity(detail
											.getCondition());
								}
							}
						}
					}
				} else {
					mApp.setWeatherAlertCity(settings.getString(
							"WeatherAlertCity", "0"));
				}

			} else {
				// Wait until about 1 second has passed
				long timer = new Date().getTime();
				long newTime = new Date().getTime();
				// A busy loop rather than a sleep; it keeps this worker thread running for the
				// whole second.
				while ((newTime - timer) < 1000) {
					newTime = new Date().getTime();
				}
			}

			// Return the manifest for the single load scenario
			return mApp.getAppManifest();
		}

		/**
		 * Does the same three steps as onPostExecute when expectManifest is still set, and clears
		 * the flag so they do not run twice.
		 */
		protected void onProgressUpdate(AppManifest manifest) {
			if (expectManifest) {
				expectManifest = false;
				processManifest(manifest);
				initUserInterface();
				dismissDialog();
			}
		}

		@Override
		protected void onPostExecute(AppManifest manifest) {
			// Splash-only runs just hide the splash. Otherwise the manifest is processed if that
			// has not happened yet; if it has, only the preferences are saved.
			if (!splashPageOnly) {
				if (expectManifest) {
					expectManifest = false;
					processManifest(manifest);
					initUserInterface();
					dismissDialog();
				} else {
					setPreferenceValues();
				}

			} else {
				toggleSplashImageView(false);
			}
		}

		/**
		 * SoftFail shows a non-cancelable notice but returns true, so the splash is hidden.
		 * HardFail returns false, so the splash stays up behind its dialog. Both dialogs' buttons
		 * call onDestroy, which ends the process, and Upgrade first opens the store URL. Any other
		 * status returns true with no dialog.
		 */
		private boolean checkVersionStatus() {
			boolean retVal = true;
			if ("SoftFail".equals(mApp.getVersionStatus())) {

				AlertDialog.Builder adb = new AlertDialog.Builder(
						MainActivity.this);
				adb.setTitle("Old version detected");
				adb.setCancelable(false);
				adb.setMessage("You are using an older version of this app.  Please upgrade to the latest version in your preferred app store.");
				adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dlg, int which) {
						// Ok quits the app even though this version is still allowed to run.
						onDestroy();
					}
				});
				adb.setNeutralButton("Upgrade", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dlg, int which) {
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(mApp.getAppStoreUrl()));
						startActivity(browserIntent);
						onDestroy();
						finish();

					}
				});
				adb.show();
			} else if ("HardFail".equals(mApp.getVersionStatus())) {
				AlertDialog.Builder adb = new AlertDialog.Builder(
						MainActivity.this);
				adb.setTitle("Unsupported version detected");
				adb.setCancelable(false);
				adb.setMessage("This version of the app is no longer supported.  Please upgrade to the latest version in your preferred app store.");
				adb.setPositiveButton("Close", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dlg, int which) {
						onDestroy();
						finish();
					}
				});
				adb.setNeutralButton("Upgrade", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dlg, int which) {
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(mApp.getAppStoreUrl()));
						startActivity(browserIntent);
						onDestroy();
						finish();

					}
				});
				adb.show();
				retVal = false;
			}
			return retVal;
		}

		/**
		 * A null manifest means loading failed: the cached copy is deleted so the next start
		 * fetches a new one, and an error dialog closes the activity. Otherwise the preferences
		 * are saved, the locations are set up, and for the first manifest of this activity Flurry
		 * and ComScore start from the Reporting settings. ComScore starts only when both of its
		 * values are present.
		 */
		private void processManifest(AppManifest manifest) {
			if (manifest == null) {
				File cacheFile = new File(getApplicationContext().getCacheDir(),
						mAppID + "_AppManifest");
				if (cacheFile.exists()) {
					Log.i(TAG,
							"Deleting cached AppManifest due to an issue loading it");
					cacheFile.delete();
				}

				AlertDialog.Builder adb = new AlertDialog.Builder(
						MainActivity.this);
				adb.setTitle("Network Error");
				adb.setMessage("Unable to initialize News Synergy.\n\nPlease check your network connection and try again.");
				adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dlg, int whcih) {
						finish();
					}
				});
				adb.show();
			} else { // Now that app manifest is loaded, set some preferences
				setPreferenceValues();
				mApp.initializeLocations();
				if (triggerComScoreTagging) {
					triggerComScoreTagging = false;

					// Initiate reporting tools
					Map<String, String> reporting = mApp
							.getAppManifest().getSettings().get("Reporting");

					// Start up Flurry session
					FlurryAgent.onStartSession(MainActivity.this,
							reporting.get("FlurryAndroidKey"));
					FlurryAgent.onEvent("New Session");

					// Start ComScore tagging
					if (reporting.get("ComScoreC2Value") != null
							&& reporting.get("ComScoreSecretCode") != null) {
						Census.getInstance().notifyStart(
								getApplicationContext(),
								reporting.get("ComScoreC2Value"),
								reporting.get("ComScoreSecretCode"));
					}
				}
			}
		}

		/**
		 * Writes the version status, the cookie, the data source's dates as RFC 3339 strings, the
		 * weather alert city and the weather auth token into the same preferences that
		 * doInBackground passes to loadSessionVariables. Null dates are left as they were, not
		 * cleared.
		 */
		private void setPreferenceValues() {
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("versionStatus", mApp.getVersionStatus());
			editor.putString("cookie", mApp.getDataSource().getCookie());
			if (mApp.getDataSource().getCachedDate() != null) {
				editor.putString("cached_date", mApp.getDataSource()
						.getCachedDate().format3339(false));
			}
			if (mApp.getDataSource().getLastModifiedDate() != null) {
				editor.putString("last_modified", mApp.getDataSource()
						.getLastModifiedDate().format3339(false));
			}
			if (mApp.getDataSource().getAdStrategyLastModDate() != null) {
				editor.putString("adstrat_last_mod", mApp.getDataSource()
						.getAdStrategyLastModDate().format3339(false));
			}
			if (mApp.getDataSource().getExpiresDate() != null) {
				editor.putString("expiration", mApp.getDataSource()
						.getExpiresDate().format3339(false));
			}
			if (mApp.getWeatherAlertCity() != null) {
				editor.putString("WeatherAlertCity",
						mApp.getWeatherAlertCity());
			}
			editor.putString("x-belvilia-authtoken", mApp
					.getWeatherProvider().getWxCAuthToken());
			editor.commit();
		}

		/**
		 * A refresh only rebuilds the tab bar. The logo, tease text, title bar color and first-tab
		 * selection are set only on a full load, so a refresh keeps the user's current screen.
		 */
		private void initUserInterface() {
			if (!refreshing) {
				ImageView logoImageView = (ImageView) findViewById(R.id.app_logo_image_view);
				logoImageView.setImageBitmap(mApp.getBrandingLogo());
				TextView teaseTextView = (TextView) findViewById(R.id.branding_tease_txt);
				teaseTextView.setText(mApp.getBrandingTease());
				View navbar = findViewById(R.id.main_navbar);
				navbar.setBackgroundColor(mApp.getAppManifest().getSettings()
						.getBrandingColorOfType("TitleBarColorHex"));
			}
			buildUserInterface();
			if (!refreshing) {
				selectFirstTab();
			}
		}

		/**
		 * Closes the progress dialog, then hides the splash unless the version status is a hard
		 * fail.
		 */
		private void dismissDialog() {
			mProgressDialog.dismiss();
			if (checkVersionStatus()) {
				toggleSplashImageView(false);

			}
		}
	} // end of AsyncLoadTask class

}
