/*
 * Plain data holder for one post. The scalar strings also start null, and nothing here keeps
 * images and thumbnails the same length.
 */
package com.android.xici.download;

import java.util.ArrayList;

/**
 * One floor of a thread: its images and their thumbnails, its text split into text and [img]
 * parts, and its poster. Arrays and list stay null until filled.
 */
public final class Post {
	public String[] images;
	public String[] thumbnails;
	public String floor;
	public String userName;
	public ArrayList parts;
	public String userId;
	public String updateTime;
	public String isDel;
	public String text;
}
