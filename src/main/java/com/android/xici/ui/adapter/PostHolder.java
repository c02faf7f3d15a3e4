/*
 * Holds the icon, title, summary, detail and two count views of one post row, for reuse across
 * recycled rows.
 */
package com.android.xici.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PostHolder 
{	
	ImageView icon;
	TextView titleView;
	TextView summaryView;
	TextView infoView;
	TextView replyCountView;
	TextView viewCountView;
	
	final PostListAdapter owner;

	PostHolder(PostListAdapter owner) {
		this.owner = owner;
	}
}
