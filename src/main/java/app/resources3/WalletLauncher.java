/*
 * Entry points that open screens of the wallet plugin. Each public launch method builds an
 * optional Bundle of parameters and calls launchWallet. launchWallet shows a non-cancelable
 * progress dialog and asks PluginManager to start the wallet package with a WalletLaunchCallback.
 * Once the plugin has started, LaunchSuccessTask calls launchWalletBridge, which builds an
 * explicit Intent for the plugin's bridge activity and starts it through PhantomCore or through
 * the activity, depending on PhantomCore's version. Each outcome is reported as a "wallet_launch"
 * tracking event that carries the device SDK level and model.
 */
package app.resources3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.phantom.library.PhantomCore;

import plugin.model.Plugin;
import hp.ReflectionChain;
import net.jalvovia.tracking.Tracker2;
import app.plugin3.PluginManager;
import app.bugly.CrashReporter;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Wallet Launcher
 */
public class WalletLauncher {

    /**
     * Keys written into the bridge Intent by sendBridgeIntent: param holds the Bundle, start_mode
     * holds the action and tk holds the decoded token.
     */
    public final static String EXTRA_PARAM = "param";
    public final static String EXTRA_START_MODE = "start_mode";
    public final static String EXTRA_TK = "tk";

    public final static String EXTRA_QR_ID = "qrId";
    public final static String EXTRA_PRODUCT_PRICE_JSON = "productPriceJson";

    /**
     * Keys for payment parameters; startPaymentActivity fills the ones from sid through extras.
     */
    public final static String EXTRA_SID = "sid";
    public final static String EXTRA_ST = "st";
    public final static String EXTRA_VOUCHER_ID = "voucherId";
    public final static String EXTRA_MONEY = "money";
    public final static String EXTRA_PAYEE = "payee";
    public final static String EXTRA_SOURCE = "source";
    public final static String EXTRA_SUPPORT_CREDIT_PAY = "supportCreditPay";
    public final static String EXTRA_BUSINESS_TYPE = "businessType";
    public final static String EXTRA_EXTRAS = "extras";
    public final static String EXTRA_COUPON_JSON = "couponJson";
    public final static String EXTRA_COUPON_PAYMENT_ONLY = "couponPaymentOnly";
    public final static String EXTRA_PAYMENT_SCENE = "paymentScene";

    /**
     * Package and class name that address the bridge activity explicitly; the same package is the
     * one PluginManager is asked to start.
     */
    public final static String WALLET_PLUGIN_PACKAGE = "com.solnorix.phantom.plugin.wallet";
    public final static String BRIDGE_ACTIVITY_CLASS = "com.solnorix.plugin.wallet.PluginBridgeActivity";
    /**
     * Start modes that are passed in as the action and written to the start_mode extra.
     */
    public final static String ACTION_MAIN = "START_WALLET_MAIN";
    public final static String ACTION_IOUS = "START_IOUS";
    public final static String ACTION_PAYMENT = "START_PAYMENT";
    public final static String ACTION_PAYMENT_HISTORY = "START_PAYMENT_HISTORY";

    /**
     * Request code used for the bridge activity in startActivityCompat.
     */
    public final static int REQUEST_CODE_BRIDGE = 0x2710;
    public final static int LAUNCH_REQUEST_CODE_PAYMENT = 0x03E9;
    public final static String EXTRA_ORIGIN_REQUEST_CODE = "origin_request_code";

    /**
     * 启动钱包主界面
     */
    public static void launchWalletMain(final Activity activity, final String token) {
        launchWallet(activity, token, ACTION_MAIN, null);
    }

    /**
     * 启动钱包借条界面
     */
    public static void launchIous(final Activity activity, final String token) {
        launchWallet(activity, token, ACTION_IOUS, null);
    }

    /**
     * 启动钱包支付界面
     */
    public static void launchPayment(
            final Activity activity,
            final long sid,
            final String st,
            final String token,
            final String voucherId,
            final String money,
            final String payee,
            final String source,
            boolean supportCreditPay) {

        launchPaymentWithExtras(activity,
                sid,
                st,
                token,
                voucherId,
                money,
                payee,
                source,
                supportCreditPay,
                null);
    }

    /**
     * 启动钱包支付界面,并且在Intent中携带extras
     */
    public static void launchPaymentWithExtras(
            final Activity activity,
            final long sid,
            final String st,
            final String token,
            final String voucherId,
            final String money,
            final String payee,
            final String source,
            final boolean supportCreditPay,
            final Bundle extras) {

        // Payments launched through this path never carry a business type, so startPaymentActivity
        // stores null under businessType.
        String businessType = null;
        startPaymentActivity(
                activity,
                sid,
                st,
                token,
                voucherId,
                money,
                payee,
                source,
                businessType,
                supportCreditPay,
                extras);
    }

    /**
     * start payment activity
     */
    public static void startPaymentActivity(
            final Activity activity,
            final long sid,
            final String st,
            final String token,
            final String voucherId,
            final String money,
            final String payee,
            final String source,
            final String businessType,
            final boolean supportCreditPay,
            final Bundle extras) {

        // Null strings and a null extras Bundle are stored as they are, so the key is present with
        // no value.
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_SID, sid);
        bundle.putString(EXTRA_ST, st);
        bundle.putString(EXTRA_VOUCHER_ID, voucherId);
        bundle.putString(EXTRA_MONEY, money);
        bundle.putString(EXTRA_PAYEE, payee);
        bundle.putString(EXTRA_SOURCE, source);
        bundle.putString(EXTRA_BUSINESS_TYPE, businessType);
        bundle.putBoolean(EXTRA_SUPPORT_CREDIT_PAY, supportCreditPay);
        bundle.putBundle(EXTRA_EXTRAS, extras);
        launchWallet(activity, token, ACTION_PAYMENT, bundle);
    }

    /**
     * 启动钱包支付历史界面
     */
    public static void launchPaymentHistory(final Activity activity, final String token) {
        launchWallet(activity, token, ACTION_PAYMENT_HISTORY, null);
    }

    public static void startActivityCompat(Activity activity, Intent intent, int requestCode) {
        // The PhantomCore route is reached by reflection: it calls getInstance, then
        // startActivityForResult with the same activity, intent and request code.
        if (isPluginVersionSupported()) {
            ReflectionChain.on("com.solnorix.phantom.library.PhantomCore")
                    .call("getInstance")
                    .callWithArgs("startActivityForResult", activity, intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void launchWallet(
            @NonNull final Activity activity,
            final String token,
            final String action,
            final Bundle params) {

        // The null check covers callers that ignore the annotation; in that case no dialog is made
        // and only "error_activity_null" is reported.
        if (activity == null) {
            sendLaunchResult("error_activity_null");
            return;
        }

        // The dialog handle lives only in the callback, whose success and failure tasks close it.
        Dialog dialog = createProgressDialog(activity);
        PluginManager.getInstance().startPlugin(
                WALLET_PLUGIN_PACKAGE,
                new WalletLaunchCallback(dialog,activity,token,action,params)
        );
    }

    public static Dialog createProgressDialog(final Activity activity) {
        // Returns null for a missing or finishing activity, so the caller gets no dialog and the
        // later dismissal does nothing.
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        Dialog dialog = new Dialog(activity, R2.Style.progress_dialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View progress = inflater.inflate(R2.Layout.custom_progress_dialog, null);
        TextView textView = (TextView) progress.findViewById(R2.Id.message);
        textView.setText(R2.Strings.install_progress_msg);
        dialog.setContentView(progress);
        // Both cancel switches are off so the user cannot dismiss the dialog while the plugin
        // loads.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // If showing fails, the error is swallowed and the unshown dialog is still returned;
        // dismissDialog later skips it because isShowing is false.
        try {
            dialog.show();
        } catch (Exception ignored) {
            //do nothing
        }
        return dialog;
    }

    public static void hideProgressDialog(final Dialog dialog) {
        dismissDialog(dialog);
    }

    /**
     * @param plugin   the started wallet plugin
     * @param activity activity
     * @param tk       url encoded token
     * @param action   start mode of the wallet
     * @param params   params for wallet component
     * @return true if the bridge activity was started
     */
    public static boolean sendBridgeIntent(
            Plugin plugin,
            @NonNull Activity activity,
            String tk,
            String action,
            Bundle params) {

        Intent intent = new Intent();
        intent.setClassName(WALLET_PLUGIN_PACKAGE, BRIDGE_ACTIVITY_CLASS);

        try {
            // The token arrives URL-encoded and is decoded as UTF-8, so "a%2Bb" becomes "a+b"
            // while a bare "+" becomes a space. A malformed escape throws and ends in the catch
            // below.
            intent.putExtra(EXTRA_TK, URLDecoder.decode(tk, "utf-8"));

            // A plugin with versionCode 19999 is sent ACTION_MAIN in place of ACTION_IOUS, while
            // 20000 or higher gets ACTION_IOUS. A null plugin fails only on this branch, and the
            // NullPointerException is caught below.
            if (ACTION_IOUS.equals(action)) {
                // 高版本钱包才支持直接启动借条
                if (plugin.versionCode >= 20000) {
                    intent.putExtra(EXTRA_START_MODE, action);
                } else {
                    intent.putExtra(EXTRA_START_MODE, ACTION_MAIN);
                }
            } else {
                intent.putExtra(EXTRA_START_MODE, action);
            }

            intent.putExtra(EXTRA_PARAM, params);
            startActivityCompat(activity, intent, REQUEST_CODE_BRIDGE);
            // "ok" is reported once the start call returns without throwing; whether the bridge
            // activity actually opens is not checked.
            sendLaunchResult("ok");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            sendLaunchResult("error_activity");
            CrashReporter.reportException(e);
        }

        return false;
    }

    public static boolean launchWalletBridge(Plugin plugin, @NonNull Activity activity, String tk, String action, Bundle params) {
        return sendBridgeIntent(plugin, activity, tk, action, params);
    }

    public static void dismissDialog(final Dialog dialog) {
        // Only a showing dialog is dismissed, and a failed dismiss is ignored, so null,
        // never-shown and already-closed dialogs are all no-ops.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
                //do nothing
            }
        }
    }

    public static void trackLaunchEvent(String error, HashMap<String, Object> attrs) {
        sendLaunchEvent(error, attrs);
    }

    public static void sendLaunchError(String error) {
        sendLaunchResult(error);
    }

    public static void sendLaunchResult(@NonNull String result) {
        sendLaunchEvent(result, null);
    }

    // Phantom versions from 10000 on start activities through PhantomCore
    public static boolean isPluginVersionSupported() {
        return PhantomCore.getVersionCode() >= 10000;
    }

    /**
     * Does nothing when no tracker instance exists. Otherwise the caller's map is changed in place
     * by adding sdk_str and model_str, so {code} grows to {code, sdk_str, model_str}, and is then
     * tracked as "wallet_launch" with the given event name.
     */
    public static void sendLaunchEvent(@NonNull String event, @Nullable HashMap<String, Object> attr) {
        Tracker2 tracker2 = Tracker2.getInstance();
        if (tracker2 == null) {
            return;
        }
        if (attr == null) {
            attr = new HashMap<>(2);
        }
        attr.put("sdk_str", String.valueOf(Build.VERSION.SDK_INT));
        attr.put("model_str", Build.MODEL);
        tracker2.trackEvent("wallet_launch", event, attr);
    }
}
