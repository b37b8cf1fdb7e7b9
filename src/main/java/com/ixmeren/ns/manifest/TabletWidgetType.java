/*
 * Enum of the two widget types, which ADAPTER writes on the wire as the numbers 0 and 1 returned
 * by getValue().
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum TabletWidgetType implements WireEnum {
    DisplayWidget(0),

    TeaseWidget(1);

    public static final ProtoAdapter<TabletWidgetType> ADAPTER = ProtoAdapter.newEnumAdapter(TabletWidgetType.class);

    private final int value;

    TabletWidgetType(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static TabletWidgetType fromValue(int value) {
        // Values outside 0..1, such as 2 or -1, fall to default and give null rather than
        // throwing.
        switch (value) {
            case 0: return DisplayWidget;
            case 1: return TeaseWidget;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
