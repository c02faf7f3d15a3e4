/*
 * Binds HotPost items to host_post_item rows, showing the board name in brackets and the post
 * title, each shortened with the ellipsis string. Every bind attaches fresh listeners. The board
 * area opens the board list through BoardNameClickListener, and the post area gets a
 * HostPostClickListener plus a HostPostTouchListener that tints post_info_item on press. Those
 * listeners read this adapter's items and context fields directly.
 */
package com.android.xici.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.config.AppConfig;
import com.android.xici.download.HotPost;
import com.android.xici.util.StringUtils;

import java.util.ArrayList;

public final class HostPostAdapter extends BaseAdapter {
	
	/**
	 * Raw list cast to HotPost on each read; null gives a count of zero, but getItem and getView
	 * expect it non-null.
	 */
	ArrayList items;
	Context context = null;
	LayoutInflater inflater = null;
	private static final int TRUNCATE_LENGTH = 80;
	private int selectedPosition = -1;
    
	private int layoutHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
	/**
	 * 最近一次绘制的列表项位置
	 */
	protected int position;
	private String ellipsis;
	
	public HostPostAdapter(final Context context, final ArrayList items){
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
		// Holds the last row bound, not the row a later click concerns; each listener carries its
		// own position.
		this.position = position;
		HostPostViewHolder holder = null;
		if(convertView == null){
			holder = new HostPostViewHolder();
			convertView = inflater.inflate(R.layout.host_post_item, null);
			holder.title = (TextView)convertView.findViewById(R.id.host_post_title);
			holder.boardLayout = (LinearLayout)convertView.findViewById(R.id.host_post_board);
			holder.postLayout = (LinearLayout)convertView.findViewById(R.id.host_post_summary);
			convertView.setTag(holder);
		}else{
			holder = (HostPostViewHolder)convertView.getTag();
		}
		
		final LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.post_info_item);
		
		final TextView summaryView = (TextView)convertView.findViewById(R.id.host_post_summary_text);
		
		//版面名称
		String boardStr = ((HotPost)items.get(position)).boardName;
		// Names over 12 characters keep the first 12 plus the ellipsis, so a 15-character name
		// shows 12 characters, the ellipsis, then the closing bracket.
		if(boardStr.length() > 12){
			boardStr = boardStr.substring(0, 12) + ellipsis;
		}
		holder.title.setText("["+boardStr+"]"); //版面名称 
		
		//文章
		String postStr = ((HotPost)items.get(position)).title;
		// When StringUtils.byteLength exceeds 80, the post area gets full-width params with
		// layoutHeight (WRAP_CONTENT). The title then goes through truncateWithSuffix with that
		// limit, the ellipsis and AppConfig.charset.
		if(StringUtils.byteLength(postStr) > TRUNCATE_LENGTH){
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,layoutHeight);
			holder.postLayout.setLayoutParams(lp);
			postStr = StringUtils.truncateWithSuffix(postStr, TRUNCATE_LENGTH, ellipsis, AppConfig.charset) ;
		}
		summaryView.setText(postStr); //文章 
		
		holder.boardLayout.setOnClickListener(new BoardNameClickListener(this, position));
		holder.postLayout.setOnClickListener(new HostPostClickListener(this, position));
		
		holder.postLayout.setOnTouchListener(new HostPostTouchListener(this, layout));

		return convertView;
	}
}
