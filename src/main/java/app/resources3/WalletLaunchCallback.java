/*
 * Plugin start listener that carries one launch request (dialog, activity, token, mode, bundle)
 * from WalletLauncher.launchWallet through PluginManager's start of the wallet package. On success
 * it hands a LaunchSuccessTask to the UI thread. On a start or install failure it posts a task
 * there that closes the progress dialog, shows a toast and reports an "error_start" or
 * "error_install" event. Callbacks that are not overridden keep EmptyPluginListener's behavior.
 */
package app.resources3;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import plugin.model.Plugin;
import plugin.model.PluginApkInfo;
import app.plugin.listener.PluginListener.EmptyPluginListener;

import com.solnorix.utils.UI_Utils;

import java.util.HashMap;

public final class WalletLaunchCallback extends EmptyPluginListener {

    /**
     * May be null when createProgressDialog could not make one; hideProgressDialog tolerates that.
     */
    public final Dialog dialog;
    public final Activity activity;
    public final String token;
    public final String mode;
    public final Bundle bundle;

    public WalletLaunchCallback(Dialog dialog, Activity activity, String token, String mode, Bundle bundle) {
        this.dialog = dialog;
        this.activity = activity;
        this.token = token;
        this.mode = mode;
        this.bundle = bundle;
    }

    @Override
    public void onStartSuccess(final Plugin plugin) {
        // 在UI线程里调起钱包
        UI_Utils.runOnUiThread(new LaunchSuccessTask(this,plugin));
    }

    @Override
    public void onStartFail(Plugin plugin, String code, String message) {
        UI_Utils.postToUiThread(new Runnable() {

            @Override
            public void run() {
                // hide dialog
                WalletLauncher.hideProgressDialog(dialog);
                // toast message
                Toast.makeText(activity, "启动钱包失败", Toast.LENGTH_SHORT).show();
                // track event "error_start"
                HashMap<String, Object> attrs = new HashMap<>(4);
                // Only a non-empty code and message are recorded. sendLaunchEvent then adds
                // sdk_str and model_str, so the map holds at most four entries, and only two when
                // both are empty.
                if (!TextUtils.isEmpty(code)) {
                    attrs.put("code", code);
                }
                if (!TextUtils.isEmpty(message)) {
                    attrs.put("message", message);
                }
                WalletLauncher.trackLaunchEvent("error_start", attrs);
            }
        });
    }

    @Override
    public void onInstallFail(PluginApkInfo pluginApkInfo,String code, String message) {
        UI_Utils.postToUiThread(new Runnable() {

            @Override
            public void run() {
                // hide dialog
                WalletLauncher.hideProgressDialog(dialog);
                // toast message
                Toast.makeText(activity, "启动钱包失败", Toast.LENGTH_SHORT).show();
                // track event "error_install"
                HashMap<String, Object> attrs = new HashMap<>(4);
                // Follows the same attribute rules as onStartFail, under the event name
                // "error_install".
                if (!TextUtils.isEmpty(code)) {
                    attrs.put("code", code);
                }
                if (!TextUtils.isEmpty(message)) {
                    attrs.put("message", message);
                }
                WalletLauncher.trackLaunchEvent("error_install", attrs);
            }
        });
    }

}
