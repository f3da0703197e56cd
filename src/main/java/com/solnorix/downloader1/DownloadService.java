/*
 * Runs download commands in a background service. Callers use the static request methods, which
 * pack a command code and a ContentValues record into an intent and call startService.
 * onStartCommand unpacks them and forwards each command to the DownloadPool singleton, and only
 * start first turns the values into a DownloadInfo2. The first requestStart also binds the service
 * from the application context, and onCreate stores that context in ContextHolder and clears the
 * app's notifications before any command runs.
 */
package com.solnorix.downloader1;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.solnorix.utils.LogUtil;

import app.download3.ContextHolder;
import app.download3.DownloadPool;
import app.download6.DownloadInfo2;

public class DownloadService extends Service {

    public static final String TAG = "Download-Service";

    /**
     * Intent extra keys: COMMAND holds one of the int codes below and VALUES holds the
     * ContentValues parcel.
     */
    public static final String COMMAND = "command";
    public static final String VALUES = "values";

    /**
     * Used when the extra is missing; like any code without a case, such as 5, it does nothing.
     */
    public static final int COMMAND_NONE = 0;

    public static final int COMMAND_START = 1;
    public static final int COMMAND_UPDATE = 2;
    public static final int COMMAND_PAUSE = 3;
    public static final int COMMAND_DELETE = 4;
    public static final int COMMAND_STOP = 6;

    /**
     * Only start builds a DownloadInfo2 from the values; the other commands pass the raw
     * ContentValues to the pool.
     */
    private void start(ContentValues values) {
        LogUtil.d(TAG, "start " + values.toString());
        DownloadInfo2 info = new DownloadInfo2();
        info.fromContentValues(values);
        DownloadPool.getInstance().start(info);
    }

    private void pause(ContentValues values) {
        LogUtil.d(TAG, "pause " + values.toString());
        DownloadPool.getInstance().pause(values);
    }

    private void stop(ContentValues values) {
        LogUtil.d(TAG, "stop " + values.toString());
        DownloadPool.getInstance().stop(values);
    }

    private void update(ContentValues values) {
        LogUtil.d(TAG, "update " + values.toString());
        DownloadPool.getInstance().update(values);
    }

    private void delete(ContentValues values) {
        LogUtil.d(TAG, "delete " + values.toString());
        DownloadPool.getInstance().delete(values);
    }

    /**
     * Static, so it lives as long as the process; only the first requestStart that finds it null
     * binds.
     */
    private static ServiceConnection sConnection;

    public static void requestStart(Context context, ContentValues values) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(COMMAND, COMMAND_START);
        intent.putExtra(VALUES, values);
        context.startService(intent);
        if (sConnection == null) {
            sConnection = new LogServiceConnection();
            // Binding with BIND_AUTO_CREATE on the application context keeps the service alive
            // while bound, independent of the caller's lifetime.
            context.getApplicationContext().bindService(new Intent(context, DownloadService.class), sConnection, BIND_AUTO_CREATE);
        }
    }

    public static void requestPause(Context context, ContentValues values) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(COMMAND, COMMAND_PAUSE);
        intent.putExtra(VALUES, values);
        context.startService(intent);
    }

    public static void requestUpdate(Context context, ContentValues values) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(COMMAND, COMMAND_UPDATE);
        intent.putExtra(VALUES, values);
        context.startService(intent);
    }

    public static void requestStop(Context context, ContentValues values) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(COMMAND, COMMAND_STOP);
        intent.putExtra(VALUES, values);
        context.startService(intent);
    }

    public static void requestDelete(Context context, ContentValues values) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(COMMAND, COMMAND_DELETE);
        intent.putExtra(VALUES, values);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder, which gives same-process clients the service instance.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "onCreate");
        // Set before any command is handled, since onCreate runs before the first onStartCommand.
        ContextHolder.setContext(getApplicationContext());
        // cancelAll clears every notification this app has posted, not only the download ones.
        cancelNotifications();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(TAG, "onStartCommand intent = " + intent);
        super.onStartCommand(intent, flags, startId);
        Bundle bundle = null;
        // A null intent, missing extras or missing values all leave the command as a no-op.
        if (intent != null) {
            bundle = intent.getExtras();
        }
        int command = COMMAND_NONE;
        if (bundle != null) {
            command = bundle.getInt(COMMAND, COMMAND_NONE);
        }
        ContentValues values = null;
        if (bundle != null) {
            values = bundle.getParcelable(VALUES);
        }
        if (values != null) {
            switch (command) {
                case COMMAND_START:
                    start(values);
                    break;
                case COMMAND_PAUSE:
                    pause(values);
                    break;
                case COMMAND_STOP:
                    stop(values);
                    break;
                case COMMAND_UPDATE:
                    update(values);
                    break;
                case COMMAND_DELETE:
                    delete(values);
                    break;
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed; the restart can
        // deliver a null intent, which the checks above ignore.
        return START_STICKY;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        LogUtil.d(TAG, "onTaskRemoved");
        cancelNotifications();
    }

    private void cancelNotifications() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /**
     * The callbacks only log; the binding matters only for its effect on the service's lifetime.
     */
    public static class LogServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.d(TAG, "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.d(TAG, "onServiceDisconnected");
        }
    }

    public class LocalBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }
}
