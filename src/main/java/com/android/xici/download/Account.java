package com.android.xici.download;

/**
 * Plain holder; points and level default to 0 and the strings to null.
 */
public final class Account {
	public String name;
	public String session;
	public String email;
	public String avatar;
	public int points;
	public int level;
}
