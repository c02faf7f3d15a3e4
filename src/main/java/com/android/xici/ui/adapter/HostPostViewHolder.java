/*
 * Keeps the board title text and the board and post layouts of one hot-post row for reuse by
 * HostPostAdapter.
 */
package com.android.xici.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
* 收到的主题帖的视图包装类
*/
final class HostPostViewHolder {
	HostPostViewHolder(){
		
	}
	/**
	 * 所在版面 
	 */
	TextView title;
	LinearLayout boardLayout;	//版面布局模块
	LinearLayout postLayout;	//文章布局模块
}
