package com.beltetia.client.ordermanager;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.solnorix.utils.LogUtil;

import java.util.Map;

import app.router2.ActivityRouter;

/**
 * Opens the order screen for a customer: {@code wlqq://activity/order_manager} with the customer
 * type (0 driver, 1 consignor, 2 enterprise, 3 parking lot, 4 merchant), the customer as JSON,
 * the combo (package) to order when one is chosen (below 0: none) and the combo's extra
 * parameters as JSON. The order module registers that route; without it nothing opens.
 */
public final class OrderLauncher {

    public static final String ORDER_URL = "wlqq://activity/order_manager";
    private static final String TAG = "OrderLauncher";

    private OrderLauncher() {
    }

    public static void launch(Context context, int customerType, String customerJson) {
        launch(context, customerType, customerJson, -1L, null);
    }

    public static void launch(Context context, int customerType, String customerJson, long comboId,
                              Map<String, ?> comboParams) {
        String url = buildUrl(customerType, customerJson, comboId, comboParams);
        try {
            ActivityRouter.dispatch(context, url);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "cannot open " + url + ": " + e);
        }
    }

    public static void open(Context context, int customerType, String customerJson) {
        launch(context, customerType, customerJson);
    }

    public static void openWithExtra(Context context, int customerType, String customerJson, long comboId,
                                     Map<String, ?> comboParams) {
        launch(context, customerType, customerJson, comboId, comboParams);
    }

    public static void start(Context context, int customerType, String customerJson) {
        launch(context, customerType, customerJson);
    }

    public static void startWithCombo(Context context, int customerType, String customerJson, long comboId,
                                      Map<String, ?> comboParams) {
        launch(context, customerType, customerJson, comboId, comboParams);
    }

    /** The order screen's URL for these values. */
    public static String buildUrl(int customerType, String customerJson, long comboId, Map<String, ?> comboParams) {
        Uri.Builder b = Uri.parse(ORDER_URL).buildUpon()
                .appendQueryParameter("customerType", String.valueOf(customerType))
                .appendQueryParameter("customer", customerJson);
        if (comboId >= 0) {
            b.appendQueryParameter("comboId", String.valueOf(comboId));
        }
        if (comboParams != null && !comboParams.isEmpty()) {
            b.appendQueryParameter("comboParams", new Gson().toJson(comboParams));
        }
        return b.build().toString();
    }
}
