/*
 * Callback that MyListView calls with itself when a released pull starts refreshing.
 */
package com.android.xici.widget;

import android.view.View;

/**
 * 下拉刷新接口
 *
 */
public interface OnRefreshListener {
	
	public abstract void onRefresh(View view);

}
