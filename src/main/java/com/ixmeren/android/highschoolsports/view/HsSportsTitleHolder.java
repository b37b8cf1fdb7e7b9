/*
 * Draws a section title row: the title text every time, plus a symbol icon that is shown only when
 * the item names a symbol.
 */
package com.ixmeren.android.highschoolsports.view;

import android.view.View;
import android.widget.TextView;

import com.ixmeren.android.base.widget.NewsSymbolTextView;
import com.ixmeren.android.highschoolsports.R;

public class HsSportsTitleHolder extends HsSportsItemHolder<HsSportsTitleItem> {
    private TextView title;
    private NewsSymbolTextView icon;

    public HsSportsTitleHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bind() {
        super.bind();
        // `title` is used in `draw` without a null check, so this layout must contain
        // `R.id.title`; the icon may be absent.
        title = (TextView) itemView.findViewById(R.id.title);
        icon = (NewsSymbolTextView) itemView.findViewById(R.id.icon);
    }

    @Override
    protected void draw() {
        title.setText(getItem().getTitle());
        if (icon != null) {
            String symbol = getItem().getSymbolName();
            if (symbol != null) {
                icon.setVisibility(View.VISIBLE);
                icon.setSymbolName(symbol);
            }
            else {
                // A null symbol hides the icon, so a symbol from an item drawn earlier does not
                // stay on screen.
                icon.setVisibility(View.GONE);
            }
        }
    }

    public TextView getTitle() {
        return title;
    }
}
