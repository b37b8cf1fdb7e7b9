/*
 * Bean for one part of a season. The id and name come from JSON, while the season name is added
 * afterwards through setSeasonName and is only read through getDisplayName.
 */
package com.ixmeren.android.highschoolsports.response;

/**
 * One part of a season (e.g. "Regular Season"). The season name is not sent with it; the picker
 * tags it on after loading the season.
 */
public class Subseason {

    private long id;
    private String name;
    /**
     * Primitive, so it reads 0 when absent.
     */
    private long seasonId;
    private String seasonName;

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

    public long getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(long seasonId) {
        this.seasonId = seasonId;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    /**
     * "<season name> <subseason name>" like the league page's section title, or just the name
     * while no season name is known.
     */
    public String getDisplayName() {
        // With season name "Fall" and name "Regular Season" this gives "Fall Regular Season";
        // while seasonName is null it gives just "Regular Season".
        return (seasonName != null) ? seasonName + " " + name : name;
    }

}
