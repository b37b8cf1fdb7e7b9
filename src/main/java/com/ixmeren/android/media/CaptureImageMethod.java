/*
 * MediaMethod for taking a photo with a camera app: its intent is the image-capture action, it
 * needs an output location, and it reports JPEG as its MIME type, which the controller passes on
 * when creating the temp file the camera writes into.
 */
package com.ixmeren.android.media;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

public class CaptureImageMethod extends MediaMethod {

    private static final String MIME_TYPE = "image/jpeg";

    public CaptureImageMethod(ResolveInfo resolveInfo) {
        super(resolveInfo);
    }

    public static Intent buildIntent() {
        Intent captureImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        return captureImageIntent;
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
        return Type.CAPTURE_IMAGE;
    }
}
