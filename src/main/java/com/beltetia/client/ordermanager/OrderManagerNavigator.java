/*
 * Opens the order screen under a second name by passing every argument unchanged to
 * OrderLauncher.launch.
 */
package com.beltetia.client.ordermanager;

import android.content.Context;

import java.util.Map;

/**
 * The merchant screens' name for {@link OrderLauncher}.
 */
public final class OrderManagerNavigator {

    private OrderManagerNavigator() {
    }

    public static void start(Context context, int customerType, String customerJson, long comboId,
                             Map<String, ?> comboParams) {
        // A negative comboId, or null or empty comboParams, leaves that query parameter out of the
        // URL, as buildUrl does.
        OrderLauncher.launch(context, customerType, customerJson, comboId, comboParams);
    }
}
