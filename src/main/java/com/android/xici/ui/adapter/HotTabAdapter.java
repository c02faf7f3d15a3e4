/*
 * Supplies a one-row list whose row is a loading footer for a hot tab. The row's button starts a
 * fetch through HotTabClickListener, which reads this adapter's context, handler and tabType.
 * While expanded is true the row shows the progress layout; otherwise it shows the loading text.
 * The hidden layout is always gone.
 */
package com.android.xici.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.xici.R;

/**
 * 热点Item 列表适配器
 * 
 */
public final class HotTabAdapter extends BaseAdapter {
	Context context;
	Handler handler;
	String tabType;
	/**
	 * Only read in this class. Because it starts at true, rows show the progress layout and keep
	 * the loading text gone.
	 */
	private boolean expanded = true;

	public HotTabAdapter(Context context, Handler handler, String tabType) {
		this.context = context;
		this.handler = handler;
		this.tabType = tabType;
	}

	/**
	 * Holder from the latest getView call, replaced each time the row is bound.
	 */
	private HotTabHolder holder;

	public final int getCount() {
		// Always exactly one row, so getItem has no data to return and yields null.
		return 1;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new HotTabHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_common_hot_textitem, null);
			holder.hiddenLayout = (RelativeLayout) convertView
					.findViewById(R.id.hot_item_hidden);
			holder.loadingLayout = (RelativeLayout) convertView
					.findViewById(R.id.hot_item_progress);
			holder.loadingText = (TextView) convertView
					.findViewById(R.id.hot_item_loading);
			holder.moreButton = (TextView) convertView
					.findViewById(R.id.bottom_bar_button);
			// The listener is attached only when the view is inflated, so a recycled view keeps
			// the one it already has.
			holder.moreButton.setOnClickListener(new HotTabClickListener(this));
			convertView.setTag(holder);
		} else {
			holder = (HotTabHolder) convertView.getTag();
		}
		if (expanded) {
			holder.loadingLayout.setVisibility(View.VISIBLE);
			holder.loadingText.setVisibility(View.GONE);
		} else {
			holder.loadingLayout.setVisibility(View.GONE);
			holder.loadingText.setVisibility(View.VISIBLE);
		}
		// The hidden layout is hidden on every bind, whatever the expanded state.
		holder.hiddenLayout.setVisibility(View.GONE);
		return convertView;
	}

}
