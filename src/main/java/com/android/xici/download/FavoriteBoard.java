/*
 * Plain data holder with no methods, so nothing checks the values it is given.
 */
package com.android.xici.download;

/**
 * A board in the favourites list; points and level default to 0 and the strings to null.
 */
public final class FavoriteBoard {
	public String name;
	public String boardUrl;
	public String boardType;
	public String groupName;
	public int points;
	public int level;
}
