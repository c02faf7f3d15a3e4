/*
 * Keeps the title, date and summary views of one mail row so ThreadAdapter looks them up once.
 */
package com.android.xici.ui.adapter;

import android.widget.TextView;

/**
 * 邮件列表项视图包装类
 */
final class ThreadViewHolder {
	
	ThreadViewHolder(){}
	
	/**
	 * 邮件标题
	 */
	public TextView titleView;
	
	/**
	 * 日期
	 */
	public TextView dateView;
	
	/**
	 * 摘要
	 */
	public TextView summaryView;
}
