package com.android.xici.download;

import java.util.ArrayList;

/**
 * Arrays and list stay null until filled; nothing here ties the two arrays' lengths together.
 */
public final class ProfileInfo {
	public String[] fieldNames;
	public String[] fieldValues;
	public String nick;
	public String birthday;
	public ArrayList friends;
	public String gender;
	public String location;
	public String avatarUrl;
	public String sign;
}
