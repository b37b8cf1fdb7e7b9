/*
 * Formats numbers with a DecimalFormat pattern, appends a unit label, and writes the result into
 * TextViews. Unit labels live in a static map that is shared by all instances and filled once by
 * initUnits from string resources. Until initUnits has run, every unit formats as "". A
 * DualQuantity is reduced to one Quantity through get(si). A null at any level gives "" instead of
 * throwing.
 */
package com.ixmeren.android.base.util;

import android.content.Context;
import android.widget.TextView;

import com.ixmeren.android.base.R;
import com.ixmeren.android.number.DualQuantity;
import com.ixmeren.android.number.Quantity;
import com.ixmeren.android.number.Unit;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class QuantityFormat
{
	private final DecimalFormat format;
	
	/**
	 * Shared by every instance and filled only by initUnits. A unit with no entry formats as "".
	 */
	private static final Map<Unit, String> units = new HashMap<Unit, String>();
	private static boolean initialized = false;
	
	public QuantityFormat(String format)
	{
		this.format = new DecimalFormat(format);
	}
	
	public static void initUnits(Context context)
	{
		// The flag is set before the puts, so only the first Context supplies the labels and later
		// calls change nothing.
		if (!initialized)
		{
			initialized = true;
			units.put(Unit.IN, context.getString(R.string.unit_in_label));
			units.put(Unit.CM, context.getString(R.string.unit_cm_label));
			units.put(Unit.PCT, context.getString(R.string.unit_pct_label));
			units.put(Unit.DEG_F, context.getString(R.string.unit_deg_f_label));
			units.put(Unit.DEG_C, context.getString(R.string.unit_deg_c_label));
			units.put(Unit.MILES_PER_HOUR, context.getString(R.string.unit_mph_label));
		}
	}
	
	public void assign(TextView view, DualQuantity dual, boolean si)
	{
		view.setText(format(dual, si));
	}
	
	public void assign(TextView view, Quantity quantity)
	{
		view.setText(format(quantity));
	}
	
	/**
	 * Value and unit go into separate views. Both are set to "" when dual or the chosen side is
	 * null, so no earlier text is left showing.
	 */
	public void assign(TextView valueView, TextView unitView,
			DualQuantity dual, boolean si)
	{
		String valueText = "";
		String unitText = "";
		
		if (dual != null)
		{
			Quantity quantity = dual.get(si);
			
			if (quantity != null)
			{
				valueText = format(quantity.value);
				unitText = format(quantity.unit);
			}
		}

		valueView.setText(valueText);
		unitView.setText(unitText);
	}
	
	public void assign(TextView valueView, TextView unitView,
			Quantity quantity)
	{
		String valueText = "";
		String unitText = "";
		
		if (quantity != null)
		{
			valueText = format(quantity.value);
			unitText = format(quantity.unit);
		}

		valueView.setText(valueText);
		unitView.setText(unitText);
	}

	public String format(DualQuantity dual, boolean si)
	{
		return (dual == null) ? "" : format(dual.get(si));
	}
	
	public String format(Quantity quantity)
	{
		return (quantity == null) ? "" : format(quantity.value, quantity.unit);
	}
	
	public String format(Double value)
	{
		// Example: with pattern "0.#", the value 3.14 gives "3.1" and 2.0 gives "2".
		return (value == null) ? "" : format.format(value);
	}
	
	public String format(Unit unit)
	{
		String unitText = "";
		
		if (unit != null)
		{
			// A missing entry, including before initUnits has run, returns null here and becomes
			// "".
			unitText = units.get(unit);
			
			if (unitText == null)
			{
				unitText = "";
			}
		}
		
		return unitText;
	}
	
	/**
	 * The unit label is appended with no separator. A null value gives "" even when a unit is
	 * given, and a null unit leaves just the number.
	 */
	public String format(Double value, Unit unit)
	{
		String text = "";
		
		if (value != null)
		{
			text = format(value);
			
			if (unit != null)
			{
				text += format(unit);
			}
		}
	
		return text;
	}
}
