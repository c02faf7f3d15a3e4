/*
 * Holds the indicator, count and title views of one board row, so a recycled row skips
 * findViewById lookups.
 */
package com.android.xici.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BoardHolder {
	ImageView indicator;
	TextView countView;
	public TextView titleView;

	final BoardListAdapter owner;

	BoardHolder(BoardListAdapter owner) {
		this.owner = owner;
	}
}
