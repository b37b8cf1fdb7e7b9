/*
 * Lists four display modes with the number each takes on the wire; fromValue maps a number back to
 * its constant and getValue gives the number, which ADAPTER relies on.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MenuDisplayMode implements WireEnum {
    ListView(0),
    IconGridView(1),
    TeaseView(2),
    WeatherMenuView(3);

    public static final ProtoAdapter<MenuDisplayMode> ADAPTER = ProtoAdapter.newEnumAdapter(MenuDisplayMode.class);

    private final int value;

    private MenuDisplayMode(int value) {
        this.value = value;
    }

    public static MenuDisplayMode fromValue(int value) {
        switch (value) {
            case 0:
                return ListView;
            case 1:
                return IconGridView;
            case 2:
                return TeaseView;
            case 3:
                return WeatherMenuView;
            default:
                // Numbers outside 0 to 3 give null rather than an exception.
                return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
