/*
 * Bean for one label and value pair, both kept as free strings that are never parsed, so a value
 * such as a height stays text.
 */
package com.ixmeren.android.highschoolsports.response;

/**
 * One named piece of player information, e.g. "Height" and "6'1\"".
 */
public class PlayerInfo {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
