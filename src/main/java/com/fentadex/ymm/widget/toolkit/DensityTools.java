/*
 * Converts between dp and px using the display density, rounding positive results to the nearest
 * int.
 */
package com.fentadex.ymm.widget.toolkit;

import android.content.Context;

/** dp/px conversions by the display density. */
public class DensityTools {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds: 3dp at 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
