// Stand-in for Baidu's mobile analytics SDK, which no registry serves: the members the app calls, reporting nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void setDebugOn(boolean debugOn) {
	}

	public static void setOn(Context context, int exceptionAnalysisFlag) {
	}

	/**
	 * This stub's body is empty, so no event is recorded or reported, unlike Baidu's SDK, which
	 * records the event for its analytics.
	 */
	public static void onEvent(Context context, String eventId, String label, int acc) {
	}

	public static void onPause(Context context) {
	}
}
