/*
 * Decodes an image response body with BitmapFactory, which returns null for data it cannot decode.
 */
package com.ixmeren.android.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapStreamHandler implements ApiStreamHandler<Bitmap> {
    public Bitmap handleStream(final InputStream stream) throws IOException {
        return BitmapFactory.decodeStream(stream);
    }
}
