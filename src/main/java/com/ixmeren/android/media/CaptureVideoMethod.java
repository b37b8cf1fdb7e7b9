/*
 * MediaMethod for recording video with a camera app: its intent is the video-capture action, it
 * needs an output location, and it reports MP4 as its MIME type, which the controller passes on
 * when creating the temp file the recorder writes into.
 */
package com.ixmeren.android.media;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

public class CaptureVideoMethod extends MediaMethod {

    private static final String MIME_TYPE = "video/mp4";

    public CaptureVideoMethod(ResolveInfo resolveInfo) {
        super(resolveInfo);
    }

    public static Intent buildIntent() {
        Intent captureVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        return captureVideoIntent;
    }

    @Override
    protected Intent createBaseIntent() {
        return buildIntent();
    }

    @Override
    public boolean isOutputRequired() {
        return true;
    }

    @Override
    public String getMimeType() {
        return MIME_TYPE;
    }

    @Override
    public Type getType() {
        return Type.CAPTURE_VIDEO;
    }
}
