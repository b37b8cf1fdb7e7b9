/*
 * Pairs a player with a stat module, a stat type and a numeric value, and orders instances by that
 * value.
 */
package com.ixmeren.android.highschoolsports.response;

public class PlayerStatInfo implements Comparable<PlayerStatInfo> {

    // fields
    public Player player;
    public StatModule statModule;
    public StatType statType;
    public Double value;

    // Comparable interface methods
    @Override
    public int compareTo(PlayerStatInfo that) {
        // Descending by value: the natural result is negated, so 12.0 comes before 8.5. Null
        // values sort after every real value, and a null argument makes this instance compare
        // greater.
        int r;

        if (that == null) {
            r = 1;
        } else if (this.value == null) {
            r = (that.value == null) ? 0 : 1;
        } else if (that.value == null) {
            r = -1;
        } else {
            r = this.value.compareTo(that.value) * -1;
        }

        return r;
    }

}
