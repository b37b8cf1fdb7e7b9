/*
 * Writes a string map as a form-urlencoded request body: prepareConnection sets the content type
 * and writeEntity writes the encoded pairs.
 */
package com.ixmeren.android.web;

import com.ixmeren.android.util.StringUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

public class UrlEncodedEntityStreamWriter implements ApiEntityStreamWriter {
    private Map<String,String> values;

    public UrlEncodedEntityStreamWriter(Map<String,String> values) {
        this.values = values;
    }

    @Override
    public void prepareConnection(HttpURLConnection conn) throws IOException {
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public void writeEntity(OutputStream out) throws IOException {
        PrintStream stream = new PrintStream(out);
        boolean first = true;
        // Pairs follow map iteration order joined by '&'; first keeps a separator off the front
        // and is untouched by skipped keys.
        for (Map.Entry<String,String> entry : values.entrySet()) {
            // ignore entries with a blank (or null) key
            if (StringUtil.isBlank(entry.getKey())) continue;

            if (first == false) {
                stream.print("&");
            }
            // Spaces become '+' and reserved characters are escaped, so {"a b": "x&y"} writes
            // a+b=x%26y.
            stream.print(URLEncoder.encode(entry.getKey(), "UTF-8"));
            stream.print("=");
            stream.print(URLEncoder.encode(StringUtil.clean(entry.getValue()), "UTF-8"));
            first = false;
        }
        stream.flush();
        // This also closes the wrapped output stream.
        stream.close();
    }
}
