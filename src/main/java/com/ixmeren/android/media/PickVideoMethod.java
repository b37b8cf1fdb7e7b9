package com.ixmeren.android.media;

import android.content.Intent;
import android.content.pm.ResolveInfo;

public class PickVideoMethod extends MediaMethod {

    private static final String MIME_TYPE = "video/*";

    public PickVideoMethod(ResolveInfo info) {
        super(info);
    }

    /**
     * Static, so the same intent can be built without a ResolveInfo.
     */
    public static Intent buildIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(MIME_TYPE);
        
        return intent;
    }
    
    @Override
    protected Intent createBaseIntent() {
        return buildIntent();
    }

    @Override
    public String getMimeType() {
        return MIME_TYPE;
    }

    @Override
    public Type getType() {
        return Type.PICK_VIDEO;
    }
}
