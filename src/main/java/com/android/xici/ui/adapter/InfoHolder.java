/*
 * Holds the title, count and subtitle views of one search result row for reuse.
 */
package com.android.xici.ui.adapter;

import android.widget.TextView;

final class InfoHolder {
	public TextView countView;
	TextView subtitleView;
	TextView titleView;
	final InfoListAdapter owner;

	InfoHolder(InfoListAdapter owner) {
		this.owner = owner;
	}
}
