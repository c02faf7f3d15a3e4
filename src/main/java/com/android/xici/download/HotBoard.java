/*
 * Plain data holder for one board entry; toString prints all four fields under short labels such
 * as bid and bName.
 */
package com.android.xici.download;

public final class HotBoard {
	public String boardId;
	public String boardName;
	public String clubName;
	public String stats;

	public HotBoard() {
	}
	
	@Override
	public String toString(){
	    return "HotBoard [bid=" + boardId + ", bName=" + boardName + ", clubName=" + clubName + ", stats="+ stats+ "]";
	}
}
