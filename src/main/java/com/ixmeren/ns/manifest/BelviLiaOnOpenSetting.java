/*
 * Maps the open-screen setting to its encoded integer. getValue() gives the number written on
 * encode, and fromValue() turns a decoded number back into a constant.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum BelviLiaOnOpenSetting implements WireEnum {
    Radar(0),
    CityList(1);
    
    public static final ProtoAdapter<BelviLiaOnOpenSetting> ADAPTER = ProtoAdapter.newEnumAdapter(BelviLiaOnOpenSetting.class);
    private final int value;

    private BelviLiaOnOpenSetting(int value) {
        this.value = value;
    }

    public static BelviLiaOnOpenSetting fromValue(int value) {
        switch (value) {
            case 0:
                return Radar;
            case 1:
                return CityList;
            // An unrecognised number returns null rather than throwing.
            default:
                return null;
        }
    }

    public int getValue() {
        return this.value;
    }
}
