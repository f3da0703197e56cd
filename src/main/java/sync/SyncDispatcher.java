/*
 * A simpler form of the scheduler: a first-in, first-out queue of syncers run one after another on
 * its own single thread, each wrapper calling next() when its execute ends, with no head insertion
 * or cancellation.
 */
package sync;

import app.base.Logger;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SyncDispatcher {
    public static final String TAG = "e";

    public static final SyncDispatcher INSTANCE = new SyncDispatcher();
    public Deque<Syncer> queue = new ArrayDeque<>();
    public Syncer current = null;
    public static ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static SyncDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void add(final Syncer syncer) {
        if (syncer == null) {
            return;
        }

        Logger.log(TAG, "add sync " + syncer.toString());

        // The wrapper forwards only execute, so the given syncer's onCancel and onFinish are never
        // reached through this queue.
        queue.offer(new Syncer() {
            @Override
            public void execute() throws IOException {
                try {
                    Logger.log(TAG, "run sync " + syncer.toString());
                    syncer.execute();
                } finally {
                    next();
                }
            }
        });
        if (current == null) {
            next();
        }
    }

    public synchronized void next() {
        current = queue.poll();
        if (current != null) {
            EXECUTOR.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A RuntimeException still advances the queue through the wrapper's
                        // finally, and is then kept in the Future returned by submit, which is
                        // discarded.
                        current.execute();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
