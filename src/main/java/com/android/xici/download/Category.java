package com.android.xici.download;

import java.util.ArrayList;

/**
 * The boards list is a raw ArrayList, so this class does not fix its element type.
 */
public final class Category {
	public String id;
	public String name;
	public ArrayList boards;
}
