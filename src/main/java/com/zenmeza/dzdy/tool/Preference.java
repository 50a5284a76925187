/*
 * An in-memory holder for the last parsed ad link, lost when the process ends.
 */
package com.zenmeza.dzdy.tool;

public class Preference {
	/** The web link of the last ad parsed. */
	private static String adWebUrl;

	public static String getAdWebUrl() {
		return adWebUrl;
	}

	public static void setAdWebUrl(String url) {
		adWebUrl = url;
	}
}
