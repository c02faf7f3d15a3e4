/*
 * Binds HotBoard entries to topic_item rows with a short club name, the board name and the stats
 * text. Each bind attaches three listeners. Clicking the topic area opens that board's list via
 * TopicBoardClickListener, and touching it tints top_layout through TopicTouchListener. Clicking
 * the board part resets top_layout's background through TopicRowClickListener.
 */
package com.android.xici.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.config.AppConfig;
import com.android.xici.download.HotBoard;
import com.android.xici.util.StringUtils;

import java.util.ArrayList;

public final class TopicAdapter extends BaseAdapter {

	ArrayList items;
	LayoutInflater inflater = null;
	Context context = null;
	/**
	 * Shared by every getView call; it refers only to the row being bound.
	 */
	TopicViewHolder holder = null;
	private String ellipsis;

	/**
	 * 构造器
	 */
	public TopicAdapter(final Context context, final ArrayList items) {
		this.context = context;
		ellipsis = context.getString(R.string.ellipsis);
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		
		if (convertView == null) {
			holder = new TopicViewHolder();
			convertView = inflater.inflate(R.layout.topic_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.topic_title);
			holder.name = (TextView) convertView.findViewById(R.id.topic_name);
			holder.replyCount = (TextView) convertView.findViewById(R.id.topic_replyCount);
			//容器布局
			holder.topicLayout = (RelativeLayout) convertView.findViewById(R.id.topic_rl);
			//主题部分
			holder.boardLayout = (RelativeLayout) convertView.findViewById(R.id.rl_fr);
			convertView.setTag(holder);
		} else {
			holder = (TopicViewHolder) convertView.getTag();
		}
		
		//简称
		String name = ((HotBoard)items.get(position)).clubName;
		// Null, empty, or names whose byteLength is 4 or less are shown unchanged; longer ones go
		// to truncateWithSuffix with limit 4, the ellipsis and AppConfig.charset.
		if (name == null || "".equals(name) || StringUtils.byteLength(name) <= 4) {

		} else if (StringUtils.byteLength(name) > 4) {
			name = StringUtils.truncateWithSuffix(name, 4,ellipsis, AppConfig.charset);
		}
		holder.name.setText(name);
		
		//版面名称
		String bName = ((HotBoard)items.get(position)).boardName;
		if (bName == null || "".equals(bName)) {
		} else if (bName.length() > 12) {
			// Board names over 12 characters keep 12 plus the ellipsis; null and empty are set as
			// they are.
			bName = bName.substring(0, 12) + ellipsis;
		}
		holder.title.setText(bName);
		
		//今日文章数
		holder.replyCount.setText(((HotBoard)items.get(position)).stats);

		// Listeners are recreated on each bind, so a recycled view carries its current row's
		// position and layout.
		holder.topicLayout.setOnClickListener(new TopicBoardClickListener(this, position));
		
		final RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.top_layout);
		holder.topicLayout.setOnTouchListener(new TopicTouchListener(this, layout));
		holder.boardLayout.setOnClickListener(new TopicRowClickListener(this, layout));

		return convertView;
	}

}
