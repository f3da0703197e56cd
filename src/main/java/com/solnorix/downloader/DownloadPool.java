/*
 * Runs downloads on a fixed pool of three threads, keeping at most one in-memory DownloadTask per
 * uri and passing each task event on to listeners. start builds or reuses a stored DownloadInfo
 * and wraps it in a task whose onFinish removes it from mTasks. It then registers the pool as that
 * task's listener and queues the task. The pool relays the task callbacks to the listeners for
 * that uri plus the common listeners, adding tracking and retry handling on some events. mTasks,
 * mDownloadListeners and mCommonDownloadListeners are each guarded by synchronizing on the
 * collection itself.
 */
package com.solnorix.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.solnorix.downloader.provider.DownloadInfo;
import com.solnorix.downloader.retry.RetryHandler;
import com.solnorix.downloader.task.DownloadListener;
import com.solnorix.downloader.task.DownloadTask;
import com.solnorix.downloader.track.TrackHelper;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadPool implements DownloadListener {
    /**
     * This is a fixed number of worker threads, so further tasks wait in the executor queue until
     * a thread frees up.
     */
    public static final int THREAD_SIZE = 3;
    // 正在进行中的下载任务
    public final Map<String, DownloadTask> mTasks;
    // 注册到某个uri的下载监听器, 可以注册多个(有些地方需要显示进度, 有些地方需要点击下载)
    public final Map<String, Set<DownloadListener>> mDownloadListeners;
    // 注册所有下载的监听器, 可以注册多个
    public final Set<DownloadListener> mCommonDownloadListeners;
    public final ExecutorService mExecutor;
    public final Context mContext;
    public final RetryHandler mRetryHandler;

    public DownloadPool(Context context, RetryHandler retryHandler) {
        mContext = context.getApplicationContext();
        mRetryHandler = retryHandler;
        mExecutor = Executors.newFixedThreadPool(THREAD_SIZE);
        mTasks = new Hashtable<>();
        mDownloadListeners = new HashMap<>();
        mCommonDownloadListeners = new HashSet<>();
    }

    public boolean isDownloading(String uri) {
        synchronized (mTasks) {
            return mTasks.containsKey(uri);
        }
    }

    public void start(DownloadManager.Request request, DownloadListener listener) {
        // The listener is registered before the duplicate check, so a second start for a uri that
        // is already running only adds its listener and creates no new task.
        registerListener(request.getUri(), listener);
        synchronized (mTasks) {
            DownloadTask task = mTasks.get(request.getUri());
            if (task != null) {
                return;
            }
            // Reuses the stored row for this uri when there is one, so the row is updated rather
            // than duplicated.
            DownloadInfo downloadInfo = createDownloadInfo(request);
            TrackHelper.trackDownloadCreate(downloadInfo);
            // The state moves from CREATE to PENDING before the task is queued, and onPending
            // tells listeners at once, before any worker thread runs the task.
            downloadInfo.setState(Downloads.State.CREATE);
            task = new DownloadTask(mContext, downloadInfo, mRetryHandler, DownloadConfig.getInstance().getUrlParser()) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    // Removing the entry when the task finishes lets a later start for the same
                    // uri create a new task.
                    removeTask(request.getUri());
                }
            };
            // The pool listens to its own task, so each task event passes through the relay
            // methods below.
            task.registerListener(DownloadPool.this);
            mTasks.put(request.getUri(), task);
            downloadInfo.setState(Downloads.State.PENDING);
            onPending(downloadInfo);
            mExecutor.execute(task);
        }
    }

    public void pause(String uri) {
        synchronized (mTasks) {
            DownloadTask task = mTasks.get(uri);
            if (task != null) {
                task.pause();
            }
        }
    }

    // 创建下载信息, 如果与数据库中现有任务一致则更新任务
    public DownloadInfo createDownloadInfo(DownloadManager.Request request) {
        // Calls back into DownloadManager.getInstance, so this needs the manager instance.
        DownloadInfo downloadInfo = DownloadManager.getInstance().queryByUri(request.getUri());
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
            downloadInfo.setRecord(true);
            downloadInfo.setUri(request.getUri());
            downloadInfo.setCreateTime(System.currentTimeMillis());
        } else {
            downloadInfo.setNewTask(false);
        }
        downloadInfo.setRecord(true);
        // A size of zero or less keeps the stored size, while tag, extra, md5 and file path are
        // always overwritten, even with null.
        if (request.getSize() > 0) {
            downloadInfo.setSize(request.getSize());
        }
        downloadInfo.setTag(request.getTag());
        downloadInfo.setExtra(request.getExtra());
        downloadInfo.setMd5(request.getMd5());
        downloadInfo.setFilePath(request.getFilePath());
        return downloadInfo;
    }

    private void removeTask(String uri) {
        synchronized (mTasks) {
            mTasks.remove(uri);
        }
    }

    public void registerListener(String uri, DownloadListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mDownloadListeners) {
            Set<DownloadListener> downloadListeners = mDownloadListeners.get(uri);
            if (downloadListeners == null) {
                downloadListeners = new HashSet<>();
                mDownloadListeners.put(uri, downloadListeners);
            }
            downloadListeners.add(listener);
        }
    }

    public void unregisterListener(DownloadListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mCommonDownloadListeners) {
            mCommonDownloadListeners.remove(listener);
        }
        synchronized (mDownloadListeners) {
            // Removes the listener from every uri set; sets left empty stay in the map.
            for (Map.Entry<String, Set<DownloadListener>> entry : mDownloadListeners.entrySet()) {
                entry.getValue().remove(listener);
            }
        }
    }

    public void registerListener(DownloadListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mCommonDownloadListeners) {
            mCommonDownloadListeners.add(listener);
        }
    }

    private Set<DownloadListener> getListeners(String uri) {
        // Copies both groups into a new set under their locks, so the callbacks run outside the
        // locks and a listener may register or unregister during a callback. A listener that is in
        // both groups is called once.
        Set<DownloadListener> set = new HashSet<>();
        synchronized (mDownloadListeners) {
            Set<DownloadListener> uriListeners = mDownloadListeners.get(uri);
            if (uriListeners != null) {
                set.addAll(uriListeners);
            }
        }
        synchronized (mCommonDownloadListeners) {
            set.addAll(mCommonDownloadListeners);
        }
        return set;
    }

    @Override
    public void onPending(DownloadInfo info) {
        Set<DownloadListener> set = getListeners(info.getUri());
        for (DownloadListener listener : set) {
            listener.onPending(info);
        }
    }

    @Override
    public void onStart(DownloadInfo info) {
        TrackHelper.trackDownloadStart(info);
        Set<DownloadListener> set = getListeners(info.getUri());
        for (DownloadListener listener : set) {
            listener.onStart(info);
        }
    }

    @Override
    public void onStep(DownloadInfo info) {
        Set<DownloadListener> set = getListeners(info.getUri());
        for (DownloadListener listener : set) {
            listener.onStep(info);
        }
    }

    @Override
    public void onProgress(DownloadInfo info) {
        Set<DownloadListener> set = getListeners(info.getUri());
        for (DownloadListener listener : set) {
            listener.onProgress(info);
        }
    }

    @Override
    public void onSuccess(DownloadInfo info) {
        TrackHelper.trackDownloadSuccess(info);
        Set<DownloadListener> set = getListeners(info.getUri());
        for (DownloadListener listener : set) {
            listener.onSuccess(info);
        }
    }

    @Override
    public void onFail(DownloadInfo info) {
        // On failure, the current retry handler from DownloadConfig sees the info first, then the
        // failure is tracked, then the listeners are told.
        DownloadConfig.getInstance().getRetryHandler().onFail(info);
        TrackHelper.trackDownloadFail(mContext, info);
        Set<DownloadListener> set = getListeners(info.getUri());
        for (DownloadListener listener : set) {
            listener.onFail(info);
        }
    }

    @Override
    public void onPause(DownloadInfo info) {
        TrackHelper.trackDownloadPause(info);
        Set<DownloadListener> set = getListeners(info.getUri());
        for (DownloadListener listener : set) {
            listener.onPause(info);
        }
    }

    public void delete(String uri, boolean keepFile) {
        synchronized (mTasks) {
            // The entry is removed first, so removeTask from the finishing task finds nothing. The
            // info comes from the paused task, or from the stored row when no task was running.
            DownloadTask task = mTasks.remove(uri);
            DownloadInfo info;
            if (task == null) {
                info = DownloadManager.getInstance().queryByUri(uri);
                if (info != null) {
                    info.delete();
                }
            } else {
                task.pause();
                info = task.getDownloadInfo();
                info.delete();
            }
            // The file is removed by the info's path, and this is skipped when keepFile is true,
            // when neither a task nor a row was found, or when the path is empty.
            if (!keepFile && info != null) {
                if (!TextUtils.isEmpty(info.getFilePath())) {
                    new File(info.getFilePath()).delete();
                }
            }
            if (info != null) {
                // Listeners hear onDelete only when a task or a stored row was found, and the call
                // runs while the mTasks lock is held.
                onDelete(info);
            }
        }
    }

    @Override
    public void onDelete(DownloadInfo info) {
        Set<DownloadListener> set = getListeners(info.getUri());
        for (DownloadListener listener : set) {
            listener.onDelete(info);
        }
    }
}
