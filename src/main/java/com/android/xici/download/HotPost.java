/*
 * Holds a post's id and title with its board's id and name. All four fields start null.
 */
package com.android.xici.download;

/**
 * Plain holder; toString is for log output only and prints null fields as "null".
 */
public final class HotPost {
	public String docId;
	public String title;
	public String boardId;
	public String boardName;
	
	public HotPost() {
	}
	
	@Override
	public String toString(){
	    // Example: docId "1" and a null title print "docid 1 title null bid ...".
	    return "docid " + docId + " title " + title + " bid "+ boardId + " bName "+ boardName ;
	}
}
