/*
 * Keeps the five child views of one topic_item row, including the two layouts that receive
 * listeners, so TopicAdapter finds them once per inflated view.
 */
package com.android.xici.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 热门板块列表项视图包装类
 */
final class TopicViewHolder {
	TopicViewHolder(){
		
	}
	/**
	 * 版面简称
	 */
	public TextView name;
	/**
	 * 版面名称
	 */
	public TextView title;
	/**
	 * 今日文章数
	 */
	TextView replyCount;
	/**
	 * 容器布局
	 */
	RelativeLayout topicLayout;
	/**
	 * 主题部分
	 */
	RelativeLayout boardLayout;

}
