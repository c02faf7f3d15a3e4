/*
 * Wraps org.json's JSONObject and turns each JSONException into the app's checked JsonException;
 * nested objects and arrays come back wrapped. The static checks isJsonObject and isJsonArray let
 * a caller find out which kind a reply is before constructing either wrapper.
 */
package com.android.xici.util.json;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON object; every getter throws JsonException when the key is missing or of another type.
 */
public class JsonObject {
	/**
	 * Package-private rather than private, so code in this package can reach the wrapped object.
	 */
	final JSONObject json;

	public JsonObject(String text) throws JsonException {
		try {
			json = new JSONObject(text);
		} catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
	}

	JsonObject(JSONObject json) {
		this.json = json;
	}

	public static boolean isJsonObject(String text) {
		// parses gives null for null or unparsable text, and null is never an instance of
		// anything, so both checks are false then; "[1]" is an array, "{}" an object and "5"
		// neither.
		return parses(text) instanceof JSONObject;
	}

	public static boolean isJsonArray(String text) {
		return parses(text) instanceof org.json.JSONArray;
	}

	private static Object parses(String text) {
		try {
			// nextValue reads only the first value and does not check what follows it.
			return text == null ? null : new JSONTokener(text).nextValue();
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * True also for a key whose value is JSON null, where isNull is true as well.
	 */
	public boolean has(String key) {
		return json.has(key);
	}

	/** True when the key is missing or null. */
	public boolean isNull(String key) {
		return json.isNull(key);
	}

	public String getString(String key) throws JsonException {
		try {
			return json.getString(key);
		} catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
	}

	public int getInt(String key) throws JsonException {
		try {
			return json.getInt(key);
		} catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
	}

	public JsonObject getJsonObject(String key) throws JsonException {
		try {
			return new JsonObject(json.getJSONObject(key));
		} catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
	}

	public JsonArray getJsonArray(String key) throws JsonException {
		try {
			return new JsonArray(json.getJSONArray(key));
		} catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
	}

	public String toString() {
		return json.toString();
	}
}
