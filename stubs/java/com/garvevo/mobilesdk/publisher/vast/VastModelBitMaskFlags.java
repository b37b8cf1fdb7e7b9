// Stand-in for the Garvevo mobile SDK: the option bit mask of a VAST model fetch.
package com.garvevo.mobilesdk.publisher.vast;

/**
 * A set of option flags, e.g. 9 holds the flags 1 and 8.
 */
public class VastModelBitMaskFlags {
    private final int flags;

    public VastModelBitMaskFlags(int flags) {
        this.flags = flags;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }
}
