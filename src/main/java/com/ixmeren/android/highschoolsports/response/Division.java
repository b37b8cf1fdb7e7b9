/*
 * Bean for a division's id and name; the primitive id reads as 0 when the JSON omits it.
 */
package com.ixmeren.android.highschoolsports.response;

/**
 * A division of a league.
 */
public class Division {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
