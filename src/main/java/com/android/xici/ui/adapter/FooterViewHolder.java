/*
 * Keeps the three footer child views so FooterAdapter looks them up once per inflated row.
 */
package com.android.xici.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
* 底部视图包装类
*/
final class FooterViewHolder {
	FooterViewHolder(){
		
	}
	/**
	 * 底部布局
	 */
	RelativeLayout footerLayout;
	/**
	 * 进度布局
	 */
	RelativeLayout progressLayout;
	/**
	 * 加载完成 
	 */
	TextView messageText;

}
