/*
 * Shows a VAST non-linear creative as an overlay sized from the first NonLinear of the ad's first
 * creative and positioned by the configured placement and margin percentage. GIF creatives are
 * wrapped in HTML, written to a local file and loaded into a WebView; other types are downloaded
 * on a background thread, scaled and shown in an ImageView. When the content is attached
 * (onPageFinished or loadImageView), the overlay starts the duration timer, reports creativeView
 * and start, and adds the close button if the ad allows dismissal. The timer reports each quartile
 * once and then complete, and closes the overlay. Results go to NonLinearOverlayCallback, which
 * must be set before content finishes loading because every path calls it without a null check.
 */
package com.garvevo.mobilesdk.publisher.vast.player.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvevo.mobilesdk.commons.log.SDKLogger;
import com.garvevo.mobilesdk.commons.threading.SafeRunnable;
import com.garvevo.mobilesdk.publisher.adprovider.net.request.http.HttpRequester;
import com.garvevo.mobilesdk.publisher.bridge.controllers.Controller;
import com.garvevo.mobilesdk.publisher.bridge.controllers.HtmlFileRepository;
import com.garvevo.mobilesdk.publisher.vast.BaseVideoConfiguration;
import com.garvevo.mobilesdk.publisher.vast.model.Ad;
import com.garvevo.mobilesdk.publisher.vast.model.creatives.NonLinear;
import com.garvevo.mobilesdk.publisher.vast.model.creatives.NonLinearAds;
import com.garvevo.mobilesdk.publisher.vast.model.creatives.TrackingEventType;
import com.garvevo.mobilesdk.publisher.vast.model.creatives.resources.StaticResource;

import java.io.File;
import java.io.FileWriter;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.HttpResponse;

public class NonLinearOverlay extends RelativeLayout {

    private static final SDKLogger LOGGER = SDKLogger.getInstance(NonLinearOverlay.class);

    /**
     * {0} receives the HTML-encoded image URI; the body is transparent and marginless so only the
     * centred image shows.
     */
    private static final String GIF_AD_HTML = "<html><body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" height=\"100%\" width=\"100%\" style=\"background-color: transparent;\"><center><img src=\"{0}\"/></center></body></html>";
    /**
     * Same page with the image wrapped in a link to {1}, the encoded click-through URL, so a tap
     * goes through shouldOverrideUrlLoading.
     */
    private static final String GIF_AD_WITH_CLICKTHROUGH_HTML = "<html><body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" height=\"100%\" width=\"100%\" style=\"background-color: transparent;\"><center><a href=\"{1}\"><img src=\"{0}\"/></a></center></body></html>";

    private static final int DEFAULT_START_TIME = 0;

    private static final int DEFAULT_DURATION_TIME = 10;

    private NonLinearOverlayCallback nonLinearOverlayCallback;

    private DisplayMetrics metrics;
    private WindowManager windowManager;

    private Ad ad;

    private Controller.Dimensions videoViewDimensions;
    private BaseVideoConfiguration videoConfiguration;

    /**
     * Computed once in initOverlay and applied to this view, so the parent places the overlay by
     * these rules and margins.
     */
    private RelativeLayout.LayoutParams layoutInParent;

    private NonLinearCloseButton nonLinearCloseButton;
    private NonLinearOverlayClock closeTimer;

    private NonLinearAds nonLinearAds;

    private int width;
    private int height;

    public NonLinearOverlay(Context context, Ad ad, Controller.Dimensions videoViewDimensions, BaseVideoConfiguration videoConfiguration) {
        super(context);

        this.videoViewDimensions = videoViewDimensions;
        this.videoConfiguration = videoConfiguration;

        metrics = new DisplayMetrics();
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        this.ad = ad;
        // Assumes the first creative of the inline ad is the NonLinearAds block; the cast throws
        // otherwise.
        this.nonLinearAds = (NonLinearAds) ad.getInLine().getCreatives().get(0);

        initOverlay();
    }

    public void setNonLinearOverlayCallback(NonLinearOverlayCallback nonLinearOverlayCallback) {
        this.nonLinearOverlayCallback = nonLinearOverlayCallback;
    }

    public Ad getAd() {
        return ad;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void startTimer() {
        // Duration is configured in seconds and converted to milliseconds, e.g. 10 s gives 10000
        // ms and a quarter unit of 2500 ms.
        long duration = nonLinearAds.getNonLinearConfig().getDuration() * 1000;
        final long durationUnit = duration/4;

        // Pending quartile events; reportEvent removes each one, so no quartile is reported twice.
        final Set<TrackingEventType> events = new HashSet<TrackingEventType>();
        events.add(TrackingEventType.thirdQuartile);
        events.add(TrackingEventType.midpoint);
        events.add(TrackingEventType.firstQuartile);


        // The null check keeps repeated load callbacks from starting a second clock.
        if (closeTimer == null) {

            // create close timer
            closeTimer = new NonLinearOverlayClock(duration) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // The branches test from the latest quartile down and first report any earlier
                    // ones still pending. For example, with units of 2500 ms, a first tick at 7600
                    // ms elapsed reports firstQuartile, midpoint and thirdQuartile in that order.
                    long elapsedTime = duration - millisUntilFinished;
                    LOGGER.d("onTick: " + millisUntilFinished + "; elapsed: " + elapsedTime);
                    // check for tracking events
                    if ((elapsedTime >= durationUnit*3) && (events.contains(TrackingEventType.thirdQuartile))) {
                        if (events.contains(TrackingEventType.firstQuartile)) {
                            reportEvent(TrackingEventType.firstQuartile);
                        }
                        if (events.contains(TrackingEventType.midpoint)) {
                            reportEvent(TrackingEventType.midpoint);
                        }
                        reportEvent(TrackingEventType.thirdQuartile);
                    } else if ((elapsedTime >= durationUnit*2) && (events.contains(TrackingEventType.midpoint))) {
                        if (events.contains(TrackingEventType.firstQuartile)) {
                            reportEvent(TrackingEventType.firstQuartile);
                        }
                        reportEvent(TrackingEventType.midpoint);
                    } else if ((elapsedTime >= durationUnit) &&(events.contains(TrackingEventType.firstQuartile))) {
                        reportEvent(TrackingEventType.firstQuartile);
                    }
                }

                // Removes the event before calling back, so a re-entrant tick cannot report it
                // again.
                private void reportEvent(TrackingEventType event) {
                    events.remove(event);
                    LOGGER.d("Reached: " + event);
                    nonLinearOverlayCallback.onTrackingEvent(event, NonLinearOverlay.this);
                }

                // On finish, any quartiles the ticks missed are reported in order before complete,
                // so the sequence stays ordered even for very short durations.
                @Override
                public void onFinish() {
                    // check for tracking events
                    if (events.contains(TrackingEventType.firstQuartile)) {
                        reportEvent(TrackingEventType.firstQuartile);
                    }
                    if (events.contains(TrackingEventType.midpoint)) {
                        reportEvent(TrackingEventType.midpoint);
                    }
                    if (events.contains(TrackingEventType.thirdQuartile)) {
                        reportEvent(TrackingEventType.thirdQuartile);
                    }

                    LOGGER.d("Reached: " + TrackingEventType.complete);
                    nonLinearOverlayCallback.onTrackingEvent(TrackingEventType.complete, NonLinearOverlay.this);
                    // The field is cleared before close() so close does not try to stop the clock
                    // that has just finished.
                    closeTimer = null;
                    close();
                }
            };
            closeTimer.start();
        }
    }

    /**
     * Shared by timer completion, the close button and stop(): it stops the clock and the close
     * button, then tells the callback the overlay closed.
     */
    private void close() {
        if (closeTimer != null) {
            closeTimer.stop();
            closeTimer = null;
        }

        if (nonLinearCloseButton != null) {
            nonLinearCloseButton.stop();
        }

        nonLinearOverlayCallback.onClose(NonLinearOverlay.this);
    }

    public void stop() {
        LOGGER.d("stop called");
        close();
    }

    public void pause() {
        LOGGER.d("pause called");
        if (nonLinearCloseButton != null) {
            nonLinearCloseButton.pause();
        }

        if (closeTimer != null) {
            closeTimer.pause();
        }
    }

    /**
     * Resuming calls start() again on the existing clock; if the timer has not been created yet,
     * only the close button is resumed.
     */
    public void resume() {
        LOGGER.d("resume called");
        if (nonLinearCloseButton != null) {
            nonLinearCloseButton.resume();
        }

        if (closeTimer != null) {
            closeTimer.start();
        }
    }

    private void initOverlay() {
        NonLinear nonLinear = (NonLinear)nonLinearAds.getNonLinears().get(0);

        // Converts the creative's dp size to truncated pixels, e.g. 320 at density 1.5 gives 480.
        width = (int) (metrics.density * nonLinear.getWidth());
        height = (int) (metrics.density * nonLinear.getHeight());

        layoutInParent = new RelativeLayout.LayoutParams(width, height);

        // form margins
        switch (nonLinearAds.getNonLinearConfig().getPlacement()) {
        // Each placement pins one parent edge and centres on the other axis; the margin is a
        // percentage of the video view dimension on the pinned axis.
        case BOTTOM:
            layoutInParent.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutInParent.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if ((nonLinearAds.getNonLinearConfig().getPercentOfMargin()) != 0 && (videoViewDimensions.height > 0)) {
                // Integer maths multiplies before dividing, e.g. 7 percent of a 250 px high video
                // gives 1750 / 100 = 17 px; the margin is skipped when the percentage is 0 or the
                // video height is not positive.
                layoutInParent.bottomMargin = nonLinearAds.getNonLinearConfig().getPercentOfMargin() * videoViewDimensions.height/100;
            }
            break;
        case LEFT:
            layoutInParent.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutInParent.addRule(RelativeLayout.CENTER_VERTICAL);
            if ((nonLinearAds.getNonLinearConfig().getPercentOfMargin()) != 0 && (videoViewDimensions.width > 0)) {
                layoutInParent.leftMargin = nonLinearAds.getNonLinearConfig().getPercentOfMargin() * videoViewDimensions.width/100;
            }
            break;
        case RIGHT:
            layoutInParent.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutInParent.addRule(RelativeLayout.CENTER_VERTICAL);
            if ((nonLinearAds.getNonLinearConfig().getPercentOfMargin()) != 0 && (videoViewDimensions.width > 0)) {
                layoutInParent.rightMargin = nonLinearAds.getNonLinearConfig().getPercentOfMargin() * videoViewDimensions.width/100;
            }
            break;
        case TOP:
            layoutInParent.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutInParent.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if ((nonLinearAds.getNonLinearConfig().getPercentOfMargin()) != 0 && (videoViewDimensions.height > 0)) {
                layoutInParent.topMargin = nonLinearAds.getNonLinearConfig().getPercentOfMargin() * videoViewDimensions.height/100;
            }
            break;
        default:
            break;
        }

        this.setLayoutParams(layoutInParent);

        // Starts the content load; for both creative types the view is attached later, not within
        // the constructor.
        initStaticContent(nonLinear);

    }

    private void initCloseButton() {
        // -1 seconds-until-dismissible means the ad gets no close button at all.
        if (nonLinearAds.getNonLinearConfig().getSecondsUntilDismissible() != -1) {
            nonLinearCloseButton = new NonLinearCloseButton(getContext(), nonLinearAds.getNonLinearConfig(), videoConfiguration);
            RelativeLayout.LayoutParams closeBtnLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            closeBtnLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeBtnLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            nonLinearCloseButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LOGGER.d("Close button pressed");
                    // close() fires onClose before the close tracking event is reported.
                    close();
                    nonLinearOverlayCallback.onTrackingEvent(TrackingEventType.close, NonLinearOverlay.this);
                }
            });

            this.addView(nonLinearCloseButton, closeBtnLayout);
        }
    }

    private void initStaticContent(NonLinear nonLinear) {

        StaticResource staticResource = (StaticResource) nonLinear.getResource();

        // Any creative type containing "gif", such as "image/gif", goes through the WebView so the
        // animation plays; everything else is decoded as a still bitmap.
        if (staticResource.getCreativeType().contains("gif")) {
            try  {
                LOGGER.d("Loading gif into html.");
                String html;
                // The click-through variant is used only when the URL is non-null and non-empty.
                if ((nonLinear.getNonLinearClickThrough() != null) && (nonLinear.getNonLinearClickThrough().length() > 0)) {
                    html = MessageFormat.format(GIF_AD_WITH_CLICKTHROUGH_HTML, TextUtils.htmlEncode(String.valueOf(staticResource.getUri())), TextUtils.htmlEncode(nonLinear.getNonLinearClickThrough()));
                } else {
                    html = MessageFormat.format(GIF_AD_HTML, TextUtils.htmlEncode(String.valueOf(staticResource.getUri())));
                }
                // the html is saved to a local file and loaded from there
                HtmlFileRepository fileRepo = new HtmlFileRepository(getContext());
                // The HTML file is keyed by this overlay's hash code, passed to the repository.
                File adFile = fileRepo.createFile(hashCode());
                FileWriter fw = new FileWriter(adFile);
                fw.write(html);
                fw.close();
                LOGGER.d("Saved ad locally as: " + adFile.getPath());
                // The WebView loads the local file, so file access must be enabled; network images
                // stay unblocked so the remote GIF URI in the page can load.
                final String url = "file://" + adFile.getPath();
                final WebView webView = new WebView(getContext());
                webView.setScrollContainer(true);
                webView.setWebChromeClient(webChromeClient);
                webView.setWebViewClient(webViewClient);
                webView.getSettings().setAllowFileAccess(true);
                webView.getSettings().setBlockNetworkImage(false);
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.getSettings().setAppCacheEnabled(false);
                webView.getSettings().setAppCacheMaxSize(0);

                // The load is posted to the main looper so it runs after the constructor returns,
                // giving the caller time to set the callback before onPageFinished or
                // onReceivedError use it.
                Handler handler = new Handler(getContext().getMainLooper());
                handler.post(new SafeRunnable() {

                    @Override
                    public void safeRun() {
                        webView.loadUrl(url);
                    }
                });

            } catch (Exception e) {
                // Reported on the main looper, after the constructor has returned and the callback
                // can be set.
                new Handler(getContext().getMainLooper()).post(new SafeRunnable() {

                    @Override
                    public void safeRun() {
                        nonLinearOverlayCallback.onFailed(NonLinearOverlay.this);
                    }
                });
                LOGGER.e("Failed to load html ad." , e);
            }
        } else {
            // The download runs off the UI thread; the result is handed back to the main looper in
            // ImageViewLoader.
            new Thread(new ImageViewLoader(nonLinear)).start();
        }
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LOGGER.e("Error loading: " + failingUrl + ", description: " + description);
            nonLinearOverlayCallback.onFailed(NonLinearOverlay.this);
        }

        // Any navigation, such as a tap on the click-through link, notifies the callback;
        // returning false lets the WebView handle the URL as well.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LOGGER.d("Open url: " + url);
            launchNonLinearClickThrough();
            return false;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            LOGGER.d("onPageFinished: " + url);
            // onPageFinished can fire more than once; the parent check attaches the view, starts
            // the timer, reports the impression and adds the close button only on the first call.
            if (view.getParent() == null) {
                LayoutParams webViewLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                NonLinearOverlay.this.addView(view, webViewLayout);
                startTimer();
                triggerImpression();
                initCloseButton();
                LOGGER.d("Added webview.");
            }
        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            LOGGER.d("console: " + message);
            super.onConsoleMessage(message, lineNumber, sourceID);
        }
    };

    /**
     * Downloads the static resource, scales it to the overlay's pixel size and posts the drawable
     * to the main looper for loadImageView.
     */
    private class ImageViewLoader extends SafeRunnable {

        NonLinear nonLinear;

        public ImageViewLoader(NonLinear nonLinear) {
            super();
            this.nonLinear = nonLinear;
        }

        @Override
        public void safeRun() {
            try {
                LOGGER.d("Downloading image.");

                StaticResource staticResource = (StaticResource) nonLinear.getResource();

                HttpRequester requester = new HttpRequester();
                // No extra request parameters are passed beyond the resource URI.
                HttpResponse response = requester.performHttpGet(staticResource.getUri(), null);

                final int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    // Scaling to width and height fills the overlay exactly, with filtering
                    // enabled.
                    final Bitmap bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(response.getEntity().getContent()), width, height, true);
                    LOGGER.d("Downloaded bitmap: " + bmp.getWidth() + "x" + bmp.getHeight());
                    final BitmapDrawable bmpDrawable = new BitmapDrawable(bmp);
                    Handler handler = new Handler(getContext().getMainLooper());
                    handler.post(new SafeRunnable() {

                        @Override
                        public void safeRun() {
                            LOGGER.d("Loading imageview.");
                            loadImageView(nonLinear, bmpDrawable);
                        }
                    });

                } else {
                    // On a status outside 200–299, the body is consumed before throwing, so the
                    // shared catch reports the failure.
                    if (response.getEntity() != null) {
                        response.getEntity().consumeContent();
                    }
                    throw new Exception("Failed to download image: http response " + statusCode + ".");
                }
            } catch (Exception e) {
                // Unlike the GIF path, this failure is reported from the loader thread, not posted
                // to the main looper.
                nonLinearOverlayCallback.onFailed(NonLinearOverlay.this);
                LOGGER.e("Failed to load image ad." , e);
            }
        }
    }

    private void loadImageView(NonLinear nonLinear, Drawable image) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(image);

        LayoutParams imageViewLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The image is tappable only when a non-empty click-through URL exists.
        if ((nonLinear.getNonLinearClickThrough() != null) && (nonLinear.getNonLinearClickThrough().length() > 0)) {
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    launchNonLinearClickThrough();
                }
            });
        }
        NonLinearOverlay.this.addView(imageView, imageViewLayout);

        // This follows the same order as the WebView path: attach, then start the timer, report
        // the impression, and add the close button last so it is stacked above the content.
        startTimer();
        imageView.bringToFront();

        triggerImpression();

        LOGGER.d("Imageview added to parent.");

        initCloseButton();
    }

    private void launchNonLinearClickThrough() {
        nonLinearOverlayCallback.onExternalBrowserLaunched(this);
    }

    /**
     * Both events are reported together, once, when the content first becomes visible.
     */
    private void triggerImpression() {
        nonLinearOverlayCallback.onTrackingEvent(TrackingEventType.creativeView, this);
        nonLinearOverlayCallback.onTrackingEvent(TrackingEventType.start, this);
    }
}
