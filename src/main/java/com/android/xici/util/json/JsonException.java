/*
 * Checked exception the JSON wrappers throw in place of org.json's JSONException, carrying only
 * its message.
 */
package com.android.xici.util.json;

public class JsonException extends Exception {
	public JsonException(String message) {
		super(message);
	}
}
