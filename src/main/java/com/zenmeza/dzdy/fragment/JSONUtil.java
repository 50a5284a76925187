/*
 * Reads one top-level field of a JSON object as text; through optString, a key that is absent
 * gives "" rather than null.
 */
package com.zenmeza.dzdy.fragment;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {

	/** The value under key, as text; null where the text isn't a JSON object. */
	public static String resolveJson(String json, String key) {
		try {
			return new JSONObject(json).optString(key);
		} catch (JSONException e) {
			return null;
		}
	}
}
