/*
 * Uses Choreographer frame callbacks on the main thread as a heartbeat. Each frame re-arms delayed
 * messages on a background "ANRCatcher" handler thread, so a message fires only if no frame
 * arrives within its delay. The UI-blocking message (1000 ms by default) snapshots the main stack
 * through UIBlockingHelper, and the ANR message (4000 ms) runs ANRCatchHelper.tryToReportAnr on
 * the background thread. When a late frame finally arrives, its gap is compared with the warning
 * limit, and a UI-blocking log carrying the stored snapshot is sent if the gap is too long. Once
 * posted, doFrame reposts itself every frame.
 */
package com.lorvonix.lib.crashhandler.anr;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Choreographer;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.lorvonix.lib.crashhandler.L;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class FPSFrameCallBack implements Choreographer.FrameCallback {

    /**
     * What codes for the two delayed checks handled by FPSCatchHandler.
     */
    public static final int ANR_CATCHING_MSG = 1000;
    public static final int UI_BLOCKING_CATCHING_MSG = 1001;

    public HandlerThread mHandlerThread;
    public long mLastFrameTimeNanos;
    public long mFrameIntervalNanos;

    public Context context;
    /**
     * Static, so the limit is shared by every instance; enableUiBlockingCatching can replace it.
     */
    public static long SKIPPED_FRAME_TIME_WARNING_LIMIT_MILLIS = 1000;
    // 掉帧时间超过该值后触发 ANR 检查
    public final static long SKIPPED_FRAME_TIME_ANR_TRIGGER_MILLIS = 4000;
    public FPSCatchHandler mHandler;

    /**
     * Nanosecond copy of the warning limit: the default of 1000 ms becomes 1,000,000,000 ns.
     */
    public static long SKIPPED_FRAME_TIME_WARNING_LIMIT_NANOS;

    public boolean mANRCatchingEnabled = false;
    public boolean mUIBlockingCatchingEnabled = false;

    public FPSFrameCallBack(Context context) {
        this.context = context;
        SKIPPED_FRAME_TIME_WARNING_LIMIT_NANOS = SKIPPED_FRAME_TIME_WARNING_LIMIT_MILLIS * 1000 * 1000;
        // At 60 Hz the interval is 1e9 / 60, about 16,666,666 ns. If the refresh rate comes back
        // as 0, the float division gives Infinity, which casts to Long.MAX_VALUE, so no custom
        // limit can ever be accepted.
        mFrameIntervalNanos = (long) (1000000000 / getRefreshRate(this.context));
    }

    private float getRefreshRate(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null == wm) {
            return 0;
        }
        return wm.getDefaultDisplay().getRefreshRate();
    }

    private void initHandler() {
        if (mHandler == null) {
            mHandlerThread = new HandlerThread("ANRCatcher");
            mHandlerThread.start();
            mHandler = new FPSCatchHandler(this.context, mHandlerThread.getLooper());
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // The first frame only records a baseline, because there is no previous frame to measure
        // against.
        if (mLastFrameTimeNanos == 0) {
            //第一次初始化 不记录，直接赋值，并在校准完成后注册
            mLastFrameTimeNanos = frameTimeNanos;
            Choreographer.getInstance().postFrameCallback(this);
            return;
        }
        // At 60 Hz this gap is normally about 16.7 ms.
        final long diffNanos = frameTimeNanos - mLastFrameTimeNanos;
        if (mUIBlockingCatchingEnabled) {
            // Removing the pending message before sending a new one keeps at most one in the
            // queue. It therefore fires only after a full delay passes with no frame.
            mHandler.removeMessages(UI_BLOCKING_CATCHING_MSG);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(UI_BLOCKING_CATCHING_MSG), SKIPPED_FRAME_TIME_WARNING_LIMIT_MILLIS);
        }
        if (mANRCatchingEnabled) {
            mHandler.removeMessages(ANR_CATCHING_MSG);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(ANR_CATCHING_MSG), SKIPPED_FRAME_TIME_ANR_TRIGGER_MILLIS);
        }
        // With the default 1000 ms limit, a frame arriving 1.5 s after the previous one gives
        // 1.5e9 ≥ 1e9 and is logged.
        if (diffNanos >= SKIPPED_FRAME_TIME_WARNING_LIMIT_NANOS) {
            L.i("block UI " + diffNanos + " nanoseconds!  The application may be doing too much work on its main thread.");
            if (mUIBlockingCatchingEnabled) {
                L.i("reporting UI blocking log");
                UIBlockingHelper.reportLog(diffNanos);
            }
        }
        mLastFrameTimeNanos = frameTimeNanos;
        // Choreographer callbacks run only once, so reposting keeps the heartbeat going.
        Choreographer.getInstance().postFrameCallback(this);
    }

    public void enableANRCatching(boolean enable) {
        mANRCatchingEnabled = enable;
        if (mANRCatchingEnabled) {
            initHandler();
        }
    }

    /**
     * The enable flag is set regardless of the limit. The limit itself is accepted only if it is
     * longer than one frame interval: at 60 Hz, 10 ms (1e7 ns) is rejected and 20 ms is kept.
     */
    public void enableUiBlockingCatching(boolean enable, long limitMillis) {
        mUIBlockingCatchingEnabled = enable;
        if (mUIBlockingCatchingEnabled) {
            initHandler();
        }
        long limitNanos = limitMillis * 1000 * 1000;
        if (limitNanos > mFrameIntervalNanos) {//不能比刷新频率还快
            SKIPPED_FRAME_TIME_WARNING_LIMIT_MILLIS = limitMillis;
            SKIPPED_FRAME_TIME_WARNING_LIMIT_NANOS = limitNanos;
        }
    }


    public boolean isANRCatchingEnabled() {
        return mANRCatchingEnabled;
    }

    public boolean isUIBlockingCatchingEnabled() {
        return mUIBlockingCatchingEnabled;
    }

    /**
     * Runs its messages on the ANRCatcher thread's looper, off the main thread.
     */
    public class FPSCatchHandler extends Handler {
        public Context context;

        public FPSCatchHandler(Context context, Looper looper) {
            super(looper);
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ANR_CATCHING_MSG:
                    L.i("try to check anr");
                    ANRCatchHelper.tryToReportAnr(context);
                    break;
                case UI_BLOCKING_CATCHING_MSG:
                    L.i("catch stacktrace for UIBlocking");
                    UIBlockingHelper.catchUIBlockingStackTrace();
                    break;
            }
        }
    }
}
