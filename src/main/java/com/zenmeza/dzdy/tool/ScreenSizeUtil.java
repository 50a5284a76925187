/*
 * Gives the display's current width and height in pixels, read from the resources' display
 * metrics.
 */
package com.zenmeza.dzdy.tool;

import android.content.Context;

public class ScreenSizeUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
