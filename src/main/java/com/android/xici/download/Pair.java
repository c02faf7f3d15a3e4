/*
 * Mutable key and value string holder with no behavior.
 */
package com.android.xici.download;

public final class Pair {
	public String key;
	public String value;
}
