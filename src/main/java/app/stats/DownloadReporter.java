/*
 * Turns the state of a download record into analytics events and crash reports. The status methods
 * build an event name from the record's state, control, step, task and error ids, add a map of
 * diagnostics, and send everything through sendEvent. sendEvent normalizes names and values and
 * tags the event with a module name ending in force or auto. The exception and mismatch methods
 * build a synthetic exception whose stack frames carry URLs and status text, and pass it to the
 * crash reporter. reportPendingRecords reads unreported records from the content provider and
 * reports the ones that are not running.
 */
package app.stats;

import android.content.ContentResolver;
import android.database.Cursor;
import android.text.TextUtils;

import com.solnorix.downloader1.Downloads;

import net.jalvovia.tracking.Tracker2;

import app.bugly.CrashReporter;
import app.download3.ContextHolder;
import app.download6.DownloadInfo2;
import app.stats.DownloadReportConstants.ModuleNames;
import app.stats.DownloadReportConstants.ReportKeys;
import app.stats.DownloadReportConstants.StatusValues;

import java.util.HashMap;
import java.util.Map;

/**
 * Download Reporter
 */
public class DownloadReporter {

    /**
     * Null or empty values become "N/A", and every space becomes an underscore, so "Wifi 5G" is
     * sent as "Wifi_5G".
     */
    public static String normalizeValue(String value) {
        return TextUtils.isEmpty(value) ? "N/A" : value.replaceAll(" ", "_");
    }

    public static void reportIfValid(DownloadInfo2 info) {
        // The report is sent only when markReported returns true.
        if (info.markReported()) {
            reportState(false, info, false);
        }
    }

    public static void reportCreate(DownloadInfo2 info) {
        // Sends a create event with no key-value data.
        sendEvent(info.isForceReport(), StatusValues.CREATE, null);
    }

    public static void reportState(boolean isRetry, DownloadInfo2 info, boolean isKilled) {
        try {
            // The prefixes stack, so a killed retry starts with "killed_retry_" before the status
            // part.
            String preName = isKilled ? StatusValues.KILLED + "_" : "";
            preName += isRetry ? StatusValues.RETRY + "_" : "";

            final Downloads.State state = info.getState();

            // eventValue
            final boolean isSuccess = state == Downloads.State.SUCCESS;
            String eventName = preName;
            if (isSuccess) {
                // A success name carries the file source as "success_" plus the FileFrom constant
                // name. A failure uses "fail", and a paused record holding a throwable uses
                // "exception". Any other record uses the name of its control constant.
                eventName += StatusValues.SUCCESS + "_" + info.getFileFrom().name();
            } else if (state == Downloads.State.FAILED) {
                eventName += StatusValues.FAIL;
            } else if (info.getControl() == Downloads.Control.PAUSE
                && info.getThrowable() != null) {
                eventName += StatusValues.EXCEPTION;
            } else {
                eventName += info.getControl().name();
            }

            // Every name except a success gets the state, step, task and error ids appended. For
            // example, a failed record with state 3, step 2, task 1 and error 5 becomes
            // "fail_3_2_1_5".
            if (!isSuccess) {
                eventName += "_" + state.id + "_" + info.getStep().id + "_" + info.getTask().id
                    + "_" + info.getError().id;
            }

            // eventData
            HashMap<String, String> kvPairs = new HashMap<>();
            kvPairs.put(ReportKeys.NAME, info.getName2());

            // 异常
            final Throwable throwable = info.getThrowable();
            if (throwable != null) {
                // The key is the exception's simple class name, so each exception type gets its
                // own entry holding its message.
                kvPairs.put(throwable.getClass().getSimpleName(), throwable.getMessage());
            }

            // 异常描述
            kvPairs.put(ReportKeys.ERROR_MSG, info.getErrorMsg());

            // 失败需要统计百分比进度
            if (!isSuccess) {
                // Progress is a percentage rounded up, so 150 of 1000 bytes gives 15. A zero
                // length gives -1 and avoids a division by zero. In the length-cost entry that
                // follows, the size is rounded to whole megabytes with a floor of 0.3. A 3.6 MB
                // file gives 4.0, and anything under half a megabyte gives 0.3. The cost time is
                // divided by 10000, rounded and multiplied by 10, so 34999 gives 30 and 35000
                // gives 40.
                kvPairs.put(ReportKeys.PROGRESS, String.valueOf(info.getLength() == 0 ? -1 :
                    (int) Math.ceil(info.getProgress() * 100f / info.getLength()))
                        );
            }

            // Length 取 MB，最小停留在 0.3
            kvPairs.put(ReportKeys.LENGTH_COST,
                Math.max(Math.round(info.getLength() * 1f / 1024 / 1024), 0.3f) +
                    "-" + (Math.round(info.getCostTime() / 10000f) * 10));
            // NetworkStart
            String network = info.getNetworkStart();
            // The network value goes in raw here; sendEvent later replaces spaces or emptiness
            // anyway.
            kvPairs.put(ReportKeys.NETWORK_START, TextUtils.isEmpty(network) ? "N/A" : network);
            // 事件统计
            kvPairs.put(ReportKeys.CREATE_PAUSE_EXCEPTION_STOP_FAIL_RETRY_SUCCESS,
                info.getCreateCount() + "-" + info.getPauseCount() + "-" + info
                    .getExceptionCount() + "-" + info.getStopCount() + "-" + info.getFailCount()
                    + "-" + info.getRetryCount() + "-" + info.getSuccessCount()
                       );

            // The counters entry just above joins the create, pause, exception, stop, fail, retry
            // and success counts with hyphens, in the same order as its key.
            sendEvent(info.isForceReport(), eventName, kvPairs);

            // An EXCEPTION error with no throwable also sends a separate invalid-download-info
            // event.
            if (info.getError() == Downloads.Error.EXCEPTION && info.getThrowable() == null) {
                reportInvalidInfo(info.isForceReport());
            }

        } catch (Throwable throwable) {
            // 防御代码
            throwable.printStackTrace();
        }
    }

    /**
     * This uses the same gate as reportIfValid: the report happens only when markReported returns
     * true.
     */
    public static void reportIfRetryable(DownloadInfo2 info) {
        if (info.markReported()) {
            reportState(false, info, false);
        }
    }

    public static void reportVerifySuccess(DownloadInfo2 info) {
        HashMap<String, String> kv = new HashMap<>();
        kv.put(ReportKeys.FILE_FROM, info.getFileFrom().name());
        sendEvent(info.isForceReport(), StatusValues.SUCCESS_VERIFY, kv);
    }

    public static void reportException(DownloadInfo2 info) {
        // Nothing is reported for a null record or for a record whose error is NO.
        if (info == null || info.getError() == Downloads.Error.NO) {
            return;
        }

        Throwable exception = info.getThrowable();
        if (exception == null) {
            // With no stored throwable, a new RuntimeException supplies the current call stack, so
            // there is still a trace to report.
            exception = new RuntimeException();
        }
        // 新建两个元素放入 stacktrace
        StackTraceElement[] elements1 = exception.getStackTrace();

        int length1 = elements1 == null ? 0 : elements1.length;
        // Two extra slots at the front hold synthetic frames, and the original frames are shifted
        // back by two.
        StackTraceElement[] elements2 = new StackTraceElement[length1 + 2];
        try {
            final String fileName =
                info.getState().name() + "-" + info.getStep().name() + "-" + info.getTask()
                    .name() + "-" + info.getError();
            final String methodName = "Download" + exception.getClass().getSimpleName();
            // The hash of the URL, message, status text and method name becomes the frame's line
            // number. Identical failures therefore share a frame, while different URLs or messages
            // produce different ones.
            int lineNumber = (info.getRealUrl() + exception.getMessage() + fileName + methodName)
                .hashCode();

            String realUrl = info.getRealUrl();
            // The URL falls back from realUrl to url, and then to "N/A".
            if (TextUtils.isEmpty(realUrl)) {
                realUrl = info.getUrl();
                if (TextUtils.isEmpty(realUrl)) {
                    realUrl = "N/A";
                }
            }
            // Frame 0 puts the URL in the class slot and the exception-derived name in the file
            // slot. Frame 1 carries the state, step, task and error text as its class.
            elements2[0] =
                new StackTraceElement(realUrl, "realUrl", methodName, lineNumber);
            elements2[1] = new StackTraceElement(fileName, "statusMessage", null, 0);
            for (int i = 0; i < length1; i++) {
                elements2[i + 2] = elements1[i];
            }
            // The rewritten throwable is reported. If building it fails, the catch reports that
            // failure instead.
            exception.setStackTrace(elements2);
            CrashReporter.reportException(exception);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            CrashReporter.reportException(throwable);
        }
    }

    public static void reportLengthMismatch(Downloads.Step step, String wantedURL, long wanted,
                                            String gotURL, long got) {
        // Skips the report when the step or either URL is missing.
        if (step == null || TextUtils.isEmpty(wantedURL) || TextUtils.isEmpty(gotURL)) {
            return;
        }
        // The message joins the step name and both lengths with a full-width comma, for example
        // "..., WANTED 100，GOT 90".
        final Throwable exception =
            new RuntimeException(step.name() + ", WANTED " + wanted + "，GOT " + got);
        final StackTraceElement[] elements = new StackTraceElement[2];
        try {
            final String className = "FileLengthNotMatch";
            final String fileName = gotURL;
            final String methodName = "GOT";
            int lineNumber = (wantedURL + gotURL + step.name()).hashCode();
            // Frame 0 holds the received URL, and its line hash is built from both URLs and the
            // step name. Frame 1 holds the wanted URL.
            elements[0] = new StackTraceElement(fileName, methodName, className, lineNumber);
            elements[1] = new StackTraceElement(wantedURL, "WANTED", "", 0);
            exception.setStackTrace(elements);
            CrashReporter.reportException(exception);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            CrashReporter.reportException(throwable);
        }
    }

    public static void reportMd5Mismatch(String wantedURL, String wanted, String gotURL,
                                         String got) {
        // Both URLs are required. An empty hash is shown as the placeholder "wantedMD5" or
        // "gotMD5", both in the message and in the line hash.
        if (TextUtils.isEmpty(wantedURL) || TextUtils.isEmpty(gotURL)) {
            return;
        }
        final Throwable exception = new RuntimeException(
            "WANTED " + (TextUtils.isEmpty(wanted) ? "wantedMD5" : wanted) + "，GOT " + (
                TextUtils.isEmpty(got) ? "gotMD5" : got));
        final StackTraceElement[] elements = new StackTraceElement[2];
        try {
            final String className = "FileLengthNotMatch";
            final String fileName = gotURL;
            final String methodName = "GOT";
            // Unlike a length mismatch, the line hash here is built only from the two MD5 values.
            int lineNumber = ((TextUtils.isEmpty(wanted) ? "wantedMD5" : wanted) + (
                TextUtils.isEmpty(got) ? "gotMD5" : got)).hashCode();
            elements[0] = new StackTraceElement(fileName, methodName, className, lineNumber);
            elements[1] = new StackTraceElement(wantedURL, "WANTED", "", 0);
            exception.setStackTrace(elements);
            CrashReporter.reportException(exception);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            CrashReporter.reportException(throwable);
        }
    }

    public static void reportInvalidInfo(boolean isForce) {
        sendEvent(isForce, StatusValues.INVALID_DOWNLOAD_INFO, null);
    }

    /**
     * Record failures use the fixed name "record_fail" and always go to the auto module.
     */
    public static void reportFailure(String errorMsg) {
        // eventName
        String eventName = "record_fail";

        HashMap<String, String> kvPairs = new HashMap<>();
        kvPairs.put(ReportKeys.ERROR_MSG, errorMsg);

        sendEvent(false, eventName, kvPairs);
    }

    public static void reportKilled(DownloadInfo2 info) {
        // Reports the record with the retry prefix, because isRetry is true and isKilled is false.
        reportState(true, info, false);
    }

    /**
     * Selects only rows whose reported column equals 0.
     */
    public static void reportPendingRecords() {
        final ContentResolver cr = ContextHolder.getContext().getContentResolver();
        final String where = "reported=?";
        final String[] args = new String[] { String.valueOf(0) };
        Cursor cursor = null;
        try {
            cursor = cr.query(Downloads.ProviderInfo.CONTENT_URI, null, where, args, null);
            if (cursor == null) {
                return;
            }

            while (cursor.moveToNext()) {
                final DownloadInfo2 info = new DownloadInfo2();
                // Each row is read into a new record. A row is reported, with the killed prefix,
                // only if it parses, is not running, and markReported returns true.
                if (info.fromCursor(cursor) && !info.isRunning() && info.markReported()) {
                    reportState(false, info, true);
                }
            }
        } catch (Throwable throwable) {
            // 防御代码
            throwable.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return and any thrown error.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // 事件上报源头
    public static void sendEvent(boolean isForce, final String eventName, HashMap<String, String> kvPairs) {
        // Normalizes keys as well as values; a null map stays null.
        final String normalizedName = normalizeValue(eventName);

        HashMap<String, Object> normalizedPairs = null;
        if (kvPairs != null) {
            normalizedPairs = new HashMap<>(kvPairs.size());
            for (Map.Entry<String, String> entry : kvPairs.entrySet()) {
                normalizedPairs.put(normalizeValue(entry.getKey()), normalizeValue(entry.getValue()));
            }
        }


        // The module becomes "download_module_force" or "download_module_auto".
        final String moduleName = ModuleNames.MODULE_NAME + (isForce ? "_force" : "_auto");
        Tracker2.getInstance().trackEvent(moduleName, normalizedName, normalizedPairs);
    }
}
