/*
 * Opens wallet pages through the router by URL. The shared helpers append the session parameters
 * tk, sid and st from SessionStore, show a progress dialog that cannot be cancelled, and route the
 * URL. The router callback dismisses the dialog and then forwards the status to the caller's
 * callback. openWalletUrlWithCallback adds the session query itself and uses routeDefault.
 * openWalletUrlForResult uses routeAutoForResult on a URL whose query the caller has already
 * built. The cashier methods also add a URL-encoded JSON pay_params value with the amount, order
 * number, source, payee, session id and token, plus coupon data when present.
 */
package app.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnorix.commons.R;
import com.solnorix.couponcampaign.model.Coupon;
import com.solnorix.couponcampaign.model.CouponProduct;
import com.solnorix.login.model.Session;
import com.solnorix.urlcommand.command.UrlCommand;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.StringUtil;

import auth.SessionStore;
import app.router2.CommandCallback;
import app.router2.RouterCompact;

import java.util.List;

/**
 * 通过路由打开钱包相关页面
 */
public class WalletHelper {
    public static final String TAG = "WalletHelper";
    /**
     * The request code used by startCashierWithCoupons, and so by both deprecated cashier wrappers
     * that delegate to it.
     */
    public static final int REQUEST_CODE = 9527;
    /**
     * These page URLs carry no query, because openWalletUrlWithCallback appends one beginning with
     * a question mark.
     */
    public static final String WALLET_MAIN_URL = "wlqq://activity/wallet_main";
    public static final String WALLET_BILL_URL = "wlqq://activity/wallet_bill";
    public static final String CASHIER_CONSOLE_URL = "wlqq://activity/wallet_cashier_console";
    public static final String COUPON_LIST_URL = "wlqq://activity/wallet_coupon_list";
    public static final String IOU_MAIN_URL = "wlqq://activity/wallet_iou_main";
    public static final String IOU_INDEX_URL = "wlqq://activity/wallet_iou_index";
    public static final String IOU_REPAYMENT_URL = "wlqq://activity/wallet_iou_repayment";
    public static final String IOU_APPLY_URL = "wlqq://activity/wallet_iou_apply";

    /**
     * Query keys and pay_params JSON keys; sid and st are used both as query keys and as fields
     * inside pay_params.
     */
    private static class Params {
        static final String PARAMS_TK = "tk";
        static final String PARAMS_SESSION_ID = "sid";
        static final String PARAMS_ST = "st";
        static final String EXTRA_PAY_PARAMS = "pay_params";
        static final String EXTRA_AMOUNT = "amount";
        static final String EXTRA_OUT_ORDER_NO = "outOrderNo";
        static final String EXTRA_SOURCE = "source";
        static final String EXTRA_PAYEE = "payee";

        static final String EXTRA_QR_ID = "qrId";
        static final String EXTRA_PAYMENT_SCENE = "paymentScene";
        static final String EXTRA_COUPON_LIST = "couponList";
        static final String EXTRA_COUPON_PRODUCT_LIST = "couponProductList";
    }

    /**
     * Bundle keys that startCashierWithCoupons reads from the caller's extraParams.
     */
    private static class Params2 {
        private static final String COUPON_JSON = "couponJson";
        private static final String PRODUCT_PRICE_JSON = "productPriceJson";
        private static final String PAYMENT_SCENE = "paymentScene";
        private static final String QR_ID = "qrId";
    }


    /**
     * The payee that startCashierWithCoupons always passes, whatever else the caller supplies.
     */
    public static final String DEFAULT_PAYEE = "1_1";
    /**
     * The source used by startCashierLegacy, and by startCashierWithCoupons when the given source
     * is blank.
     */
    public static final String DEFAULT_SOURCE = "188888888888";

    /**
     * Returns null without showing anything when the activity is null or finishing. Otherwise the
     * dialog ignores back presses and outside touches, so it stays up until code dismisses it, as
     * the router callbacks do.
     */
    public static Dialog showProgressDialog(Activity activity) {
        Dialog progressDialog = null;
        if (activity != null && !activity.isFinishing()) {
            progressDialog = new Dialog(activity, R.style.progress_dialog);
            View dialogView = LayoutInflater.from(activity)
                    .inflate(R.layout.custom_progress_dialog, null);
            TextView msgView = dialogView.findViewById(R.id.message);
            msgView.setText(R.string.install_progress_msg);
            progressDialog.setContentView(dialogView);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            // A failing show is logged, not thrown, and the unshown dialog is still returned;
            // dismissal checks isShowing first.
            try {
                progressDialog.show();
            } catch (Exception exception) {
                LogUtil.e(TAG, "showProgressDialog", exception);
            }
        }
        return progressDialog;
    }

    public static void dismissProgressDialog(Dialog mProgressDialog) {
        dismissDialogSafely(mProgressDialog);
    }

    public static void dismissDialogSafely(Dialog dialog) {
        // Null dialogs and dialogs that are no longer showing are ignored, so callers can pass the
        // possibly null result of showProgressDialog; a dismiss that throws is only logged.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                LogUtil.e(TAG, "dismissProgressDialog", e);
            }
        }
    }


    /**
     * 打开卡券列表页面
     *
     * @param activity activity
     */
    public static void openCouponList(Activity activity) {
        openWalletUrl(activity, COUPON_LIST_URL);
    }

    /**
     * 打开借条申请页面
     *
     * @param activity activity
     */
    public static void openIouApply(Activity activity) {
        openWalletUrl(activity, IOU_APPLY_URL);
    }

    /**
     * 打开借条首页
     *
     * @param activity activity
     */
    public static void openIouIndex(Activity activity) {
        openIouIndexWithCallback(activity, null);
    }

    /**
     * Goes through openWalletUrlWithCallback, which adds the session query and the progress
     * dialog; callback may be null.
     */
    public static void openIouIndexWithCallback(Activity activity, CommandCallback callback) {
        openWalletUrlWithCallback(activity, IOU_INDEX_URL, callback);
    }

    /**
     * 打开借条主页面
     *
     * @param activity activity
     */
    public static void openIouMain(Activity activity) {
        openWalletUrl(activity, IOU_MAIN_URL);
    }

    /**
     * 打开借条还款页面，并以 requestCode 接收结果
     *
     * @param activity    activity
     * @param requestCode requestCode
     */
    public static void openIouRepaymentForResult(
            final Activity activity, int requestCode) {
        // The query is built here because openWalletUrlForResult adds no session parameters. tk
        // and st are URL-encoded, while sid is appended as is. No callback is passed, so routing
        // completion only closes the progress dialog.
        Session session = SessionStore.getInstance().getSession();
        String url = IOU_REPAYMENT_URL + "?" + Params.PARAMS_TK + "=" + Uri.encode(session.getTk())
                + "&" + Params.PARAMS_SESSION_ID + "=" + session.getId()
                + "&" + Params.PARAMS_ST + "=" + Uri.encode(session.getToken());
        openWalletUrlForResult(activity, url, requestCode, null);
    }

    /**
     * 打开借条首页
     *
     * @param activity activity
     */
    @Deprecated
    public static void openIouIndexLegacy(Activity activity) {
        openIouIndex(activity);
    }

    /**
     * 打开收银台，source 使用默认值
     *
     * @param activity    activity
     * @param outOrderNo  商户订单号
     * @param amount      要支付的金额
     * @param extraParams 额外参数放 couponJson, productPriceJson, paymentScene, qrId
     */
    @Deprecated
    public static void startCashierLegacy(Activity activity, String outOrderNo, String amount, Bundle extraParams) {
        // Delegates with DEFAULT_SOURCE; the payee and request code are fixed further down the
        // chain.
        startCashierWithPayee(activity, outOrderNo, amount, DEFAULT_SOURCE, extraParams);
    }

    @Deprecated
    public static void startCashierWithPayee(Activity activity, String outOrderNo, String amount, String source, Bundle extraParams) {
        // Chains to startCashierWithCoupons with a null callback.
        startCashierWithCoupons(activity, outOrderNo, amount, source, extraParams, null);
    }

    /**
     * 从 extraParams 解析卡券数据后打开收银台
     *
     * @param activity    activity
     * @param outOrderNo  商户订单号
     * @param amount      要支付的金额
     * @param source      为空时使用 DEFAULT_SOURCE
     * @param extraParams 额外参数放 couponJson, productPriceJson, paymentScene, qrId
     * @param callback    callback
     */
    @Deprecated
    public static void startCashierWithCoupons(
            Activity activity, String outOrderNo, String amount, String source, Bundle extraParams, CommandCallback callback) {
        String qrId = null;
        List<Coupon> couponList = null;
        List<CouponProduct> productPriceList = null;
        int paymentScene = -1;

        // Nothing is read unless couponJson is present. Without it, productPriceJson, paymentScene
        // and qrId are ignored too, and the cashier opens with no coupon data and paymentScene -1.
        if (extraParams != null && extraParams.containsKey(Params2.COUPON_JSON)) {
            Gson gson = new Gson();
            // Each list is parsed in its own try, so malformed coupon JSON leaves couponList null
            // while the product list is still parsed, and the reverse.
            try {
                //卡卷数据
                String couponJson = extraParams.getString(Params2.COUPON_JSON);
                couponList = gson.fromJson(couponJson, new TypeToken<List<Coupon>>() {
                }.getType());
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            try {
                String productPriceJson = extraParams.getString(Params2.PRODUCT_PRICE_JSON);
                productPriceList = gson.fromJson(productPriceJson, new TypeToken<List<CouponProduct>>() {
                }.getType());
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // paymentScene defaults to -1 when its key is missing, and a missing qrId yields null.
            paymentScene = extraParams.getInt(Params2.PAYMENT_SCENE, -1);
            qrId = extraParams.getString(Params2.QR_ID);
        }

        // The payee is always DEFAULT_PAYEE and the request code always REQUEST_CODE. The source
        // falls back to DEFAULT_SOURCE when StringUtil.isBlank reports it blank.
        openCashierWithCouponsAndCallback(activity, outOrderNo, amount, DEFAULT_PAYEE, StringUtil.isBlank(source) ? DEFAULT_SOURCE : source, couponList, paymentScene, qrId, productPriceList, REQUEST_CODE, callback);
    }

    /**
     * 打开收银台
     *
     * @param activity    activity
     * @param outOrderNo  商户订单号
     * @param amount      要支付的金额
     * @param payee       收款方
     * @param source      来源
     * @param requestCode requestCode
     */
    public static void openCashierConsole(
            Activity activity, String outOrderNo, String amount, String payee, String source, int requestCode) {
        // Builds the same base query as openCashierWithCouponsAndCallback, without coupon fields,
        // and routes it for result with no callback.
        StringBuilder paramsBuilder = new StringBuilder(CASHIER_CONSOLE_URL);
        Session session = SessionStore.getInstance().getSession();
        // Query order is tk, sid, st from the session, then pay_params as a URL-encoded JSON text,
        // for example ?tk=..&sid=..&st=..&pay_params=%7B%22amount%22%3A%2210.00%22%2C...%7D.
        paramsBuilder.append("?");
        paramsBuilder.append(Params.PARAMS_TK);
        paramsBuilder.append("=");
        paramsBuilder.append(Uri.encode(session.getTk()));
        paramsBuilder.append("&");
        paramsBuilder.append(Params.PARAMS_SESSION_ID);
        paramsBuilder.append("=");
        paramsBuilder.append(session.getId());
        paramsBuilder.append("&");
        paramsBuilder.append(Params.PARAMS_ST);
        paramsBuilder.append("=");
        paramsBuilder.append(Uri.encode(session.getToken()));
        paramsBuilder.append("&");
        paramsBuilder.append(Params.EXTRA_PAY_PARAMS);
        paramsBuilder.append("=");
        // pay_params repeats sid and st unencoded inside the JSON; the whole JSON text is
        // URL-encoded once when appended.
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty(Params.EXTRA_AMOUNT, amount);
            jsonObject.addProperty(Params.EXTRA_OUT_ORDER_NO, outOrderNo);
            jsonObject.addProperty(Params.EXTRA_SOURCE, source);
            jsonObject.addProperty(Params.EXTRA_PAYEE, payee);
            jsonObject.addProperty(Params.PARAMS_SESSION_ID, session.getId());
            jsonObject.addProperty(Params.PARAMS_ST, session.getToken());
        } catch (Exception e) {
        }
        paramsBuilder.append(Uri.encode(jsonObject.toString()));
        openWalletUrlForResult(activity, paramsBuilder.toString(), requestCode, null);
    }


    /**
     * 打开收银台并传递卡券数据
     *
     * @param activity     activity
     * @param outOrderNo   商户订单号
     * @param amount       要支付的金额
     * @param payee        收款方
     * @param source       来源
     * @param couponList   卡卷数据：可空
     * @param paymentScene 支付场景
     * @param qrId         二维码编号：可空
     * @param orderList    卡卷的商品编号和金额：可空
     * @param requestCode  requestCode
     */
    public static void openCashierWithCoupons(
            Activity activity, String outOrderNo, String amount, String payee, String source,
            List<Coupon> couponList, int paymentScene, String qrId, List<CouponProduct> orderList,
            int requestCode){
        // Same as openCashierWithCouponsAndCallback, with a null caller callback.
        openCashierWithCouponsAndCallback(activity, outOrderNo, amount, payee, source,
                couponList,
                paymentScene,
                qrId,
                orderList,
                requestCode, null);
    }

    public static void openCashierWithCouponsAndCallback(
            Activity activity, String outOrderNo, String amount, String payee, String source, List<Coupon> couponList, int paymentScene, String qrId, List<CouponProduct> orderList,
            int requestCode, CommandCallback callback) {
        // The query layout matches openCashierConsole: tk, sid and st, then pay_params as
        // URL-encoded JSON.
        StringBuilder paramsBuilder = new StringBuilder(CASHIER_CONSOLE_URL);
        Session session = SessionStore.getInstance().getSession();
        paramsBuilder.append("?");
        paramsBuilder.append(Params.PARAMS_TK);
        paramsBuilder.append("=");
        paramsBuilder.append(Uri.encode(session.getTk()));
        paramsBuilder.append("&");
        paramsBuilder.append(Params.PARAMS_SESSION_ID);
        paramsBuilder.append("=");
        paramsBuilder.append(session.getId());
        paramsBuilder.append("&");
        paramsBuilder.append(Params.PARAMS_ST);
        paramsBuilder.append("=");
        paramsBuilder.append(Uri.encode(session.getToken()));
        paramsBuilder.append("&");
        paramsBuilder.append(Params.EXTRA_PAY_PARAMS);
        paramsBuilder.append("=");
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty(Params.EXTRA_AMOUNT, amount);
            jsonObject.addProperty(Params.EXTRA_OUT_ORDER_NO, outOrderNo);
            jsonObject.addProperty(Params.EXTRA_SOURCE, source);
            jsonObject.addProperty(Params.EXTRA_PAYEE, payee);
            jsonObject.addProperty(Params.PARAMS_SESSION_ID, session.getId());
            jsonObject.addProperty(Params.PARAMS_ST, session.getToken());
            // Coupon fields are added only when there is at least one coupon; with none, qrId,
            // paymentScene and the product list are dropped even if given. For example, one
            // coupon, an empty qrId and two products give no qrId, a paymentScene, a one-element
            // couponList and a two-element couponProductList.
            if (couponList != null && couponList.size() > 0) {
                if (!TextUtils.isEmpty(qrId)) {
                    jsonObject.addProperty(Params.EXTRA_QR_ID, qrId);
                }
                jsonObject.addProperty(Params.EXTRA_PAYMENT_SCENE, paymentScene);
                Gson gson = new Gson();
                // toJsonTree turns each list into a nested JSON array, not a string, using Gson's
                // default reflective field mapping.
                JsonElement jsonElement = gson.toJsonTree(couponList);
                jsonObject.add(Params.EXTRA_COUPON_LIST, jsonElement);
                if (orderList != null && orderList.size() > 0) {
                    JsonElement orderListElement = gson.toJsonTree(orderList);
                    jsonObject.add(Params.EXTRA_COUPON_PRODUCT_LIST, orderListElement);
                }
            }

        } catch (Exception e) {
        }
        // Encoding once here makes the nested arrays part of the single pay_params value.
        paramsBuilder.append(Uri.encode(jsonObject.toString()));
        openWalletUrlForResult(activity, paramsBuilder.toString(), requestCode, callback);
    }

    /**
     * 打开钱包首页
     *
     * @param activity activity
     */
    @Deprecated
    public static void openWalletMainLegacy(Activity activity) {
        openWalletMain(activity);
    }

    /**
     * 打开我的对账单
     *
     * @param activity activity
     */
    public static void openWalletBill(Activity activity) {
        openWalletUrl(activity, WALLET_BILL_URL);
    }

    /**
     * With no callback, routing completion only closes the progress dialog.
     */
    public static void openWalletUrl(Activity activity, String url) {
        openWalletUrlWithCallback(activity, url, null);
    }

    public static void openWalletUrlWithCallback(Activity activity, String url, CommandCallback callback) {
        // A null activity or URL returns before any dialog is shown.
        if (activity == null || url == null) {
            return;
        }
        // The dialog is closed in the router callback, so that callback has to run for the dialog
        // to go away.
        final Dialog progressDialog = showProgressDialog(activity);
        StringBuilder paramsBuilder = new StringBuilder(url);
        // A question mark is appended directly, so url should carry no query of its own; tk and st
        // are URL-encoded, while sid is not.
        Session session = SessionStore.getInstance().getSession();
        paramsBuilder.append("?");
        paramsBuilder.append(Params.PARAMS_TK);
        paramsBuilder.append("=");
        paramsBuilder.append(Uri.encode(session.getTk()));
        paramsBuilder.append("&");
        paramsBuilder.append(Params.PARAMS_SESSION_ID);
        paramsBuilder.append("=");
        paramsBuilder.append(session.getId());
        paramsBuilder.append("&");
        paramsBuilder.append(Params.PARAMS_ST);
        paramsBuilder.append("=");
        paramsBuilder.append(Uri.encode(session.getToken()));


        // 日志中不输出会话参数
        LogUtil.i(TAG, "startWalletByRouter" +
                "\n" + "Activity: " + activity.getClass().getName() +
                "\n" + "Url: " + url);
        // The wrapper dismisses the dialog before forwarding the status, so the caller's callback
        // runs with the dialog already closed.
        RouterCompact.routeDefault(activity, paramsBuilder.toString(), new CommandCallback() {
            @Override
            public void callback(UrlCommand.CommandStatus status) {
                dismissProgressDialog(progressDialog);
                if (callback != null) {
                    callback.callback(status);
                }
            }
        });
    }

    public static void openWalletUrlForResult(final Activity activity, String url, int requestCode, final CommandCallback callback) {
        if (activity == null || url == null) {
            return;
        }

        // 日志中不输出会话参数
        int queryStart = url.indexOf('?');
        // Cuts everything from the first question mark, which keeps tk, sid, st and pay_params out
        // of the log; a URL without one is logged whole.
        String loggedUrl = queryStart < 0 ? url : url.substring(0, queryStart);
        LogUtil.i(TAG, "startWalletByRouterForResult" +
                "\n" + "Activity: " + activity.getClass().getName() +
                "\n" + "Url: " + loggedUrl +
                "\n" + "RequestCode: " + requestCode);

        final Dialog progressDialog = showProgressDialog(activity);
        // Unlike openWalletUrlWithCallback, the URL is routed as given, with no session parameters
        // added.
        RouterCompact.routeAutoForResult(activity, url, requestCode, new CommandCallback() {
            @Override
            public void callback(UrlCommand.CommandStatus status) {
                dismissProgressDialog(progressDialog);
                if (callback != null) {
                    callback.callback(status);
                }
            }
        });
    }

    /**
     * 打开钱包首页
     *
     * @param activity activity
     */
    public static void openWalletMain(Activity activity) {
        // Delegates with a null callback, so it gets the progress dialog and the session query
        // from openWalletUrlWithCallback.
        openWalletMainWithCallback(activity, null);
    }

    public static void openWalletMainWithCallback(Activity activity, CommandCallback callback) {
        openWalletUrlWithCallback(activity, WALLET_MAIN_URL, callback);
    }
}
