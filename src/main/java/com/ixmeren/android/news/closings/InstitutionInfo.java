/*
 * Holds closing data read through Jackson: a map of all institutions and a map of closed ones,
 * each keyed by a string and holding lists, plus an optional Count summary. The two derived
 * getters are ignored by Jackson. Each prefers the Count values and otherwise scans the closed
 * map's flattened list. The flattened list, the total and any scanned latest date are kept after
 * they are first computed, so maps changed afterwards don't update them.
 */
package com.ixmeren.android.news.closings;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Placeholder for information about closings.
 *
 */
public class InstitutionInfo {
    private AlphabeticMap institutions;
    private AlphabeticMap closedInstitutions;

    /**
     * Filled only by the scan in getMostRecentPublicationDate; it stays null while Count supplies
     * the date.
     */
    private Date mostRecentPublicationDate;
    private Integer totalCount;
    private Count count;

    @JsonIgnore
    public Date getMostRecentPublicationDate() {
        // A date from Count is returned without being stored, so it is read again on every call;
        // only a scanned result is kept.
        if (mostRecentPublicationDate == null) {
            if (count != null && count.getPublicationDate() != null) {
                return count.getPublicationDate();
            } else if (closedInstitutions != null) {
                for (Institution institution : closedInstitutions.getFlattened()) {
                    Date pub = institution.getPublicationDate();
                    // Institutions without a date are skipped. For example, times 100, none and
                    // 250 give 250; if none has a date, the result stays null and the scan runs
                    // again on the next call.
                    if (pub == null) {
                        continue;
                    }
                    if (mostRecentPublicationDate == null || mostRecentPublicationDate.getTime() < pub.getTime()) {
                        mostRecentPublicationDate = pub;
                    }
                }
            }
        }
        return mostRecentPublicationDate;
    }

    @JsonIgnore
    public Integer getTotalClosed() {
        // Once set, the total is never recomputed. A present Count wins even when its count is
        // null; then totalCount stays null and this branch runs again. An empty closed map gives
        // 0.
        if (totalCount == null) {
            if (count != null) {
                totalCount = count.getCount();
            } else if (closedInstitutions != null) {
                totalCount = closedInstitutions.getFlattened().size();
            }
        }
        return totalCount;
    }

    public AlphabeticMap getInstitutions() {
        return institutions;
    }

    public void setInstitutions(AlphabeticMap institutions) {
        this.institutions = institutions;
    }

    public AlphabeticMap getClosedInstitutions() {
        return closedInstitutions;
    }

    public void setClosedInstitutions(AlphabeticMap closedInstitutions) {
        this.closedInstitutions = closedInstitutions;
    }

    public Count getCount() {
        return count;
    }

    public void setCount(Count count) {
        this.count = count;
    }

    /**
     * Map from a key to its institution list; getFlattened joins the lists in ascending key order,
     * so keys "B" and "A" give A's institutions, then B's.
     */
    public static class AlphabeticMap extends HashMap<String, InstitutionList> {
        private List<Institution> flattened;

        /**
         * Returns a list of all the institutions in the map, sorted alphabetically by key.
         */
        public List<Institution> getFlattened() {
            // Built once; puts or removes after the first call are not reflected in the returned
            // list.
            if (flattened == null) {
                flattened = new ArrayList<>();
                List<String> sortedKeys = new ArrayList<>(keySet());
                Collections.sort(sortedKeys);
                for (String key : sortedKeys) {
                    flattened.addAll(get(key));
                }
            }
            return flattened;
        }
    }

    public static class InstitutionList extends ArrayList<Institution> {

    }

    /**
     * Summary whose count and publication date take precedence over values derived from the closed
     * map.
     */
    public static class Count {
        private Integer count;

        private Date publicationDate;

        public Date getPublicationDate() {
            return publicationDate;
        }

        public void setPublicationDate(Date publicationDate) {
            this.publicationDate = publicationDate;
        }

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }
    }
}
