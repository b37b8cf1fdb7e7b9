/*
 * Holds one measurement in both imperial and SI form, and get picks one of them by a flag.
 */
package com.ixmeren.android.number;

public class DualQuantity {

    public final Quantity imperial;
    public final Quantity si;

    public DualQuantity(final Quantity imperial, final Quantity si) {
        this.imperial = imperial;
        this.si = si;
    }

    public Quantity get(final boolean isSI) {
        return isSI ? si : imperial;
    }

}
