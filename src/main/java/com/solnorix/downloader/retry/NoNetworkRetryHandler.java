/*
 * Restarts interrupted downloads once WiFi is available. startIfNeeded queues a delayed restart
 * message when WiFi is already up, and it registers a connectivity receiver only if none is held.
 * Each broadcast replaces any pending message with a fresh 3-second one, so a burst of changes
 * ends in a single restart pass. That pass runs on the query handler thread. It re-checks WiFi,
 * reads unfinished downloads that stopped with no error, no network or a timeout, and starts those
 * not already running. stop removes the pending message and unregisters the receiver.
 */
package com.solnorix.downloader.retry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.solnorix.downloader.DownloadManager;
import com.solnorix.downloader.Downloads;
import com.solnorix.downloader.provider.DownloadInfo;
import com.solnorix.downloader.provider.DownloadInfo_Table;
import com.solnorix.downloader.utils.ConnectionUtils;
import com.solnorix.downloader.utils.QueryHandlerThread;
import com.solnorix.utils.LogUtil;

import java.util.List;

public class NoNetworkRetryHandler implements Handler.Callback {
    public static final String TAG = "NoNetworkRetryHandler";

    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    public static final int MSG_RESTART_DOWNLOAD = 1000;

    public static final long DELAY_MS_TO_CHECK_NETWORK = 3 * 1000;

    public final Context mContext;
    public final Object mLock;
    public final Handler mHandler;
    public NetworkChangeReceiver mNetworkChangeReceiver;

    public NoNetworkRetryHandler(Context context) {
        mContext = context;
        mLock = new Object();
        // Using the QueryHandlerThread looper runs the database query and the restarts there, not
        // on the main thread where a receiver registered without a handler gets its broadcasts.
        mHandler = new Handler(QueryHandlerThread.getInstance().getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message message) {
        restartDownload();
        return true;
    }

    private void restartDownload() {
        // WiFi is checked again when the message fires because the connection may have changed
        // during the delay. A mobile-only connection leaves downloads untouched.
        if (!ConnectionUtils.isWifiConnected(mContext)) {
            return;
        }

        // The query and the start loop run as one step under mLock.
        synchronized (mLock) {
            final List<DownloadInfo> below = new Select()
                    .from(DownloadInfo.class)
                    .where(DownloadInfo_Table.errorId
                            .in(Downloads.Error.NO.id,
                                    Downloads.Error.NO_NETWORK.id,
                                    Downloads.Error.TIMEOUT.id))
                    .and(DownloadInfo_Table.stateId
                            .notIn(Downloads.State.SUCCESS.id,
                                    Downloads.State.PAUSE.id,
                                    Downloads.State.DELETE.id))
                    .queryList();
            if (below.isEmpty()) {
                return;
            }
            // Rows with an empty URI are skipped. So are URIs the DownloadManager reports as
            // downloading, so one broadcast never starts a second copy of an active download.
            for (DownloadInfo downloadInfo : below) {
                if (TextUtils.isEmpty(downloadInfo.getUri())) {
                    continue;
                }

                DownloadManager downloadManager = DownloadManager.getInstance();
                if (downloadManager.isDownloading(downloadInfo.getUri())) {
                    continue;
                }

                // The request is rebuilt from the stored row's URI, extra, tag, file path and
                // size, so the restart targets the same file path.
                DownloadManager.Request request = new DownloadManager.Request();
                request.setUri(downloadInfo.getUri());
                request.setExtra(downloadInfo.getExtra());
                request.setTag(downloadInfo.getTag());
                request.setFilePath(downloadInfo.getFilePath());
                request.setSize(downloadInfo.getSize());

                LogUtil.d(TAG, "WiFi connected, restart: " + downloadInfo.toString());
                downloadManager.start(request, null);
            }
        }
    }

    /**
     * The message is queued on every call, even when the receiver is already registered. Unlike
     * onReceive, this does not remove a pending message first. A failed registration is printed
     * and swallowed, and mNetworkChangeReceiver stays set.
     */
    public void startIfNeeded() {
        if (ConnectionUtils.isWifiConnected(mContext)) {
            mHandler.sendEmptyMessageDelayed(MSG_RESTART_DOWNLOAD, DELAY_MS_TO_CHECK_NETWORK);
        }

        if (mNetworkChangeReceiver != null) {
            return;
        }

        mNetworkChangeReceiver = new NetworkChangeReceiver();
        try {
            mContext.registerReceiver(
                    mNetworkChangeReceiver,
                    new IntentFilter(CONNECTIVITY_CHANGE_ACTION));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * mNetworkChangeReceiver is cleared only after unregistering succeeds. If unregisterReceiver
     * throws, the field keeps the receiver and a later stop tries again.
     */
    public void stop() {
        mHandler.removeMessages(MSG_RESTART_DOWNLOAD);
        if (mNetworkChangeReceiver == null) {
            return;
        }

        try {
            mContext.unregisterReceiver(mNetworkChangeReceiver);
            mNetworkChangeReceiver = null;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {
        private NetworkChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Debounce: with broadcasts arriving 1 s apart at 0, 1 and 2 s, only the last message
            // survives, and one restart pass runs at 5 s.
            if (mHandler.hasMessages(MSG_RESTART_DOWNLOAD)) {
                mHandler.removeMessages(MSG_RESTART_DOWNLOAD);
            }
            mHandler.sendEmptyMessageDelayed(MSG_RESTART_DOWNLOAD, DELAY_MS_TO_CHECK_NETWORK);
        }
    }
}
