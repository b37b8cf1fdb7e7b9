/*
 * Typed view over a Bundle holding the media dialog's settings: which sources (pick, capture) and
 * media kinds (image, video) to offer, dialog labels, the temp-file config key, request codes and
 * custom entries. All state lives in the bundle, so the same object can be handed over as fragment
 * arguments and rebuilt on the other side with the Bundle constructor. Getters return a default
 * when a key is absent.
 */
package com.ixmeren.android.media;

import android.os.Bundle;

import java.util.ArrayList;

public class MediaAcquisitionProperties {

    public static final String USE_PICK              = "use_pick";
    public static final String USE_CAPTURE           = "use_capture";
    public static final String USE_IMAGE             = "use_image";
    public static final String USE_VIDEO             = "use_video";
    public static final String TITLE_LABEL           = "title_label";
    public static final String CANCEL_LABEL          = "cancel_label";
    public static final String TEMP_FILE_CONFIG_KEY  = "temp_file_config_key";
    public static final String CAPTURE_REQUEST_CODE  = "capture_request_code";
    public static final String PICK_REQUEST_CODE     = "pick_request_code";
    public static final String CUSTOM_MEDIA_INFO_ARRAY_LIST
            = "custom_media_info_array_list";

    public static final String DEFAULT_TEMP_FILE_CONFIG_KEY =
            "media_dialog_fragment_temp_file_config";
    public static final int DEFAULT_UNKNOWN_REQUEST_CODE = -1;
    /**
     * Defaults used when no code is set; the two must differ because onActivityResult tells pick
     * from capture only by request code.
     */
    public static final int DEFAULT_CAPTURE_REQUEST_CODE = 4404;
    public static final int DEFAULT_PICK_REQUEST_CODE = 4405;

    /**
     * Never null; setters write into this bundle, and getBundle hands out this same instance.
     */
    private final Bundle bundle;

    public MediaAcquisitionProperties() {
        this(new Bundle());
    }

    public MediaAcquisitionProperties(Bundle bundle) {
        // A null bundle is replaced by an empty one, so every getter falls back to its default.
        this.bundle = (bundle != null ? bundle : new Bundle());
    }

    /**
     * An absent key means true; all four source and kind flags start on, so everything is offered
     * unless switched off.
     */
    public boolean isPickUsed() {
        return bundle.getBoolean(USE_PICK, true);
    }

    public void setPickUsed(boolean usePick) {
        bundle.putBoolean(USE_PICK, usePick);
    }

    public boolean isCaptureUsed() {
        return bundle.getBoolean(USE_CAPTURE, true);
    }

    public void setCaptureUsed(boolean useCapture) {
        bundle.putBoolean(USE_CAPTURE, useCapture);
    }

    public boolean isImageUsed() {
        return bundle.getBoolean(USE_IMAGE, true);
    }

    public void setImageUsed(boolean useImage) {
        bundle.putBoolean(USE_IMAGE, useImage);
    }

    public boolean isVideoUsed() {
        return bundle.getBoolean(USE_VIDEO, true);
    }

    public void setVideoUsed(boolean useVideo) {
        bundle.putBoolean(USE_VIDEO, useVideo);
    }

    public String getTitleLabel() {
        // Default labels are fixed English strings rather than resources.
        return bundle.getString(TITLE_LABEL, "Select Media");
    }

    public void setTitleLabel(String titleLabel) {
        bundle.putString(TITLE_LABEL, titleLabel);
    }

    public String getCancelLabel() {
        return bundle.getString(CANCEL_LABEL, "Cancel");
    }

    public void setCancelLabel(String cancelLabel) {
        bundle.putString(CANCEL_LABEL, cancelLabel);
    }

    public String getTempFileConfigKey() {
        return bundle.getString(TEMP_FILE_CONFIG_KEY, DEFAULT_TEMP_FILE_CONFIG_KEY);
    }

    public void setTempFileConfigKey(String tempFileConfigKey) {
        bundle.putString(TEMP_FILE_CONFIG_KEY, tempFileConfigKey);
    }

    public int getCaptureRequestCode() {
        return bundle.getInt(CAPTURE_REQUEST_CODE, DEFAULT_CAPTURE_REQUEST_CODE);
    }

    public void setCaptureRequestCode(int captureRequestCode) {
        bundle.putInt(CAPTURE_REQUEST_CODE, captureRequestCode);
    }

    public int getPickRequestCode() {
        return bundle.getInt(PICK_REQUEST_CODE, DEFAULT_PICK_REQUEST_CODE);
    }

    public void setPickRequestCode(int pickRequestCode) {
        bundle.putInt(PICK_REQUEST_CODE, pickRequestCode);
    }

    public ArrayList<CustomMediaInfo> getCustomMediaInfoArrayList() {
        // Null when never set; MediaDialogFragment checks for that.
        return bundle.getParcelableArrayList(CUSTOM_MEDIA_INFO_ARRAY_LIST);
    }

    public void setCustomMediaInfoArrayList(ArrayList<CustomMediaInfo> customMediaInfoArrayList) {
        bundle.putParcelableArrayList(CUSTOM_MEDIA_INFO_ARRAY_LIST, customMediaInfoArrayList);
    }

    /**
     * Both pick types map to the pick code and both capture types to the capture code; CUSTOM,
     * null or any other type gives -1. With defaults, CAPTURE_VIDEO gives 4404 and PICK_IMAGE
     * 4405.
     */
    public int getRequestCode(MediaMethod.Type type) {
        int requestCode = DEFAULT_UNKNOWN_REQUEST_CODE;
        if (type != null) {
            switch (type) {
                case PICK_VIDEO:
                case PICK_IMAGE:
                    requestCode = getPickRequestCode();
                    break;
                case CAPTURE_VIDEO:
                case CAPTURE_IMAGE:
                    requestCode = getCaptureRequestCode();
                    break;
                default:
                    break;
            }
        }
        return requestCode;
    }

    public Bundle getBundle() {
        return this.bundle;
    }
}
