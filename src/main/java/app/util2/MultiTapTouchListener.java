/*
 * Counts repeated touches of one action on a view and reports the count once the taps stop. Each
 * matching event increments tapCount and replaces the pending delayed check. When the check fires
 * with no newer tap since, it reports the count through onTapCounted, then calls onSingleTap or
 * onDoubleTap for counts 1 or 2, and resets the count to zero.
 */
package app.util2;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class MultiTapTouchListener implements View.OnTouchListener {

    /**
     * Compared with getAction(); the no-arg and interval-only constructors leave it at 0, which is
     * MotionEvent.ACTION_DOWN.
     */
    public int targetAction; //触发动作

    // 默认点击间隔为 200ms
    public long tapIntervalMs = 200L;
    public long lastTouchTime = 0L;
    public AtomicInteger tapCount = new AtomicInteger(0);
    public Runnable pendingRunnable = null;
    /**
     * Bound to the constructing thread's Looper, so the listener must be built on a thread that
     * has one.
     */
    public Handler handler = new Handler();

    public MultiTapTouchListener() {}

    public MultiTapTouchListener(int action) {
        this.targetAction = action;
    }

    public MultiTapTouchListener(long tapInterval) {
        this.tapIntervalMs = tapInterval;
    }

    public MultiTapTouchListener(long tapInterval, int action) {
        this.tapIntervalMs = tapInterval;
        this.targetAction = action;
    }

    private long getTapInterval() {
        return tapIntervalMs;
    }

    /**
     * 点击了多少次时 回调
     *
     * @param tap         几次点击
     */
    public abstract void onTapCounted(View view, MotionEvent motionEvent, int tap);

    public void cancelPending() {
        if (pendingRunnable != null) {
            // Passing null removes every callback and message queued on this handler, not only
            // pendingRunnable.
            handler.removeCallbacksAndMessages(null);//清空所有事件：此时清空Runnable待执行的任务
            pendingRunnable = null;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //如果当前手势是targetAction
        if (motionEvent.getAction() == targetAction) {
            long currentTime = System.currentTimeMillis();
            lastTouchTime = currentTime;
            tapCount.incrementAndGet();
            //移除待定回调
            cancelPending(); //移除待定的回调，开始计时

            final MotionEvent eventCopy = MotionEvent.obtain(motionEvent);
            pendingRunnable = () -> {
                //时间间隔内未继续触发targetAction，回调返回，重置计数器tapCount
                if (currentTime == lastTouchTime) {
                    onTapCounted(view, eventCopy, tapCount.get());

                    if (tapCount.get() == 1) {
                        //单击
                        onSingleTap(view, eventCopy);
                    } else if (tapCount.get() == 2) {
                        //双击
                        onDoubleTap(view, eventCopy);
                    }

                    tapCount.set(0);
                }
                eventCopy.recycle();
            };

            handler.postDelayed(pendingRunnable, getTapInterval()); // 在执行到此处后，只要在时间间隔内再次触发， 则计数+1，并阻止tapCount重置
        }
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }

    /**
     * 单击
     */
    public abstract void onSingleTap(View view, MotionEvent motionEvent);

    /**
     * 双击
     */
    public abstract void onDoubleTap(View view, MotionEvent motionEvent);
}
