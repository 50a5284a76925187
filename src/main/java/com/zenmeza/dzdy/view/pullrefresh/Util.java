/*
 * Converts dp to pixels; at density 1.5, for instance, 3 dp is 4.5 and rounds to 5.
 */
package com.zenmeza.dzdy.view.pullrefresh;

import android.content.Context;

public class Util {

    /** dp to pixels for the screen's density, rounded. */
    public static int dip2Px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
