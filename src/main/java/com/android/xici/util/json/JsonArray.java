/*
 * Wraps org.json's JSONArray so that callers handle the app's checked JsonException instead of
 * JSONException; nested elements come back wrapped as JsonObject or JsonArray.
 */
package com.android.xici.util.json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSON array; every getter throws JsonException when the index is out of range or of another type.
 */
public class JsonArray {
	private final JSONArray json;

	public JsonArray(String text) throws JsonException {
		try {
			json = new JSONArray(text);
		} catch (JSONException e) {
			// Only the message is carried over; the JSONException itself is not attached as a
			// cause.
			throw new JsonException(e.getMessage());
		}
	}

	/**
	 * Package-private: JsonObject and this class use it to wrap a nested array that is already
	 * parsed, without parsing it again.
	 */
	JsonArray(JSONArray json) {
		this.json = json;
	}

	public int length() {
		return json.length();
	}

	public JsonObject getJsonObject(int index) throws JsonException {
		try {
			return new JsonObject(json.getJSONObject(index));
		} catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
	}

	public JsonArray getJsonArray(int index) throws JsonException {
		try {
			return new JsonArray(json.getJSONArray(index));
		} catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
	}

	public String getString(int index) throws JsonException {
		try {
			return json.getString(index);
		} catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
	}
}
