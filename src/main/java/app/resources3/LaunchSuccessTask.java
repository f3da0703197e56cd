/*
 * Runs on the UI thread after the wallet plugin has started. It closes the callback's progress
 * dialog and records the plugin's version for crash reports. It then opens the wallet bridge with
 * the callback's token, mode and bundle, or, when the token is empty, shows a toast and sends
 * "error_tk".
 */
package app.resources3;

import android.text.TextUtils;
import android.widget.Toast;

import plugin.model.Plugin;
import app.bugly.CrashReporter;

public class LaunchSuccessTask implements Runnable {

    public final WalletLaunchCallback outer;
    public final Plugin plugin;

    public LaunchSuccessTask(WalletLaunchCallback outer, Plugin plugin) {
        this.outer = outer;
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // hide dialog
        WalletLauncher.hideProgressDialog(outer.dialog);
        // set user data
        if (plugin != null) {
            CrashReporter.putUserData(outer.activity.getApplicationContext(), "walletVersion", plugin.versionName);
        }

        if (!TextUtils.isEmpty(outer.token)) {
            // Each failed attempt has already sent its own "error_activity" result, so two
            // failures send that result twice.
            if (!WalletLauncher.launchWalletBridge(plugin, outer.activity, outer.token, outer.mode, outer.bundle)) {
                // 失败后重试一次
                WalletLauncher.launchWalletBridge(plugin, outer.activity, outer.token, outer.mode, outer.bundle);
            }
        } else {
            // 错误的调用方式：token 为空
            Toast.makeText(outer.activity, "错误：token 为空", Toast.LENGTH_SHORT).show();
            WalletLauncher.sendLaunchError("error_tk");
        }
    }
}
