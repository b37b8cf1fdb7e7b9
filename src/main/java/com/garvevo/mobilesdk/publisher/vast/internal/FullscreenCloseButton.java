/*
 * Builds the close control for fullscreen ads, in one of two modes chosen by showIndicator: an
 * image button whose bitmap size is picked from screen size and density, or a transparent tappable
 * square. Every constructor and setCloseIndicatorVisible funnels into init(), which re-reads the
 * default display metrics into the fields and then calls showIndicator() or showArea(). The nested
 * enum turns each pixel size into asset paths, which AssetsUtils copies out before the bitmaps are
 * decoded into a pressed/normal selector. If the asset copy throws IOException, the button is
 * hidden rather than shown half built.
 */
package com.garvevo.mobilesdk.publisher.vast.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.garvevo.mobilesdk.commons.log.SDKLogger;
import com.garvevo.mobilesdk.commons.utils.AssetsUtils;
import com.garvevo.mobilesdk.publisher.compatibility.ScreenSizeStandards;
import com.garvevo.mobilesdk.publisher.view.internal.ScreenSize;

import java.io.IOException;
import java.text.MessageFormat;

/**
 * Close button for fullscreen ads. Either shows a close image whose size depends on screen size and density, or a
 * transparent clickable area.
 *
 */

public class FullscreenCloseButton extends ImageButton {

    private static final SDKLogger log = SDKLogger.getInstance(FullscreenCloseButton.class);

    private AssetsUtils    assetsUtils;
    /**
     * Display size and density, refreshed from the default display on each init() so that a later
     * mode switch sees current values.
     */
    private int            displayHeightInPixels;
    private int            displayWidthInPixels;
    private float          displayDensity;
    /**
     * Only the (Context, boolean) constructor and setCloseIndicatorVisible set this, so
     * XML-inflated buttons start as the transparent area.
     */
    private boolean        showIndicator;
    /**
     * Maps a bitmap edge length in pixels to its asset names; the alias and source differ only by
     * the leading slash.
     */
    private enum ButtonResource {

        SIZE_18(18), SIZE_25(25), SIZE_33(33), SIZE_50(50), SIZE_100(100), SIZE_200(200);

        private int size;

        /**
         * MessageFormat fills {0} and {1} with the same size, e.g. SIZE_25 gives
         * "/garvevo_bitmaps/fullscreen_exit_25x25.png"; all sizes are below 1000, so no grouping
         * separator is inserted.
         */
        private static final String MRAID_CLOSE_IMG_ALIAS         = "/garvevo_bitmaps/fullscreen_exit_{0}x{1}.png";
        private static final String MRAID_CLOSE_IMG_ALIAS_PRESSED = "/garvevo_bitmaps/fullscreen_exit_{0}x{1}.png";

        private static final String MRAID_CLOSE_IMG_SOURCE         = "garvevo_bitmaps/fullscreen_exit_{0}x{1}.png";
        private static final String MRAID_CLOSE_IMG_SOURCE_PRESSED = "garvevo_bitmaps/fullscreen_exit_{0}x{1}.png";

        ButtonResource(int size) {
            this.size = size;
        }

        public String getSimpleResourceSource() {
            return MessageFormat.format(MRAID_CLOSE_IMG_SOURCE, size, size);
        }

        public String getSimpleResourceAlias() {
            return MessageFormat.format(MRAID_CLOSE_IMG_ALIAS, size, size);
        }

        public String getPressedResourceSource() {
            return MessageFormat.format(MRAID_CLOSE_IMG_SOURCE_PRESSED, size, size);
        }

        public String getPressedResourceAlias() {
            return MessageFormat.format(MRAID_CLOSE_IMG_ALIAS_PRESSED, size, size);
        }
    }

    public FullscreenCloseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FullscreenCloseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * showIndicator is assigned before init() so that init picks the matching mode.
     */
    public FullscreenCloseButton(Context context, boolean showIndicator) {
        super(context);
        this.showIndicator = showIndicator;
        init();
    }

    /**
     * Re-runs the whole init(), which rebuilds the drawable and replaces the layout params.
     */
    public void setCloseIndicatorVisible(boolean visible) {
        showIndicator = visible;
        init();
    }

    private void showArea() {
        setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        // Truncating 50 dp conversion, e.g. density 1.5 gives 75 px; the square is pinned to the
        // parent's left edge.
        int buttonSize = (int) (50 * displayDensity);
        RelativeLayout.LayoutParams closeBtnLP = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        // -1 is the value of RelativeLayout.TRUE.
        closeBtnLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        this.setLayoutParams(closeBtnLP);
    }

    private void showIndicator() throws IOException {
        ButtonResource resources;
        ScreenSize currentScreen = new ScreenSize(displayHeightInPixels, displayWidthInPixels);
        // Screen classes are tested from largest to smallest, so the first class the screen
        // reaches decides; SMALL and NORMAL both use 25 px.
        if (currentScreen.compareTo(ScreenSizeStandards.XLARGE) >= 0) { //device is extra large screened

            
            resources = ButtonResource.SIZE_100;
            // On extra-large screens density shifts the size, e.g. density 3.0 gives 200, 2.0
            // keeps 100 and 1.0 gives 50.
            if(displayDensity > 2.5d) {
                resources = ButtonResource.SIZE_200; //high density
            }
            if(displayDensity < 1.5d) {
                resources = ButtonResource.SIZE_50; //low density
            }
        
        } else if (currentScreen.compareTo(ScreenSizeStandards.LARGE) >= 0) { //device is large screened
            resources = ButtonResource.SIZE_50;
        } else if (currentScreen.compareTo(ScreenSizeStandards.NORMAL) >= 0) { //device is normal screened
            resources = ButtonResource.SIZE_25;
        } else if (currentScreen.compareTo(ScreenSizeStandards.SMALL) >= 0) { //device is small screened
            resources = ButtonResource.SIZE_25;
        } else {
            resources = ButtonResource.SIZE_18;
        }
        
        log.d("Button size: " + resources.size);

        // Copies the bitmap out of the jar into the asset directory and decodes the file from the
        // returned path.
        String closeBtnPath = assetsUtils.copyTextFromJarIntoAssetDir(resources.getSimpleResourceAlias(), resources.getSimpleResourceSource());
        Bitmap closeBtnBitmap = BitmapFactory.decodeFile(closeBtnPath);
        BitmapDrawable closeDrawable = new BitmapDrawable(closeBtnBitmap);

        String closeBtnPressedPath = assetsUtils.copyTextFromJarIntoAssetDir(resources.getPressedResourceAlias(), resources.getPressedResourceSource());
        Bitmap closeBtnPressedBitmap = BitmapFactory.decodeFile(closeBtnPressedPath);
        BitmapDrawable closePressedDrawable = new BitmapDrawable(closeBtnPressedBitmap);

        StateListDrawable closeBtnSelector = new StateListDrawable();
        // The pressed state is added first because StateListDrawable uses the first matching
        // entry, and a pressed button also matches ENABLED_STATE_SET.
        closeBtnSelector.addState(ImageButton.PRESSED_ENABLED_STATE_SET, closePressedDrawable);
        closeBtnSelector.addState(ImageButton.ENABLED_STATE_SET, closeDrawable);

        // Apply draw state list
        setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        setImageDrawable(closeBtnSelector);
        final float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds 50 dp to the nearest pixel, e.g. density 2.0 gives 100.5, which truncates to 100;
        // the image mode sits at the top right with 5 raw-pixel margins.
        int buttonSize = (int) (50 * density + 0.5f);
        RelativeLayout.LayoutParams closeBtnLP = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        closeBtnLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        closeBtnLP.topMargin = 5;
        closeBtnLP.rightMargin = 5;
        this.setLayoutParams(closeBtnLP);
    }

    private void init() {
        try {
            assetsUtils = new AssetsUtils(getContext());

            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            // Fills the metrics with the default display's current height, width and density.
            windowManager.getDefaultDisplay().getMetrics(metrics);

            displayHeightInPixels = metrics.heightPixels;
            displayWidthInPixels = metrics.widthPixels;
            displayDensity = metrics.density;

            log.d(displayHeightInPixels + "x" + displayWidthInPixels + ", dpi: " + metrics.densityDpi);
            
            if(showIndicator){
                showIndicator();
            }else{
                showArea();
            }
        } catch (IOException e) {
            // Any IOException from building the button lands here, and the view is made invisible
            // instead of showing a broken image.
            log.e("Failed to load close btn.", e);
            setVisibility(View.INVISIBLE);
        }
    }
}
