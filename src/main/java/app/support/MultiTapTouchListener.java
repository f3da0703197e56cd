/*
 * Counts taps on a view for one chosen MotionEvent action. When no further matching event arrives
 * within delayMs, it reports the count through onTapCount, and also through onSingleTap or
 * onDoubleTap for one or two taps. Each matching event stamps lastTouchTime, increments tapCount,
 * cancels the queued callback and posts a fresh one, so only the latest event's callback acts, and
 * that callback resets the count. onTouch returns false every time, so the view still receives the
 * event.
 */
package app.support;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class MultiTapTouchListener implements View.OnTouchListener {
    // 支持监听的事件
    public int action;
    // 达到200ms双击事件响应
    public long delayMs = 200;

    /**
     * Time of the latest matching event. A queued callback acts only if the stamp it captured
     * still equals this value.
     */
    public long lastTouchTime = 0;
    public AtomicInteger tapCount = new AtomicInteger(0);
    // tap后执行目标
    public Runnable pendingRunnable = null;
    /**
     * new Handler() binds to the looper of the thread that builds the listener, so that thread
     * must have a looper, as the main thread does.
     */
    public Handler handler = new Handler();


    /**
     * With this constructor action stays 0, which equals MotionEvent.ACTION_DOWN.
     */
    public MultiTapTouchListener() {
    }

    public MultiTapTouchListener(int action) {
        super();
        this.action = action;
    }

    public MultiTapTouchListener(long delayMs) {
        this.delayMs = delayMs;
    }

    public MultiTapTouchListener(long delayMs, int action) {
        super();
        this.delayMs = delayMs;
        this.action = action;
    }

    private long getDelayMs() {
        return delayMs;
    }

    public void cancelPending() {
        if (pendingRunnable != null) {
            // Removes everything queued on this listener's own handler, not only pendingRunnable.
            handler.removeCallbacksAndMessages(null);
            pendingRunnable = null;
        }
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() != action) {
            return false;
        }

        // With a 200 ms delay, taps at 0 and 150 ms cancel the first callback. The second callback
        // then fires at 350 ms with a count of 2 and calls onTapCount, then onDoubleTap.
        final long tapTimeSpan = System.currentTimeMillis();

        lastTouchTime = tapTimeSpan;
        tapCount.incrementAndGet();

        // 取消前一个计数器
        cancelPending();

        // The event is copied because the framework may recycle the original once onTouch returns.
        final MotionEvent eventCopy = MotionEvent.obtain(event);
        pendingRunnable = () -> {

            // 判断当前点击时间是否有变化
            if (tapTimeSpan == lastTouchTime) {

                // 多次点击回调
                onTapCount(v, eventCopy, tapCount.get());

                // 单次点击回调
                if (tapCount.get() == 1) {
                    onSingleTap(v, eventCopy);
                }
                // 双击点击回调
                else if (tapCount.get() == 2) {
                    // Three or more taps reach only onTapCount.
                    onDoubleTap(v, eventCopy);
                }

                // 重置点击计数
                tapCount.set(0);

            }
        };
        handler.postDelayed(pendingRunnable, getDelayMs());

        return false;
    }

    /**
     * 多击
     */
    public abstract void onTapCount(final View v, final MotionEvent event, int tapCount);

    /**
     * 单击
     */
    public abstract void onSingleTap(final View v, final MotionEvent event);

    /**
     * 双击
     */
    public abstract void onDoubleTap(final View v, final MotionEvent event);
}
