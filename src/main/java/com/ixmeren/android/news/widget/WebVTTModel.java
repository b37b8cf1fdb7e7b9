/*
 * Downloads a WebVTT subtitle file, stores each cue as start and end milliseconds plus one caption
 * line, and looks up the caption for a playback time. proccessUrl reads the stream line by line
 * and passes each timing line and text line to addTimeItem, which converts both times with
 * dateParseRegExp. When reading finishes, it marks the model complete, calls the callback, and
 * getCaption then scans the stored cues. A bad URL or an I/O failure reports DownloadError and
 * leaves the flag false.
 */
package com.ixmeren.android.news.widget;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebVTTModel {

    /**
     * One cue: its times in milliseconds and its first caption line.
     */
    public class TimeItem {
        private int startTime;
        private int endTime;
        private String caption;
    }

    private List<TimeItem> timeTexts = new ArrayList<>();
    private boolean downloadComplete = false;

    public boolean isDownloadComplete() {
        return downloadComplete;
    }

    public void setDownloadComplete(boolean downloadComplete) {
        this.downloadComplete = downloadComplete;
    }

    /**
     * Returns a model both on success and on a reported failure. The stream is opened on the
     * calling thread.
     */
    public static WebVTTModel proccessUrl(String inUrl, WebVTTCallback callback) {

        WebVTTModel out = new WebVTTModel();

        URL url = null;
        try {
            url = new URL(inUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            callback.DownloadError();
            return out;
        }

        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
            String inputLine = in.readLine();
            // The first line must equal WEBVTT, ignoring case. A header such as "WEBVTT - title"
            // fails this test, so the model ends up with no cues but is still marked complete.
            if (inputLine != null && inputLine.toUpperCase().equals("WEBVTT")) {
                // Each cue: blank line, then timing line, then caption text line
                while ((inputLine = in.readLine()) != null) {
                    // Only the lines after a blank line start a cue, and one text line is read per
                    // cue, so any further caption lines are skipped.
                    if (inputLine.equals("")) {
                        String timeLine = in.readLine();
                        // A cue may carry an identifier line before its timing line.
                        if (timeLine != null && !timeLine.contains("-->")) {
                            timeLine = in.readLine();
                        }
                        if (timeLine != null) { // TODO: VALIDATION
                            String textLine = in.readLine();
                            if (textLine != null) { // TODO: VALIDATION
                                out.addTimeItem(timeLine, textLine);
                            }
                        }
                    }
                }
            }
            in.close();
            out.setDownloadComplete(true);
            callback.DownloadComplete();
        } catch (IOException e) {
            e.printStackTrace();
            callback.DownloadError();
        }
        return out;
    }

    public interface WebVTTCallback {
        void DownloadComplete();
        void DownloadError();
    }

    /**
     * The timing line must be "start --> end", optionally followed by cue settings after the end
     * time separated by whitespace. Anything else makes
     * dateParseRegExp throw IllegalArgumentException.
     */
    public void addTimeItem(String timeLine, String textLine) {
        TimeItem timeItem = new TimeItem();
        String startTime = timeLine.split(" --> ")[0];
        String endTime = timeLine.split(" --> ")[1].trim().split("\\s+")[0];
        timeItem.startTime = dateParseRegExp(startTime);
        timeItem.endTime = dateParseRegExp(endTime);
        timeItem.caption = textLine;
        timeTexts.add(timeItem);
    }

    public String getCaption(int currentTime) {
        String out = "";

        for (TimeItem ti : timeTexts) {
            // Both bounds are exclusive: a cue from 1000 to 4500 ms does not match at 1000 or at
            // 4500. The first match in file order wins, and no match returns an empty string.
            if (ti.startTime < currentTime && ti.endTime > currentTime) {
                out = ti.caption;
                break;
            }
        }

        return out;
    }

    /**
     * Converts HH:MM:SS.mmm to milliseconds: 01:02:03.004 gives 3600000 + 120000 + 3000 + 4 =
     * 3723004. Hours need exactly two digits, and the unescaped dot accepts any single character.
     */
    public int dateParseRegExp(String period) {

        final Pattern pattern = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2}).(\\d{3})");
        final Matcher matcher = pattern.matcher(period);

        if (!matcher.matches()) throw new IllegalArgumentException("Invalid format " + period);

        return Integer.parseInt(matcher.group(1)) * 60 * 60 * 1000
                + Integer.parseInt(matcher.group(2)) * 60 * 1000
                + Integer.parseInt(matcher.group(3)) * 1000
                + Integer.parseInt(matcher.group(4));
    }

}
