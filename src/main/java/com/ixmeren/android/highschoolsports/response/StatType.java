/*
 * Pairs a stat key and name with a formatter name, and format applies that formatter to a value
 * such as one from PlayerStat's map. Only "percentage" and "integer" are recognised, and every
 * other name, null included, gets one decimal place.
 */
package com.ixmeren.android.highschoolsports.response;

import java.util.Locale;

/**
 * One stat within a stat module, with the name of the formatter its values are shown with.
 */
public class StatType {

    private String key;
    private String name;
    private String formatter;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormatter() {
        return formatter;
    }

    public void setFormatter(String formatter) {
        this.formatter = formatter;
    }

    /**
     * Formats like HsSportsPlayerStatItem.getFormattedValue: "percentage" turns 0.456 into
     * "45.6%", "integer" turns 12.9 into "12", anything else turns 3.14159 into "3.1".
     */
    public String format(Double value) {
        String formattedValue;
        // The literal comes first, so a null formatter compares false instead of throwing and
        // falls to the default branch.
        if ("percentage".equals(this.formatter)) {
            // Locale.US keeps a dot as the decimal mark whatever the device locale is.
            formattedValue = String.format(Locale.US, "%.1f%%", value * 100);
        } else if ("integer".equals(this.formatter)) {
            // intValue truncates toward zero, so -2.7 gives "-2".
            formattedValue = String.format(Locale.US, "%d", value.intValue());
        } else {
            formattedValue = String.format(Locale.US, "%.1f", value);
        }
        return formattedValue;
    }

}
