/*
 * Captures the main thread's stack (or every thread's stack) as size-capped text. It polls
 * ActivityManager for a NOT_RESPONDING record whose pid matches the current process, and packs
 * that record into an ANRInfo. tryToReportAnr runs the fetch, serializes the result with Gson and
 * queues it through LogBuilder as a high-priority crash event. Every method is static and keeps no
 * state between calls.
 */
package com.lorvonix.lib.crashhandler.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.google.gson.GsonBuilder;
import com.lorvonix.lib.crashhandler.Environment;
import com.lorvonix.lib.crashhandler.L;
import com.lorvonix.lib.statistics.LogBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ANRCatchHelper {

    /**
     * Returns the main thread as "name(id)" paired with its stack text. The size check runs before
     * each frame is appended, so the text can pass stackSize by one frame plus the truncation
     * note. With stackSize 2000 and frames of about 60 characters, frames are added until the
     * length reaches at least 2000, then the note is appended and the loop stops.
     */
    public static Pair<String, String> getMainStackTrace(int stackSize) {
        StringBuilder stringBuilder;
        Thread mainThread = Looper.getMainLooper().getThread();
        StackTraceElement[] stackTraceElementArr = mainThread.getStackTrace();
        if (stackTraceElementArr != null) {
            stringBuilder = new StringBuilder();
            for (int j = 0; j < stackTraceElementArr.length; j++) {
                if (stringBuilder.length() >= stackSize) {
                    stringBuilder.append("\n").append("[Stack over limit size :").append(String.valueOf(stackSize)).append(" , has been cutted !]");
                    break;
                } else {
                    stringBuilder.append(stackTraceElementArr[j].toString());
                    stringBuilder.append("\n");
                }
            }
            return new Pair<>(mainThread.getName() + "(" + mainThread.getId() + ")", stringBuilder.toString());
        }
        // Reached only when getStackTrace returns null.
        return null;
    }

    /**
     * Uses the same capping as getMainStackTrace, applied to each live thread and keyed
     * "name(id)". Threads with a null stack are left out. One builder is reused and cleared with
     * setLength(0) for each entry, which is safe because toString has already produced a separate
     * String before the reset.
     */
    public static Map<String, String> getStackTraces(int stackSize) {
        StringBuilder stringBuilder;
        Map<String, String> stackTraceMap = new HashMap<>(12);
        Map<Thread, StackTraceElement[]> stackTraceMapOrigin = Thread.getAllStackTraces();
        if (stackTraceMapOrigin != null) {
            stringBuilder = new StringBuilder();
            for (Map.Entry<Thread, StackTraceElement[]> entry : stackTraceMapOrigin.entrySet()) {
                stringBuilder.setLength(0);
                StackTraceElement[] ste = entry.getValue();
                if (ste != null) {
                    for (int j = 0; j < ste.length; j++) {
                        if (stringBuilder.length() >= stackSize) {
                            stringBuilder.append("\n").append("[Stack over limit size :" + stackSize + " , has been cutted !]");
                            break;
                        } else {
                            stringBuilder.append(ste[j].toString());
                            stringBuilder.append("\n");
                        }
                    }
                    stackTraceMap.put(entry.getKey().getName() + "(" + entry.getKey().getId() + ")", stringBuilder.toString());
                }
            }
        }
        return stackTraceMap;
    }

    /**
     * Blocks for up to 20 × 500 ms = 10 s while polling, so call it off the main thread. Returns
     * null when no ANR record for this process appears in that time.
     */
    public static ANRInfo tryToFetchANRInfo(Context context) {
        ANRInfo anrInfo;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null == activityManager) {
            return null;
        }
        // Taken before the poll, which can last up to 10 seconds, so the stack shows the main
        // thread as it was when the check started.
        Pair<String, String> mainTrace = getMainStackTrace(2000);
        int retryCount = 0;
        int retryLimit = 20;
        ActivityManager.ProcessErrorStateInfo processErrorStateInfo = null;
        List<ActivityManager.ProcessErrorStateInfo> processErrors;
        while (retryCount < retryLimit) {
            // Reset on each round so that a failed query counts as an empty result instead of
            // reusing the previous list.
            processErrors = null;
            // Any exception from the query is swallowed, and that round then counts as finding
            // nothing.
            try {
                processErrors = activityManager.getProcessesInErrorState();
            } catch (Exception e) {
            }
            if (processErrors != null) {
                for (ActivityManager.ProcessErrorStateInfo process : processErrors) {
                    // Only the first NOT_RESPONDING entry that belongs to this process is used.
                    if (process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
                            && process.pid == Process.myPid()) {
                        processErrorStateInfo = process;
                        break;
                    }
                }
            }
            if (processErrorStateInfo != null) {
                break;
            }

            // A match breaks out of the loop above, so the sleep only follows an unmatched round.
            // An interrupt is printed and the loop continues, so interruption does not shorten the
            // wait.
            retryCount++;
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (null == processErrorStateInfo) {
            L.e("processErrorStateInfo is null");
            return null;
        }

        if (processErrorStateInfo.pid != Process.myPid()) {
            L.e("not mind proc " + processErrorStateInfo.processName);
            return null;
        } else {
            anrInfo = new ANRInfo();
        }

        anrInfo.setPackageName(context.getPackageName());
        // This is the wall-clock time when the record was found, not when the block began, stored
        // as milliseconds since the epoch in string form.
        anrInfo.setAnrTime(String.valueOf(System.currentTimeMillis()));
        // When Environment.get() returns null, the app start time stays unset.
        if (Environment.get() != null) {
            anrInfo.setAppStartTime(String.valueOf(Environment.get().getAppStartTime()));
        }

        if (!TextUtils.isEmpty(processErrorStateInfo.shortMsg)) {
            anrInfo.setAnrShortMsg(processErrorStateInfo.shortMsg);
        }
        L.i(processErrorStateInfo.shortMsg);
        if (!TextUtils.isEmpty(processErrorStateInfo.longMsg)) {
            // The long message is capped at 6000 characters; an 8000-character message keeps
            // characters 0 to 5999.
            if (processErrorStateInfo.longMsg.length() > 6000) {
                anrInfo.setAnrLongMsg(processErrorStateInfo.longMsg.substring(0, 6000));
            } else {
                anrInfo.setAnrLongMsg(processErrorStateInfo.longMsg);
            }
        }
        L.i(processErrorStateInfo.longMsg);

        if (!TextUtils.isEmpty(processErrorStateInfo.processName)) {
            anrInfo.setProcessName(processErrorStateInfo.processName);
        }

        L.i("processName: " + processErrorStateInfo.processName);
        if (null != mainTrace) {
            anrInfo.setStackTrace(mainTrace.second);
            L.i("stackTrace: " + mainTrace.second);
        } else {
            L.e("mainStackTrace is null");
        }

        return anrInfo;
    }

    /**
     * This call can block for up to 10 seconds inside tryToFetchANRInfo. Gson omits null fields by
     * default, so fields that were never set do not appear in the JSON. The JSON string is parsed
     * back into a JSONObject for param; if that parse throws a JSONException, the trace is printed
     * and nothing is queued.
     */
    public static void tryToReportAnr(Context context) {
        ANRInfo anrInfo = tryToFetchANRInfo(context);
        if (null == anrInfo) {
            return;
        }
        String anrInfoStr = new GsonBuilder().create().toJson(anrInfo);

        try {
            L.i("reporting ANR log");
            new LogBuilder<>()
                    .page("anr")
                    .elementId("crash")
                    .eventType("crash")
                    .highPriority()
                    .param(new JSONObject(anrInfoStr))
                    .enqueue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
