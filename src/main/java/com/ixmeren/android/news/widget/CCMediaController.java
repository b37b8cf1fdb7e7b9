/*
 * Extends the platform media controller with a closed-caption toggle and, on KitKat and later, a
 * button that opens the system caption settings. The constructor reads the initial caption state
 * from the system CaptioningManager where available and builds both buttons. setAnchorView
 * attaches them to the controller, and setBaseView is the route to the platform's own anchoring,
 * which the override does not call. Callers read the toggle through isCcOn.
 */
package com.ixmeren.android.news.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.CaptioningManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;

import com.ixmeren.android.news.R;

public class CCMediaController extends MediaController {

    ImageButton mCCBtn;
    ImageButton mCCSettings;
    Context mContext;
    boolean ccOn;
    private final String TAG = "CCMediaController";

    public CCMediaController(Context context) {
        super(context);
        mContext = context;
        ccOn = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            CaptioningManager captioningManager = (CaptioningManager)mContext.getSystemService(Context.CAPTIONING_SERVICE);
            // Below KitKat there is no captioning service, so ccOn stays false.
            ccOn = captioningManager.isEnabled();
        } 
        makeCCView();

    }

    public boolean isCcOn() {
        return ccOn;
    }

    public void setBaseView(View view){
	super.setAnchorView(view);	
    }

    @Override
    public void setAnchorView(View view) {
	Log.d("CCMediaController", "setAnchorView");
        if (mCCBtn != null) {
            // A button is only added when it has no parent, so calling this again does not add the
            // buttons twice.
            if (mCCBtn.getParent() == null) {
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                frameParams.gravity = Gravity.RIGHT | Gravity.TOP;
                addView(mCCBtn, frameParams);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    FrameLayout.LayoutParams settingsframeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    settingsframeParams.gravity = Gravity.LEFT | Gravity.TOP;
                    // The settings button sits top-left and 2 px lower, while the CC button sits
                    // top-right.
                    settingsframeParams.setMargins(0, 2, 0, 0);
                    addView(mCCSettings, settingsframeParams);
                }
            }
        }
    }
    public void setCCBtnVisibility(int vis) {
        mCCBtn.setVisibility(vis);
    }

    public void setSettingsBtnVisibility(int vis) {
        // mCCSettings is only created on KitKat and later, so this check keeps older devices from
        // touching a field that was never assigned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mCCSettings.setVisibility(vis);
        }
    }
    private void makeCCView() {
        mCCBtn = new ImageButton(mContext);
        // A zero colour is fully transparent, leaving only the icon visible.
        mCCBtn.setBackgroundColor(0);
        int buttonID = (ccOn) ? R.drawable.closedcaptionlogo_on : R.drawable.closedcaptionlogo_off;

        mCCBtn.setImageResource(buttonID);
        mCCBtn.setOnClickListener(new OnClickListener() {
	    @Override
            public void onClick(View v){
                // The toggle only flips the flag and its icon; it does not change the system
                // caption settings, so other code learns the state through isCcOn.
                ccOn = (!ccOn);
                int buttonID = (ccOn) ? R.drawable.closedcaptionlogo_on : R.drawable.closedcaptionlogo_off;

                mCCBtn.setImageResource(buttonID);
            }
        });
        
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            mCCSettings = new ImageButton(mContext);
            mCCSettings.setBackgroundColor(0);
            buttonID = R.drawable.gears;
            mCCSettings.setImageResource(buttonID);
            mCCSettings.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
	            Intent captionSettingsIntent = new Intent(Settings.ACTION_CAPTIONING_SETTINGS);
                    mContext.startActivity(captionSettingsIntent);
                }
            });
        }
    }
}
