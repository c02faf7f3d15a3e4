package com.android.xici.download;

/**
 * Plain holder with public fields; every field stays null until a caller assigns it.
 */
public final class Reply {
	public String author;
	public String content;
	public String time;
}
