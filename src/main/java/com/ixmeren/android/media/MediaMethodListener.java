package com.ixmeren.android.media;

/**
 * Callback interface that receives a MediaMethod through onMediaMethod.
 */
public interface MediaMethodListener {
    public abstract void onMediaMethod(MediaMethod mediaMethod);
}
