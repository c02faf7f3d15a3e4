package com.android.xici.download;

/**
 * Plain holder; toString is for log output only and prints null fields as "null".
 */
public final class DocInfo2 {
	public String docId;
	public String title;
	public String boardId;
	public String boardName;
	
	public DocInfo2() {
	}
	
	@Override
	public String toString(){
	    return "docid " + docId + " title " + title + " bid "+ boardId + " bName "+ boardName ;
	}
}
