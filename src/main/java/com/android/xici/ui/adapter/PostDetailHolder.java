/*
 * Per-row view bag for PostDetailAdapter: five views and a back reference to the adapter, with no
 * behaviour of its own.
 */
package com.android.xici.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View holder for one floor row of PostDetailAdapter. The owner fills its fields.
 */
final class PostDetailHolder {
	TextView badge;
	LinearLayout container;
	ImageView icon;
	public TextView subtitle;
	public TextView title;
	final PostDetailAdapter owner;

	PostDetailHolder(PostDetailAdapter owner) {
		this.owner = owner;
	}
}
