/*
 * Records uncaught and manually reported throwables. It drops any whose fingerprint was already
 * stored in the last hour, stores a database row for the rest, and writes a report named after the
 * row id. Building the handler reinitialises Environment, starts the report sender's check and
 * upload, and keeps the default handler that was current at that moment so uncaught crashes can be
 * passed on to it afterwards. It also shares one Choreographer frame callback between ANR catching
 * and UI-blocking catching, and removes that callback only when both are switched off.
 */
package com.lorvonix.lib.crashhandler;

import android.content.Context;
import android.os.Build;
import android.view.Choreographer;

import androidx.annotation.RequiresApi;

import com.lorvonix.lib.crashhandler.anr.FPSFrameCallBack;
import com.lorvonix.lib.crashhandler.db.CrashLog;
import com.lorvonix.lib.crashhandler.db.DbHelper;
import com.lorvonix.lib.crashhandler.generate.ReportGenerateTask;
import com.lorvonix.lib.crashhandler.model.CrashScene;
import com.lorvonix.lib.crashhandler.sender.ReportSender;
import com.lorvonix.lib.util.MD5Util;

import java.util.Calendar;
import java.util.Date;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = CrashHandler.class.getSimpleName();

    public static CrashHandler instance = null;

    public RunState runState = RunState.RELEASE;
    public ReportSender sender;
    public Thread.UncaughtExceptionHandler mDefaultExceptionHandler;
    public FPSFrameCallBack fpsFrameCallBack;
    public Context ctx;
    public boolean mRenderingObserverEnabled;

    /**
     * Environment.init runs first because the next line and Config read the Environment singleton;
     * each new CrashHandler replaces any existing Environment.
     */
    public CrashHandler(Context context, RunState state, String appId) {
        this.ctx = context;
        runState = state;

        Environment.init(ctx);
        Environment.get().setAppId(appId);

        sender = new ReportSender(ctx, state);
        sender.startCheckAndUpload();

        // Whatever handler is default at construction is the one uncaughtException later forwards
        // to.
        mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

    }

    public static CrashHandler get() {
        return instance;
    }

    /**
     * Only the first call's arguments are used; later calls return the existing instance and
     * ignore their context, state and app id.
     */
    public static CrashHandler getInstance(Context context, RunState state, String appId) {

        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler(context, state, appId);
                }
            }
        }

        return instance;
    }

    public RunState getRunState() {
        return runState;
    }

    /**
     * 同一特征值的异常在 MINUTE_CHECK_SPAN 分钟内已记录 TOP_COUNT_OF_SAME_ERROR 次及以上则视为重复
     */
    private boolean isRecentRepeatTooMany(String feature) {

        // Builds the window start as now minus MINUTE_CHECK_SPAN minutes, e.g. 14:30 becomes
        // 13:30, and counts stored rows with this fingerprint since then.
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.MINUTE, -Config.MINUTE_CHECK_SPAN);

        Date minuteBackTime = instance.getTime();

        long count = DbHelper.get(ctx).getRepeatCrashCount(minuteBackTime.getTime(), feature);
        return (count >= Config.TOP_COUNT_OF_SAME_ERROR);
    }

    /**
     * 记录运行日志
     */
    private void startRecord(Thread thread, Throwable ex, String logFileName) {
        CrashScene crashScene = new CrashScene(thread, ex);
        ReportGenerateTask task = new ReportGenerateTask(crashScene, logFileName);
        // run() is called directly, so the report is written on the crashing thread before
        // uncaughtException hands control to the default handler.
        task.run();
    }

    public static void enableLog(boolean enable) {
        L.enable(enable);
    }

    public void setCurrentUserId(String userId) {
        if (Environment.get() != null) {
            Environment.get().setUserId(userId);
        }
    }

    /**
     * Posts or removes the shared frame callback; if Choreographer throws, for example on a thread
     * without a Looper, the flag stays as it was so a later call can retry.
     */
    private void setRenderingObserverEnabled(final boolean enabled) {

        if (mRenderingObserverEnabled == enabled) {
            return;
        }

        if (enabled) {
            if (fpsFrameCallBack == null) {
                fpsFrameCallBack = new FPSFrameCallBack(ctx);
            }
            try {
                Choreographer.getInstance().postFrameCallback(fpsFrameCallBack);
            } catch (Exception e) {
                return;
            }
        } else {
            if (fpsFrameCallBack != null) {
                try {
                    Choreographer.getInstance().removeFrameCallback(fpsFrameCallBack);
                } catch (Exception e) {
                    return;
                }
            }
        }
        mRenderingObserverEnabled = enabled;
    }

    /**
     * 开启关闭ANR异常捕获
     */
    public void enableANRCatching(boolean enabled) {

        if (enabled) {
            if (!mRenderingObserverEnabled) {
                setRenderingObserverEnabled(true);
            }

            fpsFrameCallBack.enableANRCatching(true);

        } else {

            if (mRenderingObserverEnabled) {
                fpsFrameCallBack.enableANRCatching(false);

                // The observer stays posted while either ANR or UI-blocking catching is still on.
                if (!fpsFrameCallBack.isANRCatchingEnabled() && !fpsFrameCallBack.isUIBlockingCatchingEnabled()) {
                    setRenderingObserverEnabled(false);
                }
            }

        }
    }

    /**
     * 开启关闭UI Blocking异常捕获
     */
    public void enableUIBlockingCatching(boolean enabled, long blockingThreshold) {

        if (enabled) {
            if (!mRenderingObserverEnabled) {
                setRenderingObserverEnabled(true);
            }

            fpsFrameCallBack.enableUiBlockingCatching(true, blockingThreshold);

        } else {

            if (mRenderingObserverEnabled) {
                // The threshold is passed along even when disabling; only the enabled flag matters
                // for tear-down here.
                fpsFrameCallBack.enableUiBlockingCatching(false, blockingThreshold);

                if (!fpsFrameCallBack.isANRCatchingEnabled() && !fpsFrameCallBack.isUIBlockingCatchingEnabled()) {
                    setRenderingObserverEnabled(false);
                }
            }

        }
    }

    //立即检查并上传
    public void checkAndUploadCrash() {
        sender.startCheckAndUpload();
    }

    /**
     * 非重复异常写入数据库，成功后生成报告
     */
    private void dealException(final Thread thread, final Throwable ex) {

        String featureValue = generateFeatureValue(thread, ex);
        boolean isRepeat = isRecentRepeatTooMany(featureValue);

        if (isRepeat) {
            return;
        }

        final CrashLog errorLog = new CrashLog();
        errorLog.setFeature(featureValue);

        Calendar instance = Calendar.getInstance();
        Date reportTime = instance.getTime();
        errorLog.setReportTime(reportTime);

        // A return of -1 means the insert failed, in which case no report file is written.
        long isSuccess = DbHelper.get(ctx).insertCrash(errorLog);

        if (isSuccess != -1) {
            errorLog.setId(isSuccess);

            // The new row id becomes the report file name, e.g. id 42 gives "42", tying the file
            // to its database row.
            final String logfileName = String.valueOf(errorLog.getId());

            startRecord(thread, ex, logfileName);
            return;
        }

    }

    /**
     * The fingerprint is the MD5 of the thread name, the message (a null message is appended as
     * "null") and each frame's class, file, line and method. The same trace thrown on differently
     * named threads therefore gives different fingerprints.
     */
    private String generateFeatureValue(Thread thread, Throwable throwable) {
        StringBuilder threadUniqueValueBuilder = new StringBuilder();
        threadUniqueValueBuilder.append(thread.getName())
                .append(throwable.getMessage());

        for (StackTraceElement stackTraceElement : throwable.getStackTrace()) {
            threadUniqueValueBuilder.append(stackTraceElement.getClassName())
                    .append(stackTraceElement.getFileName())
                    .append(stackTraceElement.getLineNumber())
                    .append(stackTraceElement.getMethodName());
        }

        return MD5Util.md5(threadUniqueValueBuilder.toString());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // In RELEASE, failures while recording are swallowed so the default handler still runs; in
        // TEST and DEV they propagate, and the default handler is skipped.
        if (getRunState() == RunState.RELEASE) {
            try {
                dealException(thread, ex);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        } else {
            dealException(thread, ex);
        }

        if (mDefaultExceptionHandler != null) {
            mDefaultExceptionHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Records a caught throwable without forwarding it to any handler, swallowing any recording
     * failure.
     */
    public void reportExceptionLog(Thread thread, Throwable ex) {
        try {
            dealException(thread, ex);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    public enum RunState {

        TEST,

        DEV,

        RELEASE,
    }

}
