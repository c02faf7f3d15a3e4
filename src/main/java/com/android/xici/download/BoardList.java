package com.android.xici.download;

import java.util.ArrayList;

/**
 * Raw ArrayList of items; nextPage and cursor are null until a caller sets them.
 */
public final class BoardList {
	public ArrayList items;
	public String nextPage; // 下一页命令
	public String cursor;
}
