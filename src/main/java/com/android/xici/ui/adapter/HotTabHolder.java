/*
 * Holds the hidden, progress, loading-text and button views of a hot tab row, so recycled rows
 * skip lookups.
 */
package com.android.xici.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class HotTabHolder {
	RelativeLayout hiddenLayout;

	RelativeLayout loadingLayout;

	TextView loadingText;

	TextView moreButton;
	final HotTabAdapter owner;

	HotTabHolder(HotTabAdapter owner) {
		this.owner = owner;
	}
}
