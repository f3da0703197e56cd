/*
 * Queues reporting work onto a JobIntentService. The static helpers wrap init, report and send
 * requests as intents with distinct actions, and onHandleWork runs them one at a time on the
 * service's worker thread. A report is cached through LogReporter and then asks for a send. The
 * shared SendThrottle, running on the main looper, spaces regular sends at least 30 seconds apart
 * and allows at most two pending ACTION_SEND jobs; the counter drops as each ACTION_SEND job
 * finishes. Sends go through DataSender.sendPending; forced sends skip the throttle.
 */
package com.solnorix.ulreporter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;

import app.resources2.DataSender;
import app.resources2.LogReporter;

import org.json.JSONObject;

/**
 * 上报服务
 */
public class ReportService extends JobIntentService {
    public static final String TAG = ReportService.class.getSimpleName();
    public static final String ACTION_INIT = "com.solnorix.action.UNIVERSAL_REPORTER_INIT";
    public static final String ACTION_REPORT = "com.solnorix.action.UNIVERSAL_REPORTER_REPORT";
    public static final String ACTION_SEND = "com.solnorix.action.UNIVERSAL_REPORTER_SEND";
    public static final String ACTION_SEND_FORCEDLY = "com.solnorix.action.UNIVERSAL_REPORTER_SEND_FORCEDLY";
    public static final String KEY_DATA = "data";
    public static final String KEY_TYPE = "type";
    /**
     * One throttle is shared by all callers and all service instances; onDestroy resets its
     * counter but keeps its last send time.
     */
    public static final SendThrottle SEND_CONTROLLER = new SendThrottle();

    /**
     * Every action is enqueued under this one job id, so all report work goes into a single queue
     * for this service.
     */
    public static final int REPORT_JOB_Id = 9527;

    public static void enqueueWork(Context context,Intent intent) {
        JobIntentService.enqueueWork(context,ReportService.class,REPORT_JOB_Id,intent);
    }

    public static void init(Context context) {
        if (context == null) {
            context = AppContext.getContext();
        }
        try {
            enqueueWork(context, new Intent(ACTION_INIT));
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * A null data object throws on toString; the exception is caught, so the report is dropped
     * with only a printed stack trace.
     */
    public static void report(Context context, String type, JSONObject data) {
        if (context == null) {
            context = AppContext.getContext();
        }
        try {
            Intent intent = new Intent(ACTION_REPORT);
            intent.putExtra(KEY_DATA, data.toString());
            intent.putExtra(KEY_TYPE, type);

            enqueueWork(context, intent);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Throttled path: the actual ACTION_SEND is enqueued later from SendThrottle.handleMessage.
     */
    public static void sendData() {
        SEND_CONTROLLER.requestSend();
    }

    /**
     * Bypasses the throttle and its counter entirely.
     */
    public static void sendDataForcedly() {
        doSendData();
    }

    /**
     * Despite sharing its name with the overload below, this version enqueues ACTION_SEND_FORCEDLY
     * and does nothing when there is no application context.
     */
    public static void doSendData() {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }

        try {
            Intent intent = new Intent(ACTION_SEND_FORCEDLY);
            enqueueWork(context, intent);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Enqueues the regular ACTION_SEND, which is the only action that later calls onSendDone.
     */
    public static void doSendData(Context context) {
        if (context == null) {
            context = AppContext.getContext();
        }
        try {
            Intent intent = new Intent(ACTION_SEND);
            enqueueWork(context, intent);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the pending count so sends that never reached onSendDone do not keep the throttle
        // blocked after the service stops.
        SEND_CONTROLLER.reset();
        super.onDestroy();
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();

        LogUtil.d(TAG, String.format("onHandleWork action is [%s]", action));

        // Init saves nothing and only triggers a throttled send of whatever is already pending.
        if (ACTION_INIT.equals(action)) {
            sendData();
        } else if (ACTION_REPORT.equals(action)) {
            String type = intent.getStringExtra(KEY_TYPE);
            String data = intent.getStringExtra(KEY_DATA);
            LogReporter.getInstance().report(type, data);
            sendData();
        } else if (ACTION_SEND.equals(action)) {
            DataSender.getInstance().sendPending();
            // Releases one of the two send slots taken in handleMessage.
            SEND_CONTROLLER.onSendDone();
        } else if (ACTION_SEND_FORCEDLY.equals(action)){
            DataSender.getInstance().sendPending();
        }
    }

    public static class SendThrottle extends Handler {
        /**
         * Minimum gap in milliseconds between throttled sends.
         */
        public static final long SEND_INTERVAL = 30 * 1000;

        public static final int MSG_SEND = 1;

        public int sendCount = 0;

        public long lastSendTime = 0;

        public SendThrottle() {
            super(Looper.getMainLooper());
        }

        @Override
        public synchronized void handleMessage(Message msg) {
            // The time is recorded even when the cap below skips the send, so a skipped attempt
            // still restarts the 30-second window.
            lastSendTime = System.currentTimeMillis();
            // At most two ACTION_SEND jobs may be queued or running; a third request is ignored
            // until onSendDone lowers the count.
            if (sendCount < 2) {
                sendCount++;
                doSendData(AppContext.getContext());
            }
        }

        public synchronized void onSendDone() {
            --sendCount;
            if (sendCount < 0) {
                sendCount = 0;
            }
        }

        public synchronized void reset() {
            sendCount = 0;
        }

        public synchronized void requestSend() {
            long now = System.currentTimeMillis();
            // The very first request sends at once.
            if (lastSendTime == 0) {
                lastSendTime = now;
                sendEmptyMessage(MSG_SEND);
                return;
            }

            // Math.abs keeps the gap positive if the clock moved backwards. Example: last send at
            // 10,000 ms and a request at 25,000 ms gives an interval of 15,000, so the send is
            // delayed 15,000 ms. Earlier pending messages are removed, so a burst of requests
            // collapses into one send.
            long interval = Math.abs(now - lastSendTime);
            if (interval >= SEND_INTERVAL) {
                sendEmptyMessage(MSG_SEND);
            } else {
                removeMessages(MSG_SEND);
                sendEmptyMessageDelayed(MSG_SEND, SEND_INTERVAL - interval);
            }
        }
    }

}
