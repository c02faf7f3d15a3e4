/*
 * Holds the header, icon, letter and name views of one friend index row, so recycled rows skip
 * findViewById lookups.
 */
package com.android.xici.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class IndexHolder {
	LinearLayout headerContainer;
	ImageView iconView;

	TextView letterView;
	TextView nameView;

	final IndexListAdapter owner;

	IndexHolder(IndexListAdapter owner) {
		this.owner = owner;
	}
}
