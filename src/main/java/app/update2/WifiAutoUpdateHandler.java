/*
 * Starts an automatic update download after the network changes while the device is on WiFi. A
 * connectivity broadcast receiver debounces changes through a main-thread Handler, which drops its
 * first message and sends later ones to a background task. That task requires WiFi, a reachable
 * test host, a newer update that allows auto download and is not yet downloaded, and only then
 * asks the update manager on the UI thread to download.
 */
package app.update2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solnorix.clientupdate.bean.UpdateInfo;
import com.solnorix.utils.ConnUtil;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.UI_Utils;
import com.solnorix.utils.network.NetworkUtil;

import app.bugly.CrashReporter;
import util.asynctask.AsyncTaskUtils;

/**
 * WiFi下网络变化时自动下载更新
 */
public class WifiAutoUpdateHandler implements Handler.Callback {
    public static final String TAG = "WiFiAutoUpdateHandler";

    public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final int MSG_CHECK_NETWORK = 1000;
    /**
     * Host whose reachability is tested before any download starts.
     */
    public static final String PING_HOST = "www.baidu.com";
    /**
     * Quiet period after the last connectivity broadcast before a check runs.
     */
    public static final long DELAY_MS = 5000;


    public final Context context;
    public final Handler handler;
    //网络变化时广播接收器
    public NetworkChangeReceiver receiver;

    /**
     * Read and cleared only in handleMessage, which runs on the main looper.
     */
    public boolean firstChange = true;

    public WifiAutoUpdateHandler(Context context) {
        this.context = context;
        // Main looper with this as callback, so handleMessage runs on the main thread whichever
        // thread queues the message.
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Called from a background task; each check returns early with a log line, so only an update
     * passing all of them reaches doUpdate.
     */
    private void updateIfInWiFiEnvironment() {
        if (!NetworkUtil.isWifiConnected(context)) {
            LogUtil.d(TAG, "[updateIfInWiFiEnvironment] not WiFi, ignore");
            return;
        }

        // A result of zero or less counts as unreachable.
        if (ConnUtil.addressAvailable(PING_HOST) <= 0) {
            LogUtil.d(TAG, "[updateIfInWiFiEnvironment] network not available, ignore");
            return;
        }

        final UpdateManager manager = app.update.UpdateManager.getInstance().getUpdaterFor(false);

        UpdateInfo updateInfo = manager.getNewerUpdateInfo();
        if (updateInfo == null) {
            LogUtil.d(TAG, "[updateIfInWiFiEnvironment] no updateInfo, ignore");
            return;
        }

        if (!updateInfo.isAutoDownload()) {
            LogUtil.d(TAG, "[updateIfInWiFiEnvironment] not allow auto, ignore");
            return;
        }

        if (manager.isApkDownloaded(updateInfo)) {
            LogUtil.d(TAG, "[updateIfInWiFiEnvironment] has downloaded, ignore");
            return;
        }

        // The download itself is started from the UI thread, not from this background task.
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                manager.doUpdate(true);
            }
        });
    }

    public void registerReceiver() {
        // receiver is assigned before registering, so later calls return here whether or not
        // registration succeeded.
        if (receiver != null) {
            return;
        }
        receiver = new NetworkChangeReceiver();
        try {
            IntentFilter intentFilter = new IntentFilter(ACTION_CONNECTIVITY_CHANGE);
            context.registerReceiver(receiver, intentFilter);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException(e);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        //忽略第一次网络变化
        if (firstChange) {
            // Drops the first debounced change after construction and only clears the flag; every
            // later message starts a background check.
            LogUtil.d(TAG, "first network change, ignore");
            firstChange = false;
            return true;
        }

        AsyncTaskUtils.executeRunnableAsync(new Runnable() {
            @Override
            public void run() {
                updateIfInWiFiEnvironment();
            }
        });
        return true;
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Debounce: any pending check is removed and a new one is queued DELAY_MS ahead, so
            // broadcasts at 0, 1 and 3 seconds yield a single check at 8 seconds.
            if (handler.hasMessages(MSG_CHECK_NETWORK)) {
                handler.removeMessages(MSG_CHECK_NETWORK);
            }

            handler.sendEmptyMessageDelayed(MSG_CHECK_NETWORK, DELAY_MS);
        }
    }
}
