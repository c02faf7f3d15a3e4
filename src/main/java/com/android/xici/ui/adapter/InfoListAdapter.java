/*
 * Shows each SearchResult as a row with the board name, a label-plus-id line and the board
 * description. It inflates rows with one inflater made in the constructor and reuses them through
 * an InfoHolder stored in each view's tag.
 */
package com.android.xici.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.download.SearchResult;

import java.util.ArrayList;

public final class InfoListAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Created once from the constructor's context, so getView does not look it up for each row.
	 */
	LayoutInflater inflater = null;
	private ArrayList items = null;

	public InfoListAdapter(Context context, ArrayList infoList) {
		this.context = context;
		this.items = infoList;
		inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		// A null list yields zero rows. getItem, however, reads the list directly.
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// Local rather than a field, so each call binds only its own row's holder.
		InfoHolder holder = null;
		if (convertView == null) {
			holder = new InfoHolder(this);
			convertView = inflater.inflate(R.layout.search_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.list_item_title);
			holder.countView = (TextView) convertView
					.findViewById(R.id.list_item_count);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.list_item_subtitle);
			convertView.setTag(holder);
		} else {
			holder = (InfoHolder) convertView.getTag();
		}
		holder.titleView.setText(((SearchResult) items.get(position)).boardName);
		// The line is the root_title string with the board id appended and no separator. For
		// example, board id 12 reads as that label text immediately followed by 12.
		holder.countView
				.setText(context.getString(R.string.root_title)
						+ ((SearchResult) items.get(position)).boardId);
		holder.subtitleView
				.setText(((SearchResult) items.get(position)).boardDescription);
		return convertView;
	}
}
