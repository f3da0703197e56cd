/*
 * Collects report data and sends it from an IntentService, while a shared Handler on the main
 * thread throttles sending. Static helpers start the service with one of four actions.
 * onHandleIntent stores reported JSON text through ReportDispatcher and asks ThrottledSendHandler for a
 * send. The handler's message later starts the service again with ACTION_SEND, which calls
 * DataReportHelper. The handler counts sends that have been started but not yet handled, and allows at
 * most two at once. Each handled send lowers the count, and onDestroy clears it.
 */
package com.solnorix.remotereporter;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;

import crash.CrashReporter;

import org.json.JSONObject;

import qos.report.DataReportHelper;
import qos.report.ReportDispatcher;
import qos.report.ReportStore;

public class ReportService extends IntentService {

    public static final String TAG = ReportService.class.getSimpleName();

    public static final String ACTION_REPORT = "com.solnorix.action.REMOTE_REPORTER_REPORT";
    public static final String ACTION_SEND = "com.solnorix.action.REMOTE_REPORTER_SEND";
    public static final String ACTION_INIT = "com.solnorix.action.REMOTE_REPORTER_INIT";
    public static final String ACTION_SEND_FORCEDLY = "com.solnorix.action.UNIVERSAL_REPORTER_SEND_FORCEDLY";

    public static final String EXTRA_DATA = "data";

    /**
     * Static, so the throttle state outlives each service instance. onDestroy resets only the
     * counter, not lastSendTime.
     */
    public static final ThrottledSendHandler throttledSender = new ThrottledSendHandler();

    public ReportDispatcher reporter;
    public ReportStore dataCollector;

    public ReportService() {
        super(TAG);
        this.reporter = ReportDispatcher.getInstance();
        this.dataCollector = ReportStore.getInstance();
    }

    public static void triggerSend(Context context) {
        startSend(context);
    }

    public static void forceSend() {

        final Context context = AppContext.getContext();

        // Uses the application context instead of a caller's context, and does nothing when none
        // is available.
        if (context == null) {
            return;
        }

        try {
            Intent intent = new Intent(context, ReportService.class);
            intent.setAction(ReportService.ACTION_SEND_FORCEDLY);
            context.startService(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void startSend(Context context) {
        try {
            Intent intent = new Intent(context, ReportService.class);
            intent.setAction(ReportService.ACTION_SEND);
            context.startService(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.report(ex);
        }
    }

    public static void startInit(Context context) {
        try {
            Intent intent = new Intent(context, ReportService.class);
            intent.setAction(ReportService.ACTION_INIT);
            context.startService(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void reportData(Context context, JSONObject data) {
        try {
            Intent intent = new Intent(context, ReportService.class);
            intent.setAction(ReportService.ACTION_REPORT);
            // A null data object throws here; the catch prints it and no service is started.
            intent.putExtra(ReportService.EXTRA_DATA, data.toString());
            context.startService(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void throttledSend() {
        throttledSender.scheduleSend();
    }

    public static void forceSendNow() {
        forceSend();
    }

    @Override
    public void onDestroy() {
        // Clearing the counter when the service stops lets the next throttled send go ahead even
        // if earlier sends were never counted down.
        throttledSender.resetSendAttempts();
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {

        if (intent == null) {
            return;
        }

        String action = intent.getAction();

        LogUtil.d(TAG, String.format("onHandleIntent action is [%s]", action));

        if (ACTION_INIT.equals(action)) {
            // Init adds nothing and only schedules a send of whatever is already cached.
            throttledSend();
        } else if (ACTION_REPORT.equals(action)) {
            String jsonString = intent.getStringExtra(EXTRA_DATA);
            // The item is added before scheduling, so the send that follows can include it.
            this.reporter.report(jsonString);
            throttledSend();
        } else if (ACTION_SEND.equals(action)) {
            DataReportHelper.trySend();
            // Counting down after the send lets handleMessage start another one.
            throttledSender.decrementSendAttempts();
        } else if (ACTION_SEND_FORCEDLY.equals(action)) {
            // Forced sends skip both the time throttle and the attempt counter.
            DataReportHelper.forceSend();
        }
    }

    public static class ThrottledSendHandler extends Handler {

        public final static long MIN_INTERVAL_MS = 30000; // 半分钟之内最多发一次
        public static int MSG_SEND = 1;
        /**
         * Wall-clock milliseconds of the last handled message, or of the first scheduling. Zero
         * means nothing has been scheduled yet.
         */
        public long lastSendTime;
        /**
         * Number of ACTION_SEND starts not yet handled by the service; handleMessage keeps it
         * below three.
         */
        public int sendAttempts = 0;

        public ThrottledSendHandler() {
            // Binding to the main looper means handleMessage runs on the main thread, even though
            // scheduleSend is called from the service's worker thread.
            super(Looper.getMainLooper());
            sendAttempts = 0;
            lastSendTime = 0;
        }

        public synchronized void decrementSendAttempts() {
            sendAttempts--;
            if (sendAttempts < 0) {
                sendAttempts = 0;
            }
        }

        public synchronized void resetSendAttempts() {
            sendAttempts = 0;
        }

        public synchronized void scheduleSend() {
            long curTime = System.currentTimeMillis();
            // The first call sends at once and records the time, so a second call made soon after
            // is delayed.
            if (lastSendTime == 0) {
                lastSendTime = curTime;
                sendEmptyMessage(MSG_SEND);
            } else {
                // For example, with the last send at 10,000 ms and now at 25,000 ms, the interval
                // is 15,000. The pending message is removed and a new one is posted 15,000 ms
                // later, so a burst of calls collapses into one send.
                long interval = Math.abs(curTime - lastSendTime);
                if (interval >= MIN_INTERVAL_MS) {
                    sendEmptyMessage(MSG_SEND);
                } else {
                    removeMessages(MSG_SEND);
                    sendEmptyMessageDelayed(MSG_SEND, MIN_INTERVAL_MS - interval);
                }
            }
        }

        @Override
        public synchronized void handleMessage(Message msg) {
            // The time is refreshed even when the cap skips the send, which restarts the throttle
            // window.
            lastSendTime = System.currentTimeMillis();
            // When two sends are already outstanding, this message is dropped without starting the
            // service.
            if (sendAttempts < 2) {
                ++sendAttempts;
                triggerSend(AppContext.getContext());
            }
        }
    }
}
