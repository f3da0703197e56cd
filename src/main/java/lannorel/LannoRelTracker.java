/*
 * Static helpers that log park-transaction milestones to AnalyticsTracker under one category. Each
 * uses a fixed event value, and only failures carry a parameter map.
 */
package lannorel;

import com.solnorix.transaction.TransactionStep;

import analytics.AnalyticsTracker;

import java.util.HashMap;

public class LannoRelTracker {
    public static final String CATEGORY = "park_transaction";

    public static void trackEnter() {
        track("enter", null);
    }

    public static void trackPaymentEntered() {
        track("enter_payment", null);
    }

    public static void trackSuccess() {
        track("success", null);
    }

    public static void trackFail(TransactionStep currentStep, String errorCode) {
        HashMap<String, Object> params = new HashMap<>();
        // Packs the step's enum ordinal and the error code into one value. For example, ordinal 2
        // with code E01 gives "2/E01".
        params.put("step/error", currentStep.ordinal() + "/" + errorCode);
        track("fail", params);
    }

    public static void track(String value, HashMap<String, Object> params) {
        AnalyticsTracker.getInstance()
                .trackEvent(CATEGORY, value, params);
    }
}
