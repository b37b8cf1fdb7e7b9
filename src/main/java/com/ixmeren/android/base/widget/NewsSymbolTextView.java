/*
 * A SymbolTextView bound to one font asset and a fixed table of symbol names, so layouts and
 * ActionButton can ask for a symbol by name, such as "search" or "chevron-left". The static table
 * is built once when the class loads, and every instance hands that same map to the superclass
 * constructor.
 */
package com.ixmeren.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ixmeren.android.app.SymbolTextView;

import java.util.HashMap;
import java.util.Map;

public class NewsSymbolTextView extends SymbolTextView {

    /**
     * Asset path passed to SymbolTextView along with the name table.
     */
    private static final String FACE_ASSET = "fonts/ns_icons.ttf";

    /**
     * Keys are the names accepted by setSymbolName, and each value is a single-character string
     * handed to the superclass. Keys must stay unique, because a repeated put replaces the earlier
     * value without warning.
     */
    private static final Map<String, String> SYMBOLS = new HashMap<String, String>();
    static {
        SYMBOLS.put("add", "\ue600");
        SYMBOLS.put("checkmark", "\ue601");
        SYMBOLS.put("chevron-down", "\ue602");
        SYMBOLS.put("chevron-left", "\ue603");
        SYMBOLS.put("chevron-up", "\ue604");
        SYMBOLS.put("clock", "\ue605");
        SYMBOLS.put("delete", "\ue606");
        SYMBOLS.put("grid", "\ue607");
        SYMBOLS.put("menu", "\ue608");
        SYMBOLS.put("play", "\ue609");
        SYMBOLS.put("reorder", "\ue60a");
        SYMBOLS.put("search", "\ue60b");
        SYMBOLS.put("settings", "\ue60c");
        SYMBOLS.put("share-arrow", "\ue60d");
        SYMBOLS.put("star-outline", "\ue60e");
        SYMBOLS.put("star", "\ue60f");
        SYMBOLS.put("x", "\ue610");
        SYMBOLS.put("chevron-right", "\ue611");

        SYMBOLS.put("baseball", "\ue900");
        SYMBOLS.put("basketball", "\ue901");
        SYMBOLS.put("calendar", "\ue902");
        SYMBOLS.put("football", "\ue903");
        SYMBOLS.put("trophy", "\ue904");
        SYMBOLS.put("soccer", "\ue907");
        SYMBOLS.put("standings", "\ue908");
        SYMBOLS.put("triangle", "\ue909");
        SYMBOLS.put("volleyball", "\ue90a");

        SYMBOLS.put("alert", "\ue90b");
        SYMBOLS.put("audio", "\ue90c");
        SYMBOLS.put("pause", "\ue90d");
        SYMBOLS.put("play-sm", "\ue90e");
    }

    public NewsSymbolTextView(Context context) {
        this(context, null);
    }

    public NewsSymbolTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NewsSymbolTextView(Context context, AttributeSet attributeSet, int styleResId) {
        // All three constructors end here, and each instance passes the same static map object.
        super(FACE_ASSET, SYMBOLS, context, attributeSet, styleResId);
    }
}
