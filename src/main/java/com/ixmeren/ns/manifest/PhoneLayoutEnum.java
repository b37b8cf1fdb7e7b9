/*
 * Names two phone layouts, tiles at wire number 0 and list at 1, used by Menu and MultiCat;
 * fromValue and getValue convert between constant and number for ADAPTER.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PhoneLayoutEnum implements WireEnum {
    PhoneLayoutTiles(0),
    PhoneLayoutList(1);

    public static final ProtoAdapter<PhoneLayoutEnum> ADAPTER = ProtoAdapter.newEnumAdapter(PhoneLayoutEnum.class);

    private final int value;

    private PhoneLayoutEnum(int value) {
        this.value = value;
    }

    public static PhoneLayoutEnum fromValue(int value) {
        switch (value) {
            case 0:
                return PhoneLayoutTiles;
            case 1:
                return PhoneLayoutList;
            default:
                // Any other number yields null.
                return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
