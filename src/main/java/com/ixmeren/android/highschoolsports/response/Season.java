/*
 * Bean for a season's name and its subseasons. The subseasons are bound as they are sent, and none
 * gets the season's name set here.
 */
package com.ixmeren.android.highschoolsports.response;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * A season with its subseasons.
 */
public class Season {

    private String name;
    private List<Subseason> subseasons;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Subseason> getSubseasons() {
        return subseasons;
    }

    /**
     * contentAs makes Jackson build each element as a Subseason.
     */
    @JsonDeserialize(contentAs = Subseason.class)
    public void setSubseasons(List<Subseason> subseasons) {
        this.subseasons = subseasons;
    }

}
