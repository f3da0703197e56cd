/*
 * Counts down whole seconds on a Handler. It polls every 50 ms and calls the listener only when
 * the second changes, then calls it once more on finish. Each tick recomputes time from the wall
 * clock at start, so late messages do not make the count drift. Only one run happens at a time:
 * finishing clears handler and listener, which is what isRunning checks, and start can then be
 * called again.
 */
package login.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CountdownTimer {
    public static final int MSG_TICK = 101;
    public static final int MSG_FINISH = 102;

    public int total;
    public int remaining;
    public long startTime;

    public Handler handler;
    public CountdownListener listener;

    public class TickHandler extends Handler {
        public TickHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TICK:
                    // Integer division drops partial seconds; for example, with a total of 60 and
                    // 2400 ms elapsed, 2400/1000 gives 2 and remaining is 58.
                    int remaining = total - (int) ((System.currentTimeMillis() - startTime) / 1000);
                    if (remaining <= 0) {
                        remaining = 0;
                        // 发送完成事件
                        sendEmptyMessage(MSG_FINISH);
                    } else {
                        // 50毫秒之后发送下一个计数事件
                        sendEmptyMessageDelayed(MSG_TICK, 50);
                    }
                    // 本轮时间已经重新计算过，需要检测和原有时间是否一致，不一致需要重新设定并返回通知
                    if (CountdownTimer.this.remaining != remaining) {
                        // 秒数不同，更新剩余时间并通知接收者
                        CountdownTimer.this.remaining = remaining;
                        if (listener != null) {
                            listener.onTick(CountdownTimer.this, remaining);
                        }
                    }
                    break;
                case MSG_FINISH:
                    if (listener != null) {
                        listener.onFinish(CountdownTimer.this);
                    }
                    // Clearing the handler marks the timer as stopped, and clearing the listener
                    // drops the caller's reference.
                    handler = null;
                    listener = null;
                    break;
            }
        }
    }

    public interface CountdownListener {
        void onTick(CountdownTimer timer, int remain);
        void onFinish(CountdownTimer timer);
    }

    public int getRemainingSeconds() {
        // Returns -1 for a stopped timer, which keeps it distinct from a count of 0.
        return isRunning() ? remaining : -1;
    }

    public boolean isRunning() {
        return handler != null;
    }

    public void start(CountdownListener listener, int seconds) {
        // 检测定时器是否正在运行
        if (isRunning()) {
            return;
        }
        // 创建计时用Handler，与当前线程绑定
        if (Looper.myLooper() != null) {
            handler = new TickHandler(Looper.myLooper());
        } else {
            handler = new TickHandler(Looper.getMainLooper());
        }
        // 记录回调接口引用、时间点和剩余时间，触发第一个定时发送消息
        this.listener = listener;
        this.total = seconds;
        this.remaining = seconds;
        this.startTime = System.currentTimeMillis();
        // The first tick runs at once, but remaining already equals seconds, so the first onTick
        // comes only when the second changes.
        handler.sendEmptyMessage(MSG_TICK);
    }

    public void stop() {
        // 检测定时器是否正在运行
        if (handler == null) {
            return;
        }
        // 设定停止消息，内部进行处理
        handler.sendEmptyMessage(MSG_FINISH);
    }

}
