/*
 * Drives getting one image or video into a temp file. promptForMedia shows MediaDialogFragment
 * with this object's bundle; the dialog posts the chosen MediaMethod on the activity's bus,
 * onMediaMethod receives it, prepares an output temp file for capture methods and starts the
 * chosen activity. The host must forward its onActivityResult here, which copies picked content
 * into a temp file or accepts the captured one and sets fileReady. Temp files are handled by a
 * lazily created TempFileConfig keyed by the properties' temp file key.
 */
package com.ixmeren.android.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.ixmeren.android.api.HasBus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class MediaAcquisitionController extends MediaAcquisitionProperties {

    private static final String TAG = "IXMEREN/MediaAcquisitionController";

    /**
     * Created on first use by getTempFileConfig; go through that method rather than this field.
     */
    private TempFileConfig config;
    private FragmentActivity activity;
    private Fragment fragment;
    /**
     * Type of the method last started from onMediaMethod; cleared by reset.
     */
    private MediaMethod.Type currentType;
    /**
     * Set once onActivityResult has a usable file; cleared by reset and by any non-OK result.
     */
    private boolean fileReady;

    /**
     * theFragment.getActivity() must already be non-null, so build this after attach; results then
     * come back through the fragment's startActivityForResult.
     */
    public MediaAcquisitionController(Fragment theFragment) {
        this(theFragment.getActivity());
        this.fragment = theFragment;
    }

    public MediaAcquisitionController(FragmentActivity theActivity) {
        this.activity = theActivity;
        if (activity instanceof HasBus) {
            ((HasBus) theActivity).safeRegister(this);
        } else {
            throw new UnsupportedOperationException("Activity must implement " +
                    HasBus.class.getName());
        }
    }

    /**
     * Built on first call with the activity's bus and the configured key, so a key change after
     * that first call has no effect on it.
     */
    protected TempFileConfig getTempFileConfig() {
        if (config == null) {
            config = new TempFileConfig(activity, ((HasBus) activity).getBus(), getTempFileConfigKey());
        }
        return config;
    }

    public void reset() {
        this.fileReady = false;
        this.currentType = null;
    }

    /**
     * Clears the previous result first, then shows the dialog with this object's own bundle so it
     * sees the same settings.
     */
    public void promptForMedia() {
        reset();
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        MediaDialogFragment frag = new MediaDialogFragment();
        frag.setArguments(getBundle());
        frag.show(ft, "media_acquisition_dialog");
    }

    /**
     * requestCode is matched against the pick and capture codes; a successful result with any
     * other code changes nothing. Any non-OK result, whatever its code, removes the current temp
     * file.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the activityResult was successful
        FragmentActivity activity = this.activity;
        if (resultCode == Activity.RESULT_OK) {
            Log.i(TAG, "Activity result succeeded");
            // if the request was a pick, then create a temp file with the data
            if (requestCode == getPickRequestCode()) {
                Log.i(TAG, "Found pick request");
                ContentResolver cr = activity.getContentResolver();
                String mimeType = cr.getType(data.getData());
                try {
                    FileInputStream input = null;
                    // From API 19 the content is read through a file descriptor; below that the
                    // resolver's stream is cast to FileInputStream.
                    if (Build.VERSION.SDK_INT >= 19) {
                        ParcelFileDescriptor parcelFileDescriptor =
                                cr.openFileDescriptor(data.getData(), "r");
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        input = new FileInputStream(fileDescriptor);
                    } else {
                        input = (FileInputStream) cr.openInputStream(data.getData());
                    }
                    getTempFileConfig().copyInputStreamToTemp(input, mimeType);
                    // Reached only when opening and copying did not throw FileNotFoundException;
                    // on that exception fileReady stays false.
                    fileReady = true;
                } catch (FileNotFoundException e) {
                    Log.w(TAG, "Could not copy selected file", e);
                }
                // if the request was a capture, then the file is already created
            } else if (requestCode == getCaptureRequestCode()) {
                Log.i(TAG, "Found capture request");
                // The camera wrote to the EXTRA_OUTPUT file created in onMediaMethod, so there is
                // nothing to copy.
                fileReady = true;

            }
        } else {
            Log.i(TAG, "Activity result failed");
            getTempFileConfig().removeCurrentTempFile();
            fileReady = false;
        }
    }

    @Subscribe
    public void onMediaMethod(MediaMethod method) {
        // CUSTOM entries post their CustomMediaInfo rather than a method, and are skipped here in
        // any case.
        if (method.getType() != MediaMethod.Type.CUSTOM) {
            this.currentType = method.getType();
            Intent intent = method.createIntent();
            // Capture methods need the temp file to exist before launch; its file URI goes in
            // EXTRA_OUTPUT so the camera writes there and onActivityResult only has to flag it
            // ready.
            if (method.isOutputRequired()) {
                String mimeType = method.getMimeType();
                File tempFile = getTempFileConfig().createTempFile(mimeType);
                Uri fileUri = Uri.fromFile(tempFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            }
            // With default settings, pick types use 4405 and capture types 4404, which is how
            // onActivityResult tells them apart.
            startActivityForResult(intent, getRequestCode(method.getType()));
        }
    }

    /**
     * The fragment is preferred so the result is delivered to the fragment's onActivityResult.
     */
    protected void startActivityForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public String getCurrentMimeType() {
        return getTempFileConfig().getCurrentMimeType();
    }

    public String getCurrentTempFilepath() {
        return getTempFileConfig().getCurrentTempFile().getAbsolutePath();
    }

    public File getCurrentTempFile() {
        return getTempFileConfig().getCurrentTempFile();
    }

    public void removeCurrentTempFile() {
        getTempFileConfig().removeCurrentTempFile();
    }

    public boolean isFileReady() {
        return fileReady;
    }

    public MediaMethod.Type getCurrentType() {
        return currentType;
    }
}
