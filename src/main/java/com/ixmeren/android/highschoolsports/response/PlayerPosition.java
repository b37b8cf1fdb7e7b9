/*
 * Bean with one field, the position's display name.
 */
package com.ixmeren.android.highschoolsports.response;

/**
 * A position a player plays.
 */
public class PlayerPosition {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
