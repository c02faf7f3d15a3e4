/*
 * Carries a thread-list row both as an array and as named fields. values is created with 12 slots
 * and the named fields start null, so a caller must fill whichever form it reads.
 */
package com.android.xici.download;

/**
 * One row of a board's thread list; values holds the row's columns in the order the named fields
 * list them.
 */
public final class DocInfo {
	public String[] values = new String[12];
	public String docId;
	public String title;
	public String author;
	public String postTime;
	public String lastPoster;
	public String replyTime;
	public String replyCount;
	public String viewCount;
	public String picFlag;
	public String essenceFlag;
	public String hotFlag;
}
