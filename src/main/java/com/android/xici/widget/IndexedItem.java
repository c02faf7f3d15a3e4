/*
 * Index entry for FriendSearchBar, which matches text against the letters and scrolls to position.
 */
package com.android.xici.widget;

/**
 * 好友列表存储索引字
 */
public final class IndexedItem {
	
	public String text;
	
	public int position;
	
	public int length;
	
	public IndexedItem(String text, int position, int length) {
        this.text = text;
        this.position = position;
        this.length = length;
    }
	
}
