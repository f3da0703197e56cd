/*
 * Runs downloads as HttpSingleThreadDownloadTask jobs on a cached thread pool and receives their
 * lifecycle callbacks as their DownloadListener2. start creates a task, marks its DownloadInfo2 as
 * running and records it in tasks. pause, stop and delete either write the new control straight to
 * the provider row when no task is running, or only set the running task's intent control.
 * Callbacks push notification updates, broadcasts and reports; onDownloadSuccess and the
 * non-retrying path of onDownloadBroken drop the task through removeDownload. Every method that
 * touches tasks, other than the constructor, is synchronized on the pool, which orders start
 * against the completion callbacks.
 */
package app.download3;

import android.content.ContentValues;
import android.content.Context;

import com.solnorix.downloader.retry.RetryStrategy;
import com.solnorix.downloader.task.HttpSingleThreadDownloadTask;
import com.solnorix.downloader1.Downloads;
import com.solnorix.utils.LogUtil;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.download6.DownloadInfo2;
import app.download6.DownloadListener2;
import app.notify.DownloadBroadcaster;
import app.notify.DownloadNotificationCenter;
import app.provider.ContentResolverHelper;
import app.download5.NoNetworkRetryHandler;
import app.download5.RetryHelper;
import app.download5.WifiAutoDownloadHandler;
import app.stats.DownloadReporter;

public class DownloadPool implements DownloadListener2 {
    public static final String TAG = "DownloadPool";
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed pool.
     */
    public static volatile DownloadPool instance;
    public final Context context;
    /**
     * Download id to its task; an entry exists from start until removeDownload, and isRunning
     * answers from it.
     */
    public final Map<Long, HttpSingleThreadDownloadTask> tasks;
    public final ExecutorService executor;
    public final NoNetworkRetryHandler queue;
    public final WifiAutoDownloadHandler storage;
    public final RetryHelper retryPolicy;
    public final DownloadNotificationCenter notifier;

    /**
     * Reads ContextHolder, so setContext must have run before the first getInstance or context is
     * null; storage is started and DownloadReporter.reportPendingRecords is called once per pool.
     */
    public DownloadPool() {
        context = ContextHolder.getContext();
        notifier = new DownloadNotificationCenter(context);
        executor = Executors.newCachedThreadPool();
        tasks = new Hashtable<>();
        queue = new NoNetworkRetryHandler(context);
        storage = new WifiAutoDownloadHandler(context);
        storage.start();
        retryPolicy = new RetryHelper();
        DownloadReporter.reportPendingRecords();
    }

    public static DownloadPool getInstance() {
        if (instance == null) {
            synchronized (DownloadPool.class) {
                if (instance == null) {
                    instance = new DownloadPool();
                }
            }
        }
        return instance;
    }

    public synchronized boolean isRunning(long downloadId) {
        return tasks.containsKey(downloadId);
    }

    public synchronized void pause(ContentValues values) {
        // values must carry "id"; if it is absent getAsLong returns null and unboxing it throws
        // NullPointerException.
        long downloadId = values.getAsLong("id");

        queue.removeDownload(downloadId);

        HttpSingleThreadDownloadTask task = tasks.get(downloadId);
        DownloadInfo2 dlInfo = (task == null) ? null : task.getDownloadInfo();
        // No live task: PAUSE is persisted directly and the row is marked not running.
        if (dlInfo == null) {
            LogUtil.d(TAG, "[pause] not running download task, id = " + downloadId);
            values.put("control", Downloads.Control.PAUSE.id);
            values.put("running", false);
            // The control < PAUSE filter only raises the stored control: a row whose control id
            // already equals or exceeds PAUSE's id is left as it is.
            String controlCondition = "id=? AND control <? ";
            String[] args = new String[]{String.valueOf(downloadId), String.valueOf(Downloads.Control.PAUSE.id)};
            ContentResolverHelper.update(context.getContentResolver(), Downloads.ProviderInfo.CONTENT_URI, values,
                    controlCondition, args);
        } else if (dlInfo.getIntentControl() != Downloads.Control.PAUSE) {
            LogUtil.d(TAG, "[pause] running download task, id = " + downloadId);
            dlInfo.setIntentControl(Downloads.Control.PAUSE);
        }
    }

    public synchronized void stop(ContentValues values) {
        long downloadId = values.getAsLong("id");

        queue.removeDownload(downloadId);

        // Unlike pause, stop and delete also cancel the download's notification at once, whether
        // or not a task is running.
        notifier.cancelNotification(downloadId);

        HttpSingleThreadDownloadTask task = tasks.get(downloadId);
        DownloadInfo2 dlInfo = (task == null) ? null : task.getDownloadInfo();
        if (dlInfo == null) {
            LogUtil.d(TAG, "[stop] not running download task, id = " + downloadId);
            values.put("control", Downloads.Control.STOP.id);
            values.put("running", false);
            // Same raise-only filter as pause, here against STOP's id.
            String controlCondition = "id=? AND control <? ";
            String[] args = new String[]{String.valueOf(downloadId), String.valueOf(Downloads.Control.STOP.id)};
            ContentResolverHelper.update(context.getContentResolver(), Downloads.ProviderInfo.CONTENT_URI, values,
                    controlCondition, args);
        } else if (dlInfo.getIntentControl() != Downloads.Control.STOP) {
            LogUtil.d(TAG, "[stop] running download task, id = " + downloadId);
            dlInfo.setIntentControl(Downloads.Control.STOP);
        }
    }

    public synchronized void delete(ContentValues values) {
        long downloadId = values.getAsLong("id");

        queue.removeDownload(downloadId);

        notifier.cancelNotification(downloadId);

        HttpSingleThreadDownloadTask task = tasks.get(downloadId);
        DownloadInfo2 dlInfo = (task == null) ? null : task.getDownloadInfo();
        if (dlInfo == null) {
            LogUtil.d(TAG, "[delete] not running download task, id = " + downloadId);
            values.put("control", Downloads.Control.DELETE.id);
            values.put("running", false);
            String controlCondition = "id=? AND control <? ";
            String[] args = new String[]{String.valueOf(downloadId), String.valueOf(Downloads.Control.DELETE.id)};
            ContentResolverHelper.update(context.getContentResolver(), Downloads.ProviderInfo.CONTENT_URI, values,
                    controlCondition, args);
        } else if (dlInfo.getIntentControl() != Downloads.Control.DELETE) {
            LogUtil.d(TAG, "[delete] running download task, id = " + downloadId);
            dlInfo.setIntentControl(Downloads.Control.DELETE);
        }
    }

    public synchronized void start(DownloadInfo2 dlInfo) {
        long downloadId = dlInfo.getId();

        queue.removeDownload(downloadId);

        HttpSingleThreadDownloadTask task = tasks.get(downloadId);

        // Both controls are set to RUN on the passed DownloadInfo2 before the branch, so the
        // values forwarded to update in the else branch come from an object already marked RUN.
        dlInfo.setControl(Downloads.Control.RUN);
        dlInfo.setIntentControl(Downloads.Control.RUN);

        if (task == null) {
            dlInfo.setState(Downloads.State.CREATE);
            dlInfo.increaseCreateCount();

            DownloadReporter.reportCreate(dlInfo);

            dlInfo.setRunning(true);
            resetDownloadState(dlInfo);

            dlInfo.setListener(this);
            onDownloadCreate(dlInfo);

            task = new HttpSingleThreadDownloadTask(context, dlInfo);

            dlInfo.setState(Downloads.State.PENDING);

            // The task may begin at once on a pool thread, yet the put below still precedes any
            // removal, because onDownloadSuccess, onDownloadBroken and removeDownload lock this
            // pool, which this method holds.
            executor.execute(task);

            tasks.put(dlInfo.getId(), task);
            LogUtil.d(TAG, "[start] download task, id = " + dlInfo.getId());
        } else {
            // A task already exists for this id, so no second one is created; only the fields
            // update understands are applied to it.
            update(dlInfo.toContentValues(null));
        }
    }

    /**
     * Applies force_start, control, show_progress and auto_condition, each only when present;
     * other keys such as url are ignored, and an id with no live task is a no-op.
     */
    public synchronized void update(ContentValues values) {
        long downloadId = values.getAsLong("id");

        HttpSingleThreadDownloadTask task = tasks.get(downloadId);
        if (task == null) {
            return;
        }
        DownloadInfo2 dlInfo = task.getDownloadInfo();
        LogUtil.d(TAG, "[update] download task, id = " + downloadId);

        if (values.containsKey("force_start")) {
            dlInfo.setForceStart(values.getAsBoolean("force_start"));
        }
        if (values.containsKey("control")) {
            dlInfo.setControl(Downloads.Control.valueOfId(values.getAsInteger("control")));
            // Intent is kept equal to the new control so a later onDownloadBroken reads the same
            // value.
            dlInfo.setIntentControl(dlInfo.getControl());
        }
        if (values.containsKey("show_progress")) {
            dlInfo.setShowProgress(values.getAsBoolean("show_progress"));
        }
        if (values.containsKey("auto_condition")) {
            dlInfo.setAutoCondition(values.getAsInteger("auto_condition"));
        }
    }

    @Override
    public void onDownloadCreate(DownloadInfo2 dlInfo) {
        notifier.scheduleUpdate(dlInfo, true);

        DownloadBroadcaster.sendCreate(context, dlInfo.getId());
    }

    @Override
    public void onDownloadStart(DownloadInfo2 dlInfo) {
        notifier.scheduleUpdate(dlInfo, true);

        DownloadBroadcaster.sendStart(context, dlInfo.getId());
    }

    @Override
    public void onDownloadRestart(DownloadInfo2 dlInfo) {
        notifier.scheduleUpdate(dlInfo, true);
    }

    @Override
    public void onDownloadProgress(DownloadInfo2 dlInfo) {
        // Passes false where the other callbacks pass true, and sends two progress broadcasts: one
        // with the whole DownloadInfo2, one with id, progress and length.
        notifier.scheduleUpdate(dlInfo, false);

        DownloadBroadcaster.sendProgress(context, dlInfo);
        DownloadBroadcaster.sendStartWithProgress(context, dlInfo.getId(), dlInfo.getProgress(), dlInfo.getLength());
    }

    @Override
    public synchronized void onDownloadSuccess(DownloadInfo2 dlInfo) {
        LogUtil.d(TAG, "[onDownloadSuccess] download task, id = " + dlInfo.getId());

        // Only downloads whose file came from the web count as successes; other sources still
        // complete below without the counter.
        if (dlInfo.getFileFrom() == Downloads.FileFrom.WEB) {
            dlInfo.increaseSuccessCount();
        }

        File completedFile = new File(dlInfo.getFilePath());
        // ownerOnly is false, so the finished file becomes readable by all users; the boolean
        // result is ignored.
        completedFile.setReadable(true, false);

        /*
         * Remove the downloading task from tasks
         */
        removeDownload(dlInfo);

        // Runs after removeDownload, so dlInfo already has running false and no listener when the
        // notification and broadcasts go out.
        notifier.scheduleUpdate(dlInfo, true);

        DownloadBroadcaster.sendComplete(context, dlInfo);
        DownloadBroadcaster.sendSuccess(context, dlInfo.getId(), dlInfo.getFilePath());
        DownloadReporter.reportVerifySuccess(dlInfo);
        DownloadReporter.reportIfRetryable(dlInfo);
    }

    /**
     * A non-null strategy means retry: the attempt is reported as killed and errors are cleared so
     * the next attempt starts without the old error; nothing is removed from tasks here.
     */
    private RetryStrategy handleRetry(DownloadInfo2 dlInfo) {
        RetryStrategy retryStrategy = retryPolicy.getRetryStrategy(dlInfo);
        boolean retry = retryStrategy != null;
        if (retry) {
            DownloadReporter.reportKilled(dlInfo);
            resetDownloadState(dlInfo);
            dlInfo.increaseRetryCount();
            dlInfo.setState(Downloads.State.WAIT_FOR_RETRY);
        }
        LogUtil.d(TAG, "[handleRetry] retry = " + retry + ", retryCount = " + dlInfo.getRetryCount());
        return retryStrategy;
    }

    @Override
    public synchronized RetryStrategy onDownloadBroken(DownloadInfo2 dlInfo) {
        LogUtil.d(TAG, "[onDownloadBroken] " + dlInfo.toString());

        // On retry the task keeps its tasks entry and listener, and none of the pause, fail or
        // stop handling below runs.
        RetryStrategy retryStrategy = handleRetry(dlInfo);
        if (retryStrategy != null) {
            return retryStrategy;
        }

        // Reached only when no retry applies; the download is handed to queue before it is
        // classified.
        queue.addDownload(dlInfo);

        Downloads.Control control = dlInfo.getIntentControl();
        // An intent control numbered below PAUSE means the break was not requested by pause or any
        // higher-numbered control, so it is handled as an exception or failure.
        boolean isExceptionOrFailed = control.id < Downloads.Control.PAUSE.id;
        long downloadId = dlInfo.getId();

        if (isExceptionOrFailed) {
            DownloadReporter.reportException(dlInfo);

            // State EXCEPTION turns into a pause with both controls set to PAUSE; any other state
            // becomes FAILED and gets complete and fail broadcasts.
            if (dlInfo.getState() == Downloads.State.EXCEPTION) {
                dlInfo.setIntentControl(Downloads.Control.PAUSE);
                dlInfo.setControl(Downloads.Control.PAUSE);
                dlInfo.increaseExceptionCount();
                DownloadBroadcaster.sendPause(context, downloadId);
                LogUtil.d(TAG, "[onDownloadBroken] running download task pause by exception, id = " + downloadId);
            } else {
                dlInfo.setState(Downloads.State.FAILED);
                dlInfo.increaseFailCount();
                LogUtil.d(TAG, "[onDownloadBroken] running download task failed, id = " + downloadId);
                DownloadBroadcaster.sendComplete(context, dlInfo);
                DownloadBroadcaster.sendFail(context, downloadId);
            }
        } else {
            // PAUSE and STOP each get a counter and a broadcast; any other requested control is
            // only copied into control below.
            if (control == Downloads.Control.PAUSE) {
                dlInfo.increasePauseCount();
                DownloadBroadcaster.sendPause(context, downloadId);
            } else if (control == Downloads.Control.STOP) {
                dlInfo.increaseStopCount();
                DownloadBroadcaster.sendStop(context, downloadId);
            }

            dlInfo.setControl(dlInfo.getIntentControl());
            LogUtil.d(TAG, "[onDownloadBroken] running download task " + dlInfo.getControl().name() + ", id = " + downloadId);
        }

        // Runs once control and state are settled and before scheduleUpdate and reportIfValid,
        // which therefore get a DownloadInfo2 with running false.
        removeDownload(dlInfo);

        notifier.scheduleUpdate(dlInfo, true);
        DownloadReporter.reportIfValid(dlInfo);
        // null tells the caller no retry will happen.
        return null;
    }

    /**
     * Shared end step for success and non-retrying breaks; the elapsed time is added to the cost,
     * e.g. startTime 1000 ms and now 6000 ms adds 5000 ms, and removing the entry last makes
     * isRunning turn false.
     */
    private synchronized void removeDownload(DownloadInfo2 dlInfo) {
        LogUtil.d(TAG, "[removeDownload] download task, id = " + dlInfo.getId());
        dlInfo.addCostTime(System.currentTimeMillis() - dlInfo.startTime);
        dlInfo.setRunning(false);
        dlInfo.setListener(null);
        retryPolicy.clearRecord(dlInfo);
        tasks.remove(dlInfo.getId());
    }

    /**
     * Clears error code, throwable and message together; used when a task is created and before a
     * retry.
     */
    private void resetDownloadState(DownloadInfo2 dlInfo) {
        dlInfo.setError(Downloads.Error.NO);
        dlInfo.setThrowable(null);
        dlInfo.setErrorMsg(null);
    }
}
