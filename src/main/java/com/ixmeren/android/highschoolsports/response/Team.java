/*
 * Bean for a team as the API sends it: id, name, sport, logo thumbnails and one mapping per
 * subseason it played in. ListOf lets a whole array bind in one call. The nested objects are bound
 * as they are sent and are not checked against each other.
 */
package com.ixmeren.android.highschoolsports.response;

import java.util.ArrayList;
import java.util.List;

/**
 * A team across seasons, with its logo and the instance it has in each subseason.
 */
public class Team {

    /**
     * Concrete subclass so the list element type survives erasure for JSON binding.
     */
    public static class ListOf extends ArrayList<Team> {}

    /**
     * Primitive, so it reads 0 when absent.
     */
    private long id;
    private String name;
    /**
     * Boxed, so it stays null when the JSON omits the sport; unboxing it without a check throws.
     */
    private Long sportId;
    /**
     * Null when the team has no thumbnails in the response.
     */
    private Thumbnails thumbnails;
    /**
     * Null, not empty, when the JSON omits the field.
     */
    private List<SubseasonTeamMapping> subseasonTeamInstanceMapping;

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

    public Long getSportId() {
        return sportId;
    }

    public void setSportId(Long sportId) {
        this.sportId = sportId;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(Thumbnails thumbnails) {
        this.thumbnails = thumbnails;
    }

    public List<SubseasonTeamMapping> getSubseasonTeamInstanceMapping() {
        return subseasonTeamInstanceMapping;
    }

    public void setSubseasonTeamInstanceMapping(List<SubseasonTeamMapping> subseasonTeamInstanceMapping) {
        this.subseasonTeamInstanceMapping = subseasonTeamInstanceMapping;
    }

}
