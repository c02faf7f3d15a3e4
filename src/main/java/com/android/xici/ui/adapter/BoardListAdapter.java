/*
 * Fills one indicator row per FavoriteBoard and reuses rows through a BoardHolder stored in each
 * view's tag. A row with a non-empty name shows the name, a score line and the indicator. A null
 * or empty name hides the indicator and clears the score line.
 */
package com.android.xici.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.download.FavoriteBoard;

import java.util.ArrayList;

/**
 * Lists FavoriteBoard entries with a name, a score line and an indicator arrow.
 */
public final class BoardListAdapter extends BaseAdapter
{
	/**
	 * Holds the holder from the most recent getView call. Each bind overwrites it, so it only
	 * means something during that call.
	 */
	private BoardHolder holder;
	
	private Context context;
	private ArrayList items;

	public BoardListAdapter(Context context, ArrayList items)
	{
		this.context = context;
		this.items = items;
	}

	public final int getCount() {
		// A null list is treated as empty, giving zero rows.
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			holder = new BoardHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_indicator, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.main_indicator_title);
			holder.countView = (TextView) convertView.findViewById(R.id.main_indicator_count);
			holder.indicator = (ImageView)convertView.findViewById(R.id.main_indicator_button);
			convertView.setTag(holder);
		}else
		{
			holder = (BoardHolder) convertView.getTag();
		}
		String title = ((FavoriteBoard)this.items.get(position)).name;
		holder.titleView.setText(title);
		// The score line is also left blank for the none_info placeholder name, so placeholder
		// rows show only their title.
		if (!this.context.getResources().getString(R.string.none_info).equals(((FavoriteBoard)this.items.get(position)).name) 
			&& title != null && !"".equals(title))
		{
			holder.countView.setText(((((FavoriteBoard)this.items.get(position)).points)
					+(((FavoriteBoard)this.items.get(position)).level))+"");
		} 
		else 
		{
			// Clearing the text matters because a recycled row would otherwise keep the score of
			// the board it showed before.
			holder.countView.setText("");
		}
		// The indicator is set on every bind, so a reused row never keeps the visibility from its
		// last board.
		if (title != null && ! "".equals(title))
		{
			holder.indicator.setVisibility(View.VISIBLE);
		} 
		else 
		{
			holder.indicator.setVisibility(View.GONE);
		}
		return convertView;
	}
}
