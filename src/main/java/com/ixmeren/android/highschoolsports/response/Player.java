/*
 * Holds a player from an API response: info and position lists, thumbnail strings keyed by size
 * name, first and last name, jersey number and id. Two comparators order players by last name or
 * by jersey number, and each puts players missing that value last. The formatting getters build
 * display names and a jersey label from the same fields.
 */
package com.ixmeren.android.highschoolsports.response;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Player {

    public static class LastNameComparator implements Comparator<Player> {
        @Override
        public int compare(Player p1, Player p2) {
            String ln1 = p1.getLastName();
            String ln2 = p2.getLastName();
            int r;

            // Null sorts last: a null last name compares greater than any name and equal to
            // another null. Non-null names use String.compareTo, which is case-sensitive, so
            // Zeller sorts before adams.
            if (ln1 == null) {
                r = (ln2 == null) ? 0 : 1;
            } else if (ln2 == null) {
                r = -1;
            } else {
                r = ln1.compareTo(ln2);
            }

            return r;
        }
    }

    public static class JerseyNumberComparator implements Comparator<Player> {
        @Override
        public int compare(Player p1, Player p2) {
            String jersey1 = p1.getJerseyNumber();
            String jersey2 = p2.getJerseyNumber();
            int r;

            if (jersey1 == null) {
                r = (jersey2 == null) ? 0 : 1;
            } else if (jersey2 == null) {
                r = -1;
            } else {
                // Jersey numbers are compared as integers when both parse, so 9 sorts before 10.
                // If either fails to parse, such as 00A, both fall back to string order, where 10
                // sorts before 9.
                try {
                    Integer num1 = Integer.valueOf(jersey1);
                    Integer num2 = Integer.valueOf(jersey2);
                    r = num1.compareTo(num2);
                } catch (Exception e) {
                    r = jersey1.compareTo(jersey2);
                }
            }

            return r;
        }
    }

    /**
     * Size keys for the thumbnails map; getThumbnails returns the map as is, so looking up a key
     * the response lacked gives null.
     */
    public static final String LARGE_THUMBNAIL = "large";
    public static final String MEDIUM_THUMBNAIL = "medium";
    public static final String SMALL_THUMBNAIL = "small";

    private List<PlayerInfo> info;
    private List<PlayerPosition> positions;
    private Map<String, String> thumbnails;
    private String firstName;
    private String jerseyNumber;
    private String lastName;
    private long id;

    public List<PlayerInfo> getInfo() {
        return info;
    }

    @JsonDeserialize(contentAs = PlayerInfo.class)
    public void setInfo(List<PlayerInfo> info) {
        this.info = info;
    }

    public List<PlayerPosition> getPositions() {
        return positions;
    }

    @JsonDeserialize(contentAs = PlayerPosition.class)
    public void setPositions(List<PlayerPosition> positions) {
        this.positions = positions;
    }

    public Map<String, String> getThumbnails() {
        return thumbnails;
    }

    /**
     * Both the keys and the values of the thumbnails object are read as strings.
     */
    @JsonDeserialize(contentAs = String.class, keyAs = String.class)
    public void setThumbnails(Map<String, String> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getJerseyNumber() {
        return jerseyNumber;
    }

    public String getFormattedJerseyNumber() {
        // Adds a trailing space so the number can prefix a name, turning 12 into "12 "; a null
        // number gives an empty string.
        return ((jerseyNumber != null) ? jerseyNumber + " " : "");
    }

    public void setJerseyNumber(String jerseyNumber) {
        this.jerseyNumber = jerseyNumber;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Initial plus last name, so John Smith gives J. Smith; a null or empty first name leaves just
     * the last name.
     */
    public String getFormattedName() {
        StringBuilder playerName = new StringBuilder();
        if (firstName != null && firstName.length() > 0) {
            playerName.append(firstName.charAt(0));
            playerName.append(". ");
        }
        playerName.append(lastName);
        return playerName.toString();
    }

    /**
     * Full first name, a space, then the last name; without a first name, only the last name is
     * returned.
     */
    public String getFormattedFullName() {
        StringBuilder playerName = new StringBuilder();
        if (firstName != null && firstName.length() > 0) {
            playerName.append(firstName);
            playerName.append(" ");
        }
        playerName.append(lastName);
        return playerName.toString();
    }

}
