/*
 * Row holder that keeps its current MediaMethod. setMediaMethod stores the method before calling
 * draw, so subclass draw code reads the new value through getMediaMethod.
 */
package com.ixmeren.android.media;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class MediaMethodViewHolder extends RecyclerView.ViewHolder {

    private MediaMethod mediaMethod;

    public MediaMethodViewHolder(View view) {
        super(view);
    }

    public void setMediaMethod(MediaMethod mediaMethod) {
        this.mediaMethod = mediaMethod;
        this.draw();
    }

    public MediaMethod getMediaMethod() {
        return this.mediaMethod;
    }

    protected abstract void draw();
}
