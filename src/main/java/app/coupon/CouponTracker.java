/*
 * Static helpers that send coupon analytics events under the module "coupon" through the shared
 * tracker instance. Each helper builds a fresh property map, often packing several values into one
 * slash-joined string, and passes it to trackEvent.
 */
package app.coupon;

import android.text.TextUtils;

import net.jalvovia.tracking.Tracker2;

import java.util.HashMap;

public class CouponTracker {
    public static final String MODULE = "coupon";

    /**
     * 埋点：进入我的优惠券
     */
    public static void trackListEnter(String from) {
        HashMap<String, Object> properties = new HashMap<>();
        // A null or empty source is recorded as "unknown".
        properties.put("from", TextUtils.isEmpty(from) ? "unknown" : from);
        trackEvent("coupon_campaign_list_enter", properties);
    }

    /**
     * Public entry for any event name; the property map is passed along unchanged.
     */
    public static void trackEvent(String event, HashMap<String, Object> properties) {
        Tracker2.getInstance().trackEvent(MODULE, event, properties);
    }

    /**
     * 请求优惠券列表
     */
    public static void trackListRequest(boolean userOperation) {
        HashMap<String, Object> properties = new HashMap<>();
        // The boolean is stored as the text "true" or "false".
        properties.put("userOperation", String.valueOf(userOperation));
        trackEvent("coupon_campaign_list_request", properties);
    }

    /**
     * 加载优惠券列表失败
     */
    public static void trackListFail(String error) {
        HashMap<String, Object> properties = new HashMap<>();
        // The error is stored as given, including null.
        properties.put("error", error);
        trackEvent("coupon_campaign_list_fail", properties);
    }

    /**
     * 加载优惠券列表成功
     */
    public static void trackListSuccess(int couponCount, int eventCount) {
        HashMap<String, Object> properties = new HashMap<>();
        // Both counts go into one value; for example 3 coupons and 5 events give "3/5".
        properties.put("count", couponCount + "/" + eventCount);
        trackEvent("coupon_campaign_list_success", properties);
    }

    /**
     * Holds the string constants "list" and "qr".
     */
    public static final class CouponListType {
        public static final String LIST = "list";
        public static final String QR = "qr";
    }

    public static void trackRetrieve(String from, int activity, int coupon) {
        HashMap<String, Object> properties = new HashMap<>();
        // The key names the three joined parts; from "list", activity 2 and coupon 1 give
        // "list/2/1".
        properties.put("from/scene/left", from + "/" + activity + "/" + coupon);
        trackEvent("coupon_retrieve", properties);
    }

    public static void trackRetrieveResult(String from, int activity, int coupon, String responseCode) {
        HashMap<String, Object> properties = new HashMap<>();
        // Appends the response code as a fourth segment; for example "list/2/1/E01", sent as
        // coupon_retrieve_fail.
        properties.put("from/scene/left/error", from + "/" + activity + "/" + coupon + "/" + responseCode);
        trackEvent("coupon_retrieve_fail", properties);
    }

    public static void trackRetrieveSuccess(String from, int activity, int coupon) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("from/scene/left", from + "/" + activity + "/" + coupon);
        trackEvent("coupon_retrieve_success", properties);
    }
}
