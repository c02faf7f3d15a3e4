/*
 * Holds a board id, name and description as public strings; toString prints them under short bid,
 * bName and bDescription labels.
 */
package com.android.xici.download;

public final class SearchResult {

	public String boardId;
	public String boardName;
	public String boardDescription;
	public String[] fields = { boardId, boardName, boardDescription };

	@Override
	public String toString() {
		return "SearchResult [bid="
				+ boardId
				+ ", bName="
				+ boardName
				+ ", bDescription="
				+ boardDescription
				+ "]";
	}
}
