/*
 * Centres the text of a selected spinner row; rows that are not TextViews are left as they are.
 */
package com.beltetia.client.util;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the selected spinner row centred.
 */
public final class SpinnerUtil {

    private SpinnerUtil() {
    }

    public static void onItemSelected(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setGravity(Gravity.CENTER);
        }
    }
}
