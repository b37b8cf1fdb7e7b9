/*
 * Data holder for one division instance in an API response: its id, the division it belongs to
 * (both as a numeric id and as a nested Division object), and a nonStanding flag.
 */
package com.ixmeren.android.highschoolsports.response;

import java.util.ArrayList;

public class DivisionInstance {

    /**
     * A non-generic subclass of ArrayList fixes the element type in the class itself, so it can
     * serve as a concrete payload type, as in DivisionInstanceListResult.
     */
    public static class ListOf extends ArrayList<DivisionInstance> {}

    private long id;
    private int divisionId;
    private boolean nonStanding;
    private Division division;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(int divisionId) {
        this.divisionId = divisionId;
    }

    public boolean getNonStanding() {
        return nonStanding;
    }

    public void setNonStanding(boolean nonStanding) {
        this.nonStanding = nonStanding;
    }

    public Division getDivision() {
        return division;
    }

    public void setDivision(Division division) {
        this.division = division;
    }

}
