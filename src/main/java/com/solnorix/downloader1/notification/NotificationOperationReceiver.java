/*
 * Turns notification button broadcasts into download actions after a 500 ms debounce. onReceive
 * packs the action's hash and the download id into a message for a main-looper Handler, keyed by
 * the id, and replaces any message still pending for that id. handleMessage later dispatches to
 * toggleTask or stopTask, which act through DownloadHelper.
 */
package com.solnorix.downloader1.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.solnorix.downloader.R;
import com.solnorix.downloader.utils.NetworkUtil;
import com.solnorix.utils.AppContext;

import app.download3.DownloadHelper;

import app.download6.DownloadInfo2;

public class NotificationOperationReceiver extends BroadcastReceiver implements Handler.Callback {
    public static final String ACTION_SWITCH = "switch";
    public static final String ACTION_STOP = "stop";
    public static final String EXTRA_ID = "id";
    public static final long DELAY_MILLIS = 500L;
    /**
     * Bound to the main looper in the instance initializer, so handleMessage and the Toast in
     * toggleTask always run on the main thread.
     */
    public final Handler mHandler;

    {
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    private void stopTask(long downloadId) {
        DownloadHelper.resumeDownload(AppContext.getContext(), downloadId);
    }

    private void toggleTask(long downloadId) {
        Context context = AppContext.getContext();
        // Without a connection nothing is paused or restarted; the user only sees the network
        // error toast.
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, R.string.download_error_check_network, Toast.LENGTH_SHORT).show();
            return;
        }
        DownloadInfo2 info = DownloadHelper.queryDownload(context, downloadId);
        if (info == null) return;
        // A running download is paused; any other state is restarted by updating the existing
        // record with forceStart and showProgress set.
        if (info.isRunning()) {
            DownloadHelper.pauseDownload(context, downloadId);
        } else {
            DownloadHelper.RequestBuilder builder = new DownloadHelper.RequestBuilder();
            builder.forceStart(true).
                    showProgress(true);
            DownloadHelper.updateDownloadIfExists(context, downloadId, builder);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        long downloadId = (long) msg.obj;
        // An action whose hash matches neither case is dropped without effect.
        switch (msg.arg1) {
            case -889473228: // ACTION_SWITCH.hashCode()
                toggleTask(downloadId);
                break;
            case 3540994: // ACTION_STOP.hashCode()
                stopTask(downloadId);
                break;
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (TextUtils.isEmpty(intentAction)) return;
        long downloadId = intent.getLongExtra(EXTRA_ID, -1);
        // The message what is the hash of the id's decimal text, e.g. id 42 gives "42".hashCode()
        // = 1662, and a missing extra gives -1. Because the key ignores the action, a stop tapped
        // within 500 ms of a switch for the same id replaces the switch.
        int hCode = String.valueOf(downloadId).hashCode();
        // 延迟处理广播，防止用户快速交互时触发任务逻辑更新
        if (mHandler.hasMessages(hCode)) {
            mHandler.removeMessages(hCode);
        }
        Message message = mHandler.obtainMessage(hCode);
        message.arg1 = intentAction.hashCode();
        message.obj = downloadId;
        mHandler.sendMessageDelayed(message, DELAY_MILLIS);
    }
}
