/*
 * Turns a response body stream into a typed value.
 */
package com.ixmeren.android.web;

import java.io.IOException;
import java.io.InputStream;

public interface ApiStreamHandler<ValueType> {
    ValueType handleStream(InputStream stream) throws IOException;
}
