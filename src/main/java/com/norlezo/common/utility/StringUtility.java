/*
 * Collects static string helpers: null-or-empty checks, reading a stream into text, splitting and
 * joining delimited lists, and turning HTML into plain text.
 */
package com.norlezo.common.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * String helpers shared by the displays and the data source.
 */
public class StringUtility {

    /**
     * Matches from a < to the next >, and is compiled once and reused.
     */
    private static final Pattern HTML_TAG = Pattern.compile("<[^>]*>");

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Reads the whole stream as UTF-8 text. The stream is left open for the caller to close.
     */
    public static String stringFromStream(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((len = is.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        // Decoding once, after all bytes are collected, keeps intact a multibyte character that
        // was split across two reads.
        return out.toString("UTF-8");
    }

    /**
     * No link-shortening service is configured for this app, so the link is shared as it is
     * (null stays null).
     */
    public static String bitlyShorten(String url) {
        return url;
    }

    /**
     * Splits on the delimiter taken literally (not as a regular expression), so "A|B|C" with "|"
     * gives [A, B, C]. Empty pieces are kept.
     */
    public static List<String> listFromString(String s, String delimiter) {
        List<String> list = new ArrayList<String>();
        if (s == null) {
            return list;
        }
        int start = 0;
        int idx;
        // For example, "A||B" with "|" gives [A, , B], and a string with no delimiter, including
        // "", gives a one-item list.
        while ((idx = s.indexOf(delimiter, start)) >= 0) {
            list.add(s.substring(start, idx));
            start = idx + delimiter.length();
        }
        // The piece after the last delimiter is always added, so "A|" ends with an empty item.
        list.add(s.substring(start));
        return list;
    }

    /**
     * Joins the items with the delimiter, e.g. [A, B, C] and "|" give "A|B|C".
     */
    public static String stringFromList(List<String> list, String delimiter) {
        StringBuilder sb = new StringBuilder();
        // An empty list gives the empty string, and a null item is appended as the text "null".
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(delimiter);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * Drops the HTML tags and decodes the entities, leaving plain text.
     */
    public static String stripHTML(String html) {
        if (html == null) {
            return null;
        }
        // Tags are removed before entities are decoded, so an encoded tag such as &lt;b&gt;
        // survives as the literal text <b>.
        return StringEscapeUtils.unescapeHtml4(HTML_TAG.matcher(html).replaceAll(""));
    }
}
