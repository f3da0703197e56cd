/*
 * Counts down whole seconds on a Handler loop and reports to a TimerListener. start binds a
 * TickHandler to a looper, and each MSG_TICK recomputes the remaining time from the wall clock and
 * reschedules itself every 50 ms until zero. MSG_FINISH, sent at zero or by cancel, stops the
 * ticks, calls onFinish and clears handler and listener. A non-null handler is the running state.
 */
package login3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 简单的倒记时器，基于Handler实现。
 */
public class CountdownTimer {

    public static final int MSG_TICK = 101;
    public static final int MSG_FINISH = 102;

    public long startTime;
    public int totalSeconds;
    public int remainingSeconds;
    public TimerListener listener;
    public Handler handler;

    /**
     * 当前剩余时间
     *
     * @return -1 表示无效；
     */
    public int currentRemaining() {
        return isRunning() ? remainingSeconds : -1;
    }

    /**
     * 正在倒计时
     */
    public boolean isRunning() {
        return handler != null;
    }

    /**
     * 开始倒计时
     *
     * @param totalSeconds 总时长
     */
    public void start(TimerListener listener, int totalSeconds) {
        // A second start while running is ignored, keeping the first listener and duration.
        if (handler != null) {
            return;
        }
        // Callbacks run on the calling thread when it has a looper, otherwise on the main thread.
        if (Looper.myLooper() != null) {
            handler = new TickHandler(Looper.myLooper());
        } else {
            handler = new TickHandler(Looper.getMainLooper());
        }
        this.listener = listener;
        this.totalSeconds = totalSeconds;
        this.remainingSeconds = totalSeconds;
        this.startTime = System.currentTimeMillis();
        // The first tick runs at once; since no whole second has passed, timeLeft equals
        // remainingSeconds and onTick is not called until the count drops.
        handler.sendEmptyMessage(MSG_TICK);
    }

    /**
     * 取消倒计时
     */
    public void cancel() {
        if (handler == null) {
            return;
        }

        // Cancel goes through the handler, so onFinish also fires for a cancelled timer, on the
        // handler's thread.
        handler.sendEmptyMessage(MSG_FINISH);
    }

    public interface TimerListener {
        void onTick(CountdownTimer timer, int remaining);

        void onFinish(CountdownTimer timer);
    }

    public class TickHandler extends Handler {
        public TickHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TICK:
                    // Elapsed time comes from startTime, so late messages do not drift: with
                    // totalSeconds 60 and 2300 ms passed, timePassed is 2 and timeLeft 58.
                    int timePassed = (int) ((System.currentTimeMillis() - startTime) / 1000);
                    int timeLeft = totalSeconds - timePassed;
                    if (timeLeft <= 0) {
                        timeLeft = 0;
                        this.sendEmptyMessage(MSG_FINISH);
                    } else {
                        this.sendEmptyMessageDelayed(MSG_TICK, 50);
                    }

                    // onTick fires only when the whole-second value changes, about once a second
                    // despite the 50 ms polling.
                    if (remainingSeconds != timeLeft) {
                        remainingSeconds = timeLeft;

                        if (listener != null) {
                            listener.onTick(CountdownTimer.this, remainingSeconds);
                        }
                    }
                    break;

                case MSG_FINISH:
                    // stop pending ticks so a cancelled timer does not keep running
                    removeMessages(MSG_TICK);
                    if (listener != null) {
                        listener.onFinish(CountdownTimer.this);
                    }
                    handler = null;
                    listener = null;
                    break;

                default:
                    break;
            }
        }
    }
}
