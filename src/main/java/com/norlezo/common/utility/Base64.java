/*
 * Wraps the Android Base64 encoder with NO_WRAP and returns the encoded bytes as one unbroken
 * line.
 */
package com.norlezo.common.utility;

/**
 * Base64 encoding for uploaded image data (no line breaks in the output).
 */
public class Base64 {

    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }
}
