/*
 * Reports park transaction progress to Tracker2 as events named park_transaction, with the action
 * string saying enter, enter_payment, success or fail; only fail carries parameters.
 */
package park.transaction;

import com.solnorix.transaction.TransactionStep;

import net.jalvovia.tracking.Tracker2;

import java.util.HashMap;

public class LannoRelTracker {

    public static final String eventName = "park_transaction";

    public static void trackSuccess() {
        track("success", null);
    }

    public static void trackFail(TransactionStep step, String error) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Packs the step ordinal and the error text into one value, so step ordinal 2 with error
        // "timeout" gives "2/timeout".
        params.put("step/error", step.ordinal()+"/"+error);
        track("fail", params);
    }

    public static void trackEnter() {
        track("enter", null);
    }

    public static void trackEnterPayment() {
        track("enter_payment", null);
    }


    public static void track(String action, HashMap<String, Object> params) {
        Tracker2.getInstance().trackEvent(eventName, action, params);
    }
}
