/*
 * Binds each Friend to an index row, reusing views through an IndexHolder stored in the tag. The
 * Friend's selected flag decides the row type: a header row showing an initial letter, or a plain
 * row showing the icon. The name is set in both cases.
 */
package com.android.xici.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.download.Friend;

import java.util.ArrayList;

/**
 * Lists Friend entries, with letter headers on selected rows.
 */
public final class IndexListAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Raw list that must hold Friend objects, because getView casts each entry.
	 */
	private ArrayList items;

	public IndexListAdapter(Context context, ArrayList indexList) {
		super();
		this.context = context;
		this.items = indexList;
	}

	/**
	 * Holder from the latest getView call, overwritten on each bind.
	 */
	private IndexHolder holder;

	public final int getCount() {
		// A null list yields zero rows.
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position) {
		// Returns the position itself, not the Friend at that position.
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new IndexHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.index_list_item, null);
			holder.letterView = (TextView) convertView
					.findViewById(R.id.contents_general_title);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.contents_general_subtitle);
			holder.headerContainer = (LinearLayout) convertView
					.findViewById(R.id.contents_general_header);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.contents_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (IndexHolder) convertView.getTag();
		}

		Friend friend = (Friend) items.get(position);
		// A selected row shows a header with the first character of initials, upper-cased, and hides
		// the icon. For example, "beijing" shows "B".
		if (friend.selected) {
			String remark;
			// A null or empty initials shows "#" as the header.
			if (friend.initials == null || friend.initials.length() <= 0) {
				remark = "#";
			} else {
				remark = friend.initials.substring(0, 1);
			}
			// The letter and its header container are shown and hidden together, so a recycled row
			// never keeps a stale header.
			holder.letterView.setVisibility(View.VISIBLE);
			holder.headerContainer.setVisibility(View.VISIBLE);
			holder.letterView.setText(remark.toUpperCase());
			holder.iconView.setVisibility(View.GONE);
		} else {
			// Unselected rows hide the header and restore the icon, undoing any earlier selected
			// bind of this view.
			holder.letterView.setVisibility(View.GONE);
			holder.headerContainer.setVisibility(View.GONE);
			holder.iconView.setVisibility(View.VISIBLE);
		}
		// Set on every bind, so recycled rows never keep another friend's name.
		holder.nameView.setText(friend.name);
		return convertView;
	}
}
