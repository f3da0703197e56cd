/*
 * Turns a command url into an action. When _flag_ is true, the paths payment, ious and wallet open
 * wallet screens on the UI thread, with payment also carrying order, amount, shop and the
 * remaining query parameters. Any other url goes to the router, with or without a request code.
 */
package app.urlcommand;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solnorix.urlcommand.command.UrlCommand;
import com.solnorix.utils.UI_Utils;

import java.util.Set;

import app.bugly.CrashReporter;
import app.router2.CommandCallback;
import app.router2.RouterCompact;
import app.wallet.WalletHelper;
import net.jalvovia.tracking.Tracker2;
import util.uri.UriUtils;

public class UrlCommandHandler {

    public static final String ORDER_NO = "orderNo";
    public static final String AMOUNT = "amount";
    public static final String SHOP_NO = "shopNo";
    public static final String PAYMENT_SCENE = "paymentScene";
    /**
     * Tracked together with the exception class name when query parsing fails.
     */
    public static final String EVENT_COUPON_PARSE_EXCEPTION = "event_js_sdk_coupon_parse_exception";

    public static class PagePath {
        public static final String PAGE_PAYMENT = "payment";
        public static final String PAGE_IOUS = "ious";
        public static final String PAGE_WALLET = "wallet";
    }

    /**
     * <pre>
     * 将 url 的 query 参数解析为 Bundle，paymentScene 解析为 int，其余参数解析为 String。
     * 没有 query 参数时返回 null。
     * </pre>
     */
    public static Bundle parseQueryParams(Uri uri) {
        // A url with no query at all, or with no parameter names, returns null rather than an
        // empty Bundle.
        if (TextUtils.isEmpty(uri.getEncodedQuery())) {
            return null;
        }

        Set<String> queryParamNames = UriUtils.getQueryParameterNames(uri);
        if (queryParamNames.size() == 0) {
            return null;
        }
        Bundle result = new Bundle();
        String encodedValue = null;
        try {
            for (String name : queryParamNames) {
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                // getQueryParameter already decodes once and the String branch decodes again, so
                // %2520 becomes %20 and then a space.
                encodedValue = uri.getQueryParameter(name);
                // Only paymentScene is stored as an int, after trimming, so " 7 " becomes 7. An
                // empty paymentScene falls through and is stored as a String.
                if (PAYMENT_SCENE.equals(name) && !TextUtils.isEmpty(encodedValue)) {
                    result.putInt(name, Integer.parseInt(encodedValue.trim()));
                } else {
                    /*
                     * getQueryParameter()方法已经解码过一次，这里再解码一次
                     */
                    result.putString(name, Uri.decode(encodedValue));
                }
            }
        } catch (Exception e) {
            // A failure, such as a non-numeric paymentScene, ends the loop. Parameters read before
            // it stay in the Bundle, later ones are missing, and the partial Bundle is still
            // returned.
            Tracker2 tracker = Tracker2.getInstance();
            if (tracker != null) {
                tracker.track(EVENT_COUPON_PARSE_EXCEPTION, e.getClass().getName());
            }
            CrashReporter.reportException(e);
        }
        return result;
    }

    public static boolean openUrl(final Activity activity, String url) {
        // -1 means no request code, so the url is routed without expecting a result.
        return openUrlWithDefault(activity, url, (short) -1);

    }

    /**
     * @param defaultRequestCode 小于0时不带 requestCode 跳转
     * @return 是否处理了这个commandUrl
     */
    public static boolean openUrlWithDefault(final Activity activity, String url, final short defaultRequestCode) {
        return handleUrlCommand(activity, url, defaultRequestCode, null);
    }

    public static boolean handleUrlCommand(final Activity activity, String url, final short defaultRequestCode,
                                           final CommandCallback callback) {
        // An empty url reports Failure to the callback and is the only case that returns false.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.callback(UrlCommand.CommandStatus.Failure);
            }
            return false;
        }
        final Uri uri = Uri.parse(url);
        String path = uri.getPath();
        /* 去掉path的路径'/'*/
        if (path != null && path.startsWith("/")) {
            // Drops one leading slash so that /payment compares equal to payment.
            path = path.substring(1);
        }

        // Boolean.parseBoolean is true only for the text true in any letter case. A missing or
        // different value takes the router branch.
        if (Boolean.parseBoolean(uri.getQueryParameter("_flag_"))) {
            if (PagePath.PAGE_PAYMENT.equalsIgnoreCase(path)) {
                final String orderNo = uri.getQueryParameter(ORDER_NO);
                final String amount = uri.getQueryParameter(AMOUNT);
                final String shopNo = uri.getQueryParameter(SHOP_NO);
                // The three values passed separately are taken out, leaving the rest, such as an
                // int paymentScene, for the cashier.
                final Bundle bundle = parseQueryParams(uri);
                if (bundle != null) {
                    bundle.remove(ORDER_NO);
                    bundle.remove(AMOUNT);
                    bundle.remove(SHOP_NO);
                }
                // The work is posted to the UI thread, so true is returned before the cashier is
                // opened.
                UI_Utils.postToUiThread(new Runnable() {

                    @Override
                    public void run() {
                        WalletHelper.startCashierWithCoupons(activity, orderNo, amount, shopNo, bundle, callback);
                    }
                });
                return true;
            } else if (PagePath.PAGE_IOUS.equalsIgnoreCase(path)) {
                UI_Utils.postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WalletHelper.openIouIndexWithCallback(activity, callback);
                    }
                });
                return true;
            } else if (PagePath.PAGE_WALLET.equalsIgnoreCase(path)) {
                UI_Utils.postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WalletHelper.openWalletMainWithCallback(activity, callback);
                    }
                });
                return true;

            }
        } else {
            // A negative request code routes without a result. Zero or higher routes expecting a
            // result under that code.
            if (defaultRequestCode < 0) {
                RouterCompact.routeDefault(activity, url, callback);
            } else {
                RouterCompact.routeAutoForResult(activity, url, defaultRequestCode, callback);
            }
        }


        // Also reached when _flag_ is true but the path matches no wallet page. In that case
        // nothing is opened and the callback is not called.
        return true;
    }

}
