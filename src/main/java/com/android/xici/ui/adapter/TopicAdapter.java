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
	 * Shared field, overwritten on each getView. It is only meaningful for the row being bound at
	 * that moment.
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
	public Object getItem(final int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(final int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int arg0, View arg1, final ViewGroup arg2) {
		
		if (arg1 == null) {
			holder = new TopicViewHolder();
			arg1 = inflater.inflate(R.layout.topic_item, null);
			holder.title = (TextView) arg1.findViewById(R.id.topic_title);
			holder.name = (TextView) arg1.findViewById(R.id.topic_name);
			holder.replyCount = (TextView) arg1.findViewById(R.id.topic_replyCount);
			//容器布局
			holder.topicLayout = (RelativeLayout) arg1.findViewById(R.id.topic_rl);
			//主题部分
			holder.boardLayout = (RelativeLayout) arg1.findViewById(R.id.rl_fr);
			arg1.setTag(holder);
		} else {
			holder = (TopicViewHolder) arg1.getTag();
		}
		
		//简称
		String name = ((HotBoard)items.get(arg0)).clubName;
		// Null, empty and names of up to 4 bytes are shown as they are. Longer names are cut to 4
		// bytes with a suffix.
		if (name == null || "".equals(name) || StringUtils.byteLength(name) <= 4) {

		} else if (StringUtils.byteLength(name) > 4) {
			name = StringUtils.truncateWithSuffix(name, 4,ellipsis, AppConfig.charset);
		}
		holder.name.setText(name);
		
		//版面名称
		String bName = ((HotBoard)items.get(arg0)).boardName;
		// Null and empty names pass through. Over 12 chars, the first 12 are kept and the ellipsis
		// is added.
		if (bName == null || "".equals(bName)) {
		} else if (bName.length() > 12) {
			bName = bName.substring(0, 12) + ellipsis;
		}
		holder.title.setText(bName);
		
		//今日文章数
		holder.replyCount.setText(((HotBoard)items.get(arg0)).stats);

		// Tapping anywhere in the container opens the board list for this row.
		holder.topicLayout.setOnClickListener(new TopicBoardClickListener(this, arg0));
		
		// top_layout is looked up on every bind because it is not cached. The touch listener
		// highlights it, and the board section click resets it.
		final RelativeLayout layout = (RelativeLayout) arg1.findViewById(R.id.top_layout);
		holder.topicLayout.setOnTouchListener(new TopicTouchListener(this, layout));
		holder.boardLayout.setOnClickListener(new TopicRowClickListener(this, layout));

		return arg1;
	}

}
