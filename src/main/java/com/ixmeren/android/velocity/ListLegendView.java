/*
 * Shows the legend as a vertical list, one row per entry of the first palette, each row a colour
 * swatch with the entry's value. Results reach onLegendLoaded on the main thread from the base
 * class. From there showLegend picks the palette, showLegendEntries rebuilds the rows, and
 * buildLegendEntryView makes each row. The view hides itself when the request fails, when the
 * legend can't be read, or when no entry yields a row.
 */
package com.ixmeren.android.velocity;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmeren.android.util.Logger;
import com.ixmeren.android.velocity.model.Legend;
import com.ixmeren.android.velocity.model.LegendEntry;
import com.ixmeren.android.velocity.model.LegendResult;

import java.util.List;

/**
 * User interface component representing a key to colors.
 * Shows one row per legend entry with its color and value.
 */
public class ListLegendView extends LegendView {

    private static final Logger LOG = new Logger(ListLegendView.class);

    /**
     * Parent of the entry rows; assigned in bind, which the base constructor calls.
     */
    private ViewGroup container;

    public ListLegendView(final Context context) {
        this(context, null);
    }

    public ListLegendView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListLegendView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_legend;
    }

    @Override
    public void bind() {
        container = (ViewGroup)findViewById(R.id.container);
    }

    @Override
    protected void onLegendLoaded(LegendResult result) {
        if (result.isSuccessful()) {
            showLegend(result.getResponseValue());
        } else {
            // hide the legend on failure
            setVisibility(View.GONE);
        }
    }

    /**
     * Shows the legend for the specified product.
     * @param legend Contains all the data describing the legend key.
     */
    private void showLegend(final Legend legend) {
        // A null legend or palette list, or an empty palette list (get(0) throws), lands in the
        // catch and hides the view instead of crashing.
        try {
            // only expecting one here
            final List<LegendEntry> entries = legend.getPalettes().get(0).getEntries();
            showLegendEntries(entries);
        } catch (final Exception ex) {
            LOG.w("Could not load legend", ex);
            setVisibility(View.GONE);
        }
    }

    private void showLegendEntries(final List<LegendEntry> entries) {
        boolean ready = false;
        if (entries != null) {
            // Clearing first keeps rows from a previous load from piling up. With a null list the
            // old rows stay, but the view is hidden below.
            container.removeAllViews();
            for (LegendEntry entry : entries) {
                View view = buildLegendEntryView(entry);
                // Entries whose colour can't be parsed give no row and are skipped. For example,
                // with three entries where one colour is "red" (length 3), two rows are added and
                // the view is shown.
                if (view != null) {
                    ready = true;
                    container.addView(view);
                }
            }
        }
        if (ready) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    private View buildLegendEntryView(LegendEntry entry) {
        View view = null;
        Integer color = parseRgbaColor(entry.getColor());
        if (color != null) {
            // Inflated with attachToRoot false so the container's layout params apply, while the
            // caller decides whether to add the row.
            view = LayoutInflater.from(getContext()).inflate(R.layout.legend_entry, container, false);
            View colorView = view.findViewById(R.id.color_field);
            colorView.setBackgroundColor(color);
            TextView valueView = (TextView)view.findViewById(R.id.value_field);
            valueView.setText(entry.getValue());
        }
        return view;
    }

    @Override
    protected Integer parseRgbaColor(String rgba) {
        Integer color = null;
        try {
            if (rgba.length() == 7) {
                // RGB
                color = Color.parseColor(rgba);
            } else if (rgba.length() == 9) {
                // RGBA -> ARGB
                String rgb = rgba.substring(1, 7);
                String a = rgba.substring(7, 9);
                color = Color.parseColor("#" + a + rgb);
            }
        } catch (final Exception ex) {
            LOG.w("Invalid rgba color: " + rgba, ex);
        }
        return color;
    }
}
