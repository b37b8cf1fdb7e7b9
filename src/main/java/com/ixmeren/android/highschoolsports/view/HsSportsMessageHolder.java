/*
 * Shows a message row's text in its message view.
 */
package com.ixmeren.android.highschoolsports.view;

import android.view.View;
import android.widget.TextView;

import com.ixmeren.android.highschoolsports.R;

public class HsSportsMessageHolder extends HsSportsItemHolder<HsSportsMessageItem> {

	private TextView message;

	public HsSportsMessageHolder(View itemView) {
		super(itemView);
	}

	@Override
	protected void bind() {
		super.bind();
		// Runs from the base constructor, so message is found before any draw() call.
		this.message = (TextView) itemView.findViewById(R.id.message);
	}

	@Override
	protected void draw() {
		// draw() is only reached through setItem with a non-null item, so getItem() is set here.
		message.setText(getItem().getMessage());

	}
}
