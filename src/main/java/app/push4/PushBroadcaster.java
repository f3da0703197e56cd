/*
 * Sends an app-scoped push-message broadcast once or several times in a row. A task posted on a
 * Handler, by default one on the shared single handler thread, sends the broadcast. While repeats
 * remain, it schedules a poster after delayHint, which posts the next task on the same handler, so
 * every send runs on that handler's thread.
 */
package app.push4;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.solnorix.utils.AppContext;

import util.asynctask.SingleHandlerThread;

public class PushBroadcaster {

    private static final String ACTION_PUSH_MESSAGE = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    private static final String EXTRA_PUSH_MESSAGE = "cn.jpush.android.EXTRA";

    public static void sendBroadcast(String message) {
        Context context = AppContext.getContext();
        Intent intent = new Intent(ACTION_PUSH_MESSAGE);
        intent.putExtra(EXTRA_PUSH_MESSAGE, message);
        // The package name is added as a category, so only receivers whose filters declare that
        // category match.
        intent.addCategory(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Posts the first send at once despite delayHint. Unlike broadcastRepeated, it still sends
     * once when remaining is zero or less.
     */
    public static void broadcastDelayed(Handler handler, String payload, long delayHint, int remaining) {
        postBroadcast(handler, payload, delayHint, remaining);
    }

    public static void broadcastRepeated(String payload, long delayHint, int remaining) {
        if (remaining <= 0) {
            return;
        }
        postBroadcast(null, payload, delayHint, remaining);
    }

    public static void postBroadcast(Handler handler, String payload, long delayHint, int remaining) {
        if (handler == null) {
            handler = new Handler(SingleHandlerThread.getInstance().getLooper());
        }
        handler.post(new RepeatBroadcastTask(payload, remaining, handler, delayHint));
    }

    private static final class RepeatBroadcastTask implements Runnable {
        private final Handler handler;
        private final String payload;
        private final long delayHint;
        private final int remaining;

        public RepeatBroadcastTask(String payload, int remaining, Handler handler, long delayHint) {
            this.payload = payload;
            this.remaining = remaining;
            this.handler = handler;
            this.delayHint = delayHint;
        }

        @Override
        public void run() {
            PushBroadcaster.sendBroadcast(payload);
            // For example, remaining 3 sends at 0, after one delayHint and after two delayHints,
            // each counted from the previous send.
            int next = remaining - 1;
            if (next <= 0) {
                return;
            }
            handler.postDelayed(new RepeatPoster(next), delayHint);
        }

        private final class RepeatPoster implements Runnable {
            private final int remaining;

            public RepeatPoster(int remaining) {
                this.remaining = remaining;
            }

            @Override
            public void run() {
                PushBroadcaster.broadcastDelayed(handler, payload, delayHint, remaining);
            }
        }
    }
}
