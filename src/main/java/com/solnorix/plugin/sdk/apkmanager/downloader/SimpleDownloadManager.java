/*
 * Runs at most one download task per URL, keyed in a shared table. download() either creates a
 * task, submits it to a cached thread pool and stores it, or just attaches another listener to the
 * existing task. The task sends onStart, refuses to proceed off Wi-Fi when the per-URL traffic
 * quota is exhausted, then runs an HTTP single-thread download whose request callback relays
 * progress, success and failure to listeners and tallies used traffic. Success, failure, traffic
 * refusal and cancel all remove the task's table entry, so a later download() for that URL starts
 * a fresh task.
 */
package com.solnorix.plugin.sdk.apkmanager.downloader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solnorix.downloader.retry.RetryStrategy;
import com.solnorix.downloader.task.HttpSingleThreadDownloadTask;
import com.solnorix.downloader1.Downloads;
import com.solnorix.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import downloadmanager.DownloadCallback;
import downloadmanager.DownloadRequest;
import network.NetInfoUtil;

/**
 * 简单下载管理类，使用回调方式。
 */
public enum SimpleDownloadManager {
    /**
     * The single instance takes the application context from AppContextHolder when the enum is
     * first initialised.
     */
    INSTANCE(AppContextHolder.getContext());

    /**
     * On every progress callback the URL's traffic cap is set to this multiple of total bytes,
     * e.g. a 10,000,000-byte file gets a 30,000,000-byte cap.
     */
    private static final float TRAFFIC_RATIO = 3f;
    /**
     * Being a true constant, the traffic check in run applies whenever the device is not on Wi-Fi.
     */
    private static final boolean ENABLE_TRAFFIC_LIMIT = true;

    private final Context mContext;
    /**
     * URL to live task; public methods hold its monitor so a lookup followed by an insert cannot
     * interleave with another call.
     */
    private final Hashtable<String, DownloadTask> mTasks;
    /**
     * One instance shared by every task, tracking maximum and used traffic per URL.
     */
    private final TrafficConfigManager mTrafficConfigManager;
    private final ExecutorService mExecutor;

    SimpleDownloadManager(Context context) {
        mContext = context;
        mTasks = new Hashtable<>();
        mTrafficConfigManager = new TrafficConfigManager();
        // A cached pool reuses idle threads or makes new ones, so concurrent downloads are not
        // capped by a fixed pool size.
        mExecutor = Executors.newCachedThreadPool();
    }

    /**
     * 开始下载
     *
     * @param url              下载文件链接
     * @param saveDirectory    保存文件的目录
     * @param filesize         文件大小
     * @param notificationId   DM框架通知栏所需要的Notification id
     * @param downloadListener 下载回调
     */
    public void download(String url, String saveDirectory, long filesize, String notificationId, @Nullable DownloadListener downloadListener) {
        synchronized (mTasks) {
            DownloadTask task = mTasks.get(url);
            // When a task for the URL already exists, saveDirectory, filesize and notificationId
            // of this call are ignored; only the listener is attached.
            if (task == null) {
                task = new DownloadTask(this, mContext, mTrafficConfigManager,
                        url, saveDirectory, filesize, notificationId);
                task.addListener(downloadListener);
                mExecutor.execute(task);
                mTasks.put(url, task);
            } else {
                task.addListener(downloadListener);
            }
        }
    }

    /**
     * 注册下载监听器
     *
     * @param url      下载文件链接
     * @param listener 下载回调
     */
    public boolean registerListener(@NonNull String url, @NonNull DownloadListener listener) {
        synchronized (mTasks) {
            DownloadTask task = mTasks.get(url);
            // Returns false once the task has succeeded, failed, been refused or cancelled, since
            // each of those removes the entry.
            if (task == null) {
                return false;
            }
            task.addListener(listener);
            return true;
        }
    }

    /**
     * 取消下载任务
     *
     * @param url 下载文件链接
     */
    public void cancel(String url) {
        synchronized (mTasks) {
            DownloadTask task = mTasks.get(url);
            if (task != null) {
                // Marks the request with DELETE control and drops the table entry; no listener
                // callback is sent from here.
                task.cancel2();
            }
        }
    }

    /**
     * Called from task threads through removeFromManager without taking the mTasks monitor,
     * relying on Hashtable's own per-call locking.
     */
    private void removeTask(String url) {
        mTasks.remove(url);
    }

    /**
     * 下载事件回调
     */
    public interface DownloadListener {
        /**
         * 下载开始时回调
         *
         * @param url 文件下载链接
         */
        void onStart(String url);

        /**
         * 下载完成时回调
         *
         * @param url          文件下载链接
         * @param savedFileUri 文件保存于本地的文件路径
         */
        void onSuccess(String url, String savedFileUri);

        /**
         * 下载出错时回调
         *
         * @param url          文件下载链接
         * @param exceptionName    异常名
         * @param exceptionMessage 异常描述
         */
        void onFailure(String url, String exceptionName, String exceptionMessage);

        /**
         * 下载进度回调
         *
         * @param url             文件下载链接
         * @param currentProgress 当前下载进度（下载大小）
         * @param totalProgress   总进度（文件大小）
         */
        void onProgress(String url, long currentProgress, long totalProgress);
    }

    /**
     * Lets notifyListeners apply one action to each listener while keeping the
     * snapshot-and-iterate logic in one place.
     */
    private interface ListenerCallback<T> {
        void accept(T listener);
    }

    private static class DownloadTask implements Runnable {

        private final SimpleDownloadManager manager;
        private final Context context;
        private final DownloadRequest request;
        private final TrafficConfigManager trafficConfig;

        private HttpSingleThreadDownloadTask httpTask;

        /**
         * Used as a weak set: the Integer value is ignored, a listener added twice is stored once,
         * and a listener no one else references can be collected and stop receiving callbacks.
         */
        private final WeakHashMap<DownloadListener, Integer> listeners;

        public DownloadTask(SimpleDownloadManager manager, Context context, TrafficConfigManager tcm, String url, String filePath, long fileSize, String notificationId) {
            this.manager = manager;
            this.context = context;
            this.trafficConfig = tcm;
            this.request = createRequest(url, filePath, fileSize, notificationId);
            this.listeners = new WeakHashMap<>();
        }

        private DownloadRequest createRequest(String url, String saveDirectory, long filesize, String notificationId) {
            DownloadRequest request = new DownloadRequest(false);
            request.setUrl(url);
            request.setSaveDirectory(saveDirectory);
            request.setFileSize(filesize);
            request.setNotificationId(notificationId);
            request.setShowNotification(true);
            request.setFlags(9);
            request.setCallback(new DownloadCallback() {
                // Create, start and restart events are ignored; listeners get onStart from run()
                // before the transfer begins.
                @Override
                public void onDownloadCreate(DownloadRequest request) {

                }

                @Override
                public void onDownloadStart(DownloadRequest request) {

                }

                @Override
                public void onDownloadRestart(DownloadRequest request) {

                }

                @Override
                public void onDownloadProgress(final DownloadRequest request) {
                    // 限制流量为文件大小的3倍
                    trafficConfig.setMaxTraffic(request.getUrl(), (long) (request.getTotalBytes() * TRAFFIC_RATIO));
                    // 通知进度更新
                    notifyListeners(new ListenerCallback<DownloadListener>() {
                        @Override
                        public void accept(DownloadListener listener) {
                            listener.onProgress(request.getUrl(), request.getCurrentBytes(), request.getTotalBytes());
                        }
                    });

                    // lastDownloaded starts at -1, so the first callback only records a baseline;
                    // e.g. callbacks at 100, 350 then 300 bytes add 250, skip the negative -50,
                    // and reset the baseline to 300.
                    if (lastDownloaded >= 0) {
                        long diff = request.getCurrentBytes() - lastDownloaded;
                        if (diff > 0L) {
                            // 计算流量
                            trafficConfig.addUsedTraffic(DownloadTask.this.request.getUrl(), diff);
                        }
                    }
                    lastDownloaded = request.getCurrentBytes();
                }

                @Override
                public void onDownloadSuccess(final DownloadRequest request) {
                    notifyListeners(new ListenerCallback<DownloadListener>() {
                        @Override
                        public void accept(DownloadListener listener) {
                            listener.onSuccess(request.getUrl(), request.getSavedFileUri());
                        }
                    });
                    // Removing the entry after success lets a new download() for the same URL
                    // create a new task.
                    removeFromManager();
                }

                @Override
                public RetryStrategy onDownloadBroken(final DownloadRequest request) {
                    notifyListeners(new ListenerCallback<DownloadListener>() {
                        @Override
                        public void accept(DownloadListener listener) {
                            // For a generic EXCEPTION error with a captured exception, listeners
                            // get its simple class name and message; otherwise the error enum's
                            // name and errorMsg.
                            String exceptionName = request.getError().name();
                            String exceptionMessage = request.getError().errorMsg;

                            if (request.getError() == Downloads.Error.EXCEPTION && request.getException() != null) {
                                exceptionName = request.getException().getClass().getSimpleName();
                                exceptionMessage = request.getException().getMessage();
                            }
                            listener.onFailure(request.getUrl(), exceptionName, exceptionMessage);
                        }
                    });
                    removeFromManager();

                    return null;
                }
            });
            return request;
        }

        public void addListener(@Nullable DownloadListener listener) {
            // Null is dropped silently so download() can pass its optional listener straight
            // through.
            if (listener == null) {
                return;
            }
            synchronized (listeners) {
                listeners.put(listener, 1);
            }
        }

        /**
         * 暂未使用
         */
        public void removeListener(@Nullable DownloadListener listener) {
            if (listener == null) {
                return;
            }
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }

        /**
         * Progress baseline in bytes for traffic accounting; -1 means no progress seen yet.
         */
        private long lastDownloaded = -1;

        @Override
        public void run() {
            final String url = request.getUrl();

            // onStart reaches every listener even when the traffic check below then refuses the
            // download.
            notifyListeners(new ListenerCallback<DownloadListener>() {
                @Override
                public void accept(DownloadListener listener) {
                    listener.onStart(url);
                }
            });

            // 判断流量是否充足，在Wifi环境下不进行该判断
            if (ENABLE_TRAFFIC_LIMIT && !NetInfoUtil.isWifi(context) && !trafficConfig.isTrafficAvailable(url, 0L)) {
                final String errorMsg = String.format(Locale.ENGLISH, "max: %d, used: %d", trafficConfig.getMaxTraffic(url), trafficConfig.getUsedTraffic(url));
                notifyListeners(new ListenerCallback<DownloadListener>() {
                    @Override
                    public void accept(DownloadListener listener) {
                        listener.onFailure(url, "TRAFFIC_LIMIT", errorMsg);
                    }
                });
                removeFromManager();
                return;
            }

            // The HTTP task is created once and kept, so a repeated run() reuses the same instance
            // and request.
            if (httpTask == null) {
                // 创建下载任务
                httpTask = new HttpSingleThreadDownloadTask(context, request);
            }
            // Runs the transfer directly on this executor thread rather than handing it elsewhere.
            httpTask.run();
        }

        public void cancel2() {
            request.setControl(Downloads.Control.DELETE);
            removeFromManager();
        }

        /**
         * 从DM中移除当前下载任务
         */
        private void removeFromManager() {
            this.manager.removeTask(request.getUrl());
        }

        private void notifyListeners(ListenerCallback<DownloadListener> listenerCallback) {
            List<DownloadListener> listeners;
            // Copies the keys under the lock, then calls listeners outside it, so a listener can
            // add or remove listeners and slow callbacks don't block addListener.
            synchronized (this.listeners) {
                listeners = new ArrayList<>(this.listeners.keySet());
            }
            for (DownloadListener listener : listeners) {
                if (listener == null) {
                    continue;
                }
                listenerCallback.accept(listener);
            }
        }
    }
}
