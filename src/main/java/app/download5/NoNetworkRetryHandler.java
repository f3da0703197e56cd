/*
 * Holds downloads that failed with a no-network error and restarts them once connectivity returns.
 * addDownload keeps each such download in a map keyed by its id and registers a connectivity
 * receiver. Each broadcast replaces any queued restart message with one delayed 3 seconds on the
 * shared handler thread, so a burst of broadcasts leads to a single check. handleMessage then
 * starts every stored download whose condition accepts the current network type and drops it from
 * the map. The receiver is unregistered when the map becomes empty, and all map access is
 * synchronized on the map itself.
 */
package app.download5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import androidx.collection.ArrayMap;

import app.download3.DownloadPool;
import app.download6.DownloadInfo2;
import com.solnorix.downloader.utils.NetworkUtil;
import com.solnorix.downloader1.Downloads;
import com.solnorix.utils.LogUtil;
import util.asynctask.SingleHandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NoNetworkRetryHandler implements Handler.Callback {


    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Removing the queued message first means a quick run of broadcasts collapses into one
            // restart pass 3 seconds after the last of them.
            if (getHandler(NoNetworkRetryHandler.this).hasMessages(getRestartMessageWhat())) {
                getHandler(NoNetworkRetryHandler.this).removeMessages(getRestartMessageWhat());
            }
            getHandler(NoNetworkRetryHandler.this).sendEmptyMessageDelayed(getRestartMessageWhat(), RESTART_DELAY_MS);
        }
    }

    public static final String TAG = "NoNetworkRetryHandler";

    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    public static final int MSG_RESTART_DOWNLOADS = -1283170001;
    public static final long RESTART_DELAY_MS = 3000;

    public final Context context;

    public final Handler handler;

    public NetworkChangeReceiver networkReceiver;

    public final ArrayMap<Long, DownloadInfo2> pendingDownloads;

    public NoNetworkRetryHandler(Context context) {
        this.context = context;
        this.pendingDownloads = new ArrayMap<>();
        // Messages run on the shared single thread's looper, and this object is the callback, so
        // handleMessage runs there for every message this handler receives.
        this.handler = new Handler(SingleHandlerThread.getInstance().getLooper(), this);
    }

    private void registerNetworkReceiver() {
        // Keeps at most one receiver registered, however many downloads are added.
        if (networkReceiver != null) {
            return;
        }
        networkReceiver = new NetworkChangeReceiver();
        try {
            context.registerReceiver(networkReceiver, new IntentFilter(CONNECTIVITY_ACTION));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void unregisterNetworkReceiver() {
        if (networkReceiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(networkReceiver);
            // The field is cleared only after a successful unregister; if unregistering throws,
            // the field keeps its value and later register calls return early.
            networkReceiver = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void restartPendingDownloads() {
        synchronized (pendingDownloads) {
            int networkType = NetworkUtil.getConnectedNetworkType(context);
            Set<Map.Entry<Long, DownloadInfo2>> entries = pendingDownloads.entrySet();
            // Ids are removed only after the loop, so the map is not changed while its entry set
            // is being iterated.
            List<Long> completeList = new ArrayList<>();
            for (Map.Entry<Long, DownloadInfo2> entry : entries) {
                DownloadInfo2 ctx = entry.getValue();
                if (ctx == null) {
                    continue;
                }
                // Entries whose condition rejects this network type stay in the map and are
                // checked again on the next broadcast.
                if (ctx.checkCondition(networkType)) {
                    completeList.add(entry.getKey());
                    LogUtil.d(TAG, "[restartDownload] download id: " + entry.getKey() + ", networkType: " + networkType);
                    DownloadPool.getInstance().start(ctx);
                }
            }
            for (Long downloadId : completeList) {
                // removeDownload takes the same lock again, which Java allows because the lock is
                // already held by this thread.
                removeDownload(downloadId);
            }
        }
    }

    public static Handler getHandler(NoNetworkRetryHandler noNetworkRetryHandler) {
        return noNetworkRetryHandler.handler;
    }

    public static int getRestartMessageWhat() {
        return MSG_RESTART_DOWNLOADS;

    }

    public boolean addDownload(DownloadInfo2 token) {
        // Any other error returns false and leaves the download to the caller. Adding a download
        // whose id is already present replaces the stored object.
        if (token.getError() != Downloads.Error.NO_NETWORK) {
            return false;
        }
        synchronized (pendingDownloads) {
            LogUtil.d(TAG, "[handleDownload] download id: " + token.getId());
            pendingDownloads.put(token.getId(), token);
            registerNetworkReceiver();
            return true;
        }
    }

    public void removeDownload(long id) {
        synchronized (pendingDownloads) {
            if (pendingDownloads.containsKey(id)) {
                LogUtil.d(TAG, "[removeDownload] download id: " + id);
                pendingDownloads.remove(id);
                if (pendingDownloads.isEmpty()) {
                    unregisterNetworkReceiver();
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any message at all triggers a restart pass; returning true marks it as handled.
        restartPendingDownloads();
        return true;
    }
}
