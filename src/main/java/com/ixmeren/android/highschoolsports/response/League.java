/*
 * Data holder for a league as returned by the API: its name, ids, and current subseason (both as
 * an id and as a nested Subseason). getIconName picks a display icon name from the numeric sport
 * id.
 */
package com.ixmeren.android.highschoolsports.response;

public class League {

    private String name;
    private Subseason currentSubseason;
    private int imageId;
    private int siteId;
    private int sportId;
    /**
     * currentSubseasonId and currentSubseason are set separately, so nothing here keeps the id
     * equal to the nested object's id.
     */
    private long currentSubseasonId;
    private long id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Subseason getCurrentSubseason() {
        return currentSubseason;
    }

    public void setCurrentSubseason(Subseason currentSubseason) {
        this.currentSubseason = currentSubseason;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public String getIconName() {
        String r;

        // Only the five listed sport ids map to their own icon. Any other id, including 0 when the
        // field was never set, falls back to star, so sportId 7 gives basketball and 9 gives star.
        switch (sportId) {
            case 4: // baseball
                r = "baseball";
                break;

            case 5: // soccer
                r = "soccer";
                break;

            case 7: // basketball
                r = "basketball";
                break;

            case 11: // football
                r = "football";
                break;

            case 12: // volleyball
                r = "volleyball";
                break;

            default:
                r = "star";
                break;
        }

        return r;
    }

    public long getCurrentSubseasonId() {
        return currentSubseasonId;
    }

    public void setCurrentSubseasonId(long currentSubseasonId) {
        this.currentSubseasonId = currentSubseasonId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}
