/*
 * Restarts Wi-Fi-only automatic downloads when the device connects to Wi-Fi. start registers a
 * connectivity receiver, and each broadcast replaces any queued check message with one delayed 5
 * seconds on the shared handler thread. When the check runs on a connection of type 8, the
 * download provider is queried for matching rows. Each id not already running in the pool is then
 * updated through DownloadHelper without forcing a start or showing progress.
 */
package app.download5;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.download3.DownloadHelper;
import app.download3.DownloadPool;
import com.solnorix.downloader.utils.NetworkUtil;
import com.solnorix.downloader1.Downloads;
import com.solnorix.utils.LogUtil;
import util.asynctask.SingleHandlerThread;

import java.util.ArrayList;
import java.util.List;

public class WifiAutoDownloadHandler implements Handler.Callback {


    public class WifiConnectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (getHandler(WifiAutoDownloadHandler.this).hasMessages(MSG_CHECK_WIFI)) {
                getHandler(WifiAutoDownloadHandler.this).removeMessages(MSG_CHECK_WIFI);
            }
            // Re-posting after removal means only the last of several quick broadcasts leads to a
            // check.
            getHandler(WifiAutoDownloadHandler.this).sendEmptyMessageDelayed(MSG_CHECK_WIFI, RESCAN_DELAY_MS);
        }
    }

    public static final String TAG = "WiFiAutoDownload";

    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    public static final int MSG_CHECK_WIFI = 1234;

    public static final long RESCAN_DELAY_MS = 5000;

    public final Context context;

    public final Handler handler;

    public WifiAutoDownloadHandler(Context context) {
        this.context = context;
        this.handler = new Handler(SingleHandlerThread.getInstance().getLooper(), this);
    }

    private void registerReceiver() {
        // Each call registers a new receiver instance. Because every instance posts the same
        // message, extra registrations still produce one check per quiet period.
        context.registerReceiver(new WifiConnectReceiver(), new IntentFilter(CONNECTIVITY_ACTION));
    }

    @NonNull
    private List<Long> queryAutoDownloadIds() {
        List<Long> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // The arguments follow the order of the placeholders. The 8 is the same value
            // restartAutoDownloads compares the network type against.
            String autoDownloadCondition = String.valueOf(8);
            String deleted = String.valueOf(Downloads.Control.DELETE.id);
            String running = String.valueOf(1);
            String failed = String.valueOf(Downloads.State.FAILED.id);
            String[] selectionArgs = new String[]{autoDownloadCondition, deleted, running, failed};
            cursor = resolver.query(Downloads.ProviderInfo.CONTENT_URI,
                    new String[]{"id"},
                    "auto_condition =? AND control !=? AND running !=? AND state <? ",
                    selectionArgs,
                    null);
            // A null cursor or an exception leaves the list empty or partly filled instead of
            // failing the caller.
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                results.add(id);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }


    private void restartAutoDownloads() {
        int networkType = NetworkUtil.getConnectedNetworkType(context);
        // only restart when the connected network type is Wi-Fi (8)
        if (networkType != 8) {
            return;
        }
        LogUtil.d(TAG, "[restartAutoDownload] wifi connected");
        List<Long> ids = queryAutoDownloadIds();
        for (long id : ids) {
            // The pool's own running state is checked because the database running column may lag
            // behind it.
            boolean isRunning = DownloadPool.getInstance().isRunning(id);
            if (isRunning) {
                continue;
            }
            DownloadHelper.RequestBuilder b = new DownloadHelper.RequestBuilder();
            b.forceStart(false);
            b.showProgress(false);
            LogUtil.d(TAG, "[restartAutoDownload] auto download id = " + id);
            // Only an existing download record is updated; forceStart false leaves the builder's
            // other start conditions in effect.
            DownloadHelper.updateDownloadIfExists(context, id, b);
        }
    }


    public void start() {
        LogUtil.d(TAG, "[start]");
        registerReceiver();
    }

    public static Handler getHandler(WifiAutoDownloadHandler wifiAutoDownloadHandler) {
        return wifiAutoDownloadHandler.handler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        restartAutoDownloads();
        return true;
    }
}
