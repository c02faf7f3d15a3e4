/*
 * Plain mutable holder for a board's id, name, moderator and description.
 */
package com.android.xici.download;

public final class BoardDetail {
	public String id;
	public String name;
	public String moderator;
	public String description;
}
