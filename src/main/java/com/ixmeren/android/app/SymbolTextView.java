/*
 * A text view that shows one named symbol from a map given by the subclass, in a font loaded from
 * an asset file. The constructor reads the symbol_name attribute, sets the text by looking that
 * name up in the map, and applies the typeface.
 */
package com.ixmeren.android.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixmeren.android.util.Logger;

import java.util.HashMap;
import java.util.Map;

public abstract class SymbolTextView extends TextView {
	
	private static final Logger LOG = new Logger(SymbolTextView.class);
	/**
	 * Keyed by asset path and shared by every instance, so each font file is loaded from assets
	 * once and then reused.
	 */
	private static final Map<String,Typeface> FACE_CACHE = new HashMap<String,Typeface>();
	
	private final Map<String,String> symbolMap;
	private String symbolName;
		
	public SymbolTextView(String assetPath, Map<String,String> symbolMap, Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.symbolMap = symbolMap;
        
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SymbolTextView, defaultStyle, 0);
        
        setSymbolName(a.getString(R.styleable.SymbolTextView_symbol_name));
        
        try {
	        Typeface tf = getFace(context, assetPath);
	        setTypeface(tf);
        } catch(Exception e) {
        	LOG.e("Could not initialize custom typeface", e);
        }
        
        a.recycle();
	}
	
	public static Typeface getFace(Context context, String assetPath) {
		Typeface typeface = FACE_CACHE.get(assetPath);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
			FACE_CACHE.put(assetPath, typeface);
		}
		return typeface;
	}
	
	public void setSymbolName(String symbolName) {
		this.symbolName = symbolName;
		setText(findSymbol(symbolName));
	}
	
    public String findSymbol(String symbolName) {
    	String symbol;
    	// A missing map or an unknown name gives a single space rather than null, so the view
    	// shows blank text.
    	if (symbolMap == null) {
    		symbol = " ";
    	} else {
        	symbol = symbolMap.get(symbolName);
        	if (symbol == null) {
        		symbol = " ";
        	}
    	}
    	return symbol;
    }	
    
    
}
