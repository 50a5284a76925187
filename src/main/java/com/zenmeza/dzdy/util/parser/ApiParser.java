/*
 * Turns the backend's ad answer into an Ad and stores its link in Preference as a side effect.
 * Every call therefore overwrites that link, even with "".
 */
package com.zenmeza.dzdy.util.parser;

import com.zenmeza.dzdy.bean.Ad;
import com.zenmeza.dzdy.tool.Preference;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiParser {

	/** Reads the ad from the backend's JSON; a field the text lacks, or text that isn't JSON, leaves it empty. */
	public static Ad parseAd(String json) {
		JSONObject obj;
		try {
			obj = new JSONObject(json);
		} catch (JSONException e) {
			// An empty object lets parsing carry on, so a non-JSON body gives an Ad with every
			// field "" instead of an exception.
			obj = new JSONObject();
		}
		Ad ad = new Ad();
		ad.setStatuses_code(obj.optString("statuses_code"));
		ad.setAd_pic_url(obj.optString("ad_pic_url"));
		ad.setWeburl(obj.optString("weburl"));
		Preference.setAdWebUrl(ad.getWeburl());
		return ad;
	}
}
