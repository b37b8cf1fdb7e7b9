/*
 * Copies the stream into memory in chunks and decodes all the bytes at once when the stream ends.
 */
package com.ixmeren.android.web;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the whole stream as a UTF-8 string; a null stream (no error body) gives null.
 */
public class StringStreamHandler implements ApiStreamHandler<String> {
    public String handleStream(final InputStream stream) throws IOException {
        if (stream == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Uses 4 KiB chunks; read may return fewer bytes than that, so only the first read bytes
        // of each chunk are written.
        byte[] buffer = new byte[4096];
        int read;
        while ((read = stream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // Decoding once at the end keeps a multibyte UTF-8 character from being split across two
        // chunks.
        return out.toString("UTF-8");
    }
}
