package com.android.xici.download;

import java.util.ArrayList;

/**
 * The threads list is a raw ArrayList, so this class does not fix its element type.
 */
public final class Category {
	public String followState;
	public String total;
	public ArrayList threads;
}
