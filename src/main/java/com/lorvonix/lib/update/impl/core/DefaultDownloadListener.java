/*
 * Passes one package download from the downloader to the UI. start records the bean, publishes
 * this listener in the static sCurrent and begins the download. The static methods act on
 * sCurrent, so the progress page can observe, background or cancel the running download without
 * holding a reference to it. Downloader callbacks are posted to the main thread, where observers
 * get percentages, then 100 on success or null on failure, and any notification is updated or
 * removed. sCurrent is cleared when the download ends or is cancelled.
 */
package com.lorvonix.lib.update.impl.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.lorvonix.lib.downloader.MBDownloaderListener;
import com.lorvonix.lib.update.impl.AutoUpdateApi;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

/**
 * Follows the package download: percent to the progress page (observers) and the notification,
 * then on success installs it (or, for a quiet download, tells the user it is ready). The
 * progress page can send the download to the background or cancel it.
 */
public class DefaultDownloadListener extends Observable implements MBDownloaderListener {
    /**
     * Only one download is tracked at a time; a later start replaces it.
     */
    private static DefaultDownloadListener sCurrent;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final boolean autoDownload;
    private VersionBean bean;
    private NotificationUtil notification;
    /**
     * Starts at -1 so the first report, even 0 percent, differs from it and gets through.
     */
    private int lastPercent = -1;

    public DefaultDownloadListener(Context context, boolean autoDownload) {
        this.context = context;
        this.autoDownload = autoDownload;
    }

    /** Starts fetching bean's package with this listener. */
    public void start(VersionBean bean) {
        this.bean = bean;
        // Published before the download begins, so a progress page opened right after can register
        // with it.
        sCurrent = this;
        lastPercent = -1;
        AutoUpdateApi.download(bean, this);
    }

    public static void addProgressObserver(Observer o) {
        if (sCurrent != null) {
            sCurrent.addObserver(o);
        }
    }

    public static void removeProgressObserver(Observer o) {
        if (sCurrent != null) {
            sCurrent.deleteObserver(o);
        }
    }

    /** The user sent the download to the background: progress goes to the notification. */
    public static void onBackground() {
        DefaultDownloadListener l = sCurrent;
        // The null check stops repeated backgrounding from stacking a second notification.
        if (l != null && l.notification == null) {
            l.notification = new NotificationUtil();
            l.notification.showNotification(AutoUpdateApi.getApkFile(l.bean));
        }
    }

    public static void onCancel() {
        AutoUpdateApi.cancel();
        DefaultDownloadListener l = sCurrent;
        if (l != null && l.notification != null) {
            l.notification.cancel();
        }
        // Once this is cleared, the add and remove observer calls do nothing.
        sCurrent = null;
    }

    private void post(final Object data) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Observable delivers nothing unless setChanged is called before notifyObservers.
                setChanged();
                notifyObservers(data);
            }
        });
    }

    @Override
    public void onProgress(String url, long finishedSize, long totalSize) {
        // max(1, …) avoids dividing by zero. For example, 512 of 2048 bytes gives 51200 / 2048 =
        // 25, and a following 25 is dropped below, so consecutive equal values are not sent again.
        final int percent = (int) (finishedSize * 100 / Math.max(1, totalSize));
        if (percent == lastPercent) {
            return;
        }
        lastPercent = percent;
        post(percent);
        if (notification != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    notification.updateProgress(percent);
                }
            });
        }
    }

    @Override
    public void onResult(final String path) {
        post(100);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (notification != null) {
                    notification.cancel();
                }
                Uri uri = contentUri(new File(path));
                // A quiet download only tells the user the package is ready, while one the user
                // asked for opens the installer at once.
                if (autoDownload) {
                    NotificationUtil.showApkPrepared(bean, uri);
                } else {
                    install(uri);
                }
                sCurrent = null;
            }
        });
    }

    @Override
    public void onFailed(String url, String errorMessage) {
        // null tells observers that the download failed.
        post(null);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (notification != null) {
                    notification.cancel();
                }
                sCurrent = null;
            }
        });
    }

    private Uri contentUri(File apk) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(apk);
        }
    }

    private void install(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
