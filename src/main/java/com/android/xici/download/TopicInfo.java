package com.android.xici.download;

/**
 * Plain holder with public fields; every field stays null until a caller assigns it.
 */
public final class TopicInfo {
	public String title;
	public String url;
	public String date;
	public String author;
	public String content;
}
