/*
 * A request listener for Bitmap values with no error type.
 */
package com.ixmeren.android.web;

import android.graphics.Bitmap;

public interface BitmapRequestListener extends RequestListener<Bitmap,Void> {
}
