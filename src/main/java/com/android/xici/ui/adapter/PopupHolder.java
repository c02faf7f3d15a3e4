package com.android.xici.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View holder for a popup row. The owner fills its fields.
 */
final class PopupHolder {
	TextView badge;
	LinearLayout container;
	ImageView icon;
	public TextView subtitle;
	public TextView title;
	final PostDetailAdapter owner;

	PopupHolder(PostDetailAdapter owner) {
		this.owner = owner;
	}
}
