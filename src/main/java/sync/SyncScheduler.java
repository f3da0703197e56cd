/*
 * Runs queued syncers one at a time on a single background thread. Each entry is wrapped so that
 * when it finishes, by returning or by an exception, next() starts the following entry. add
 * appends to the tail; addFirst asks the running entry to cancel and puts it back at the head
 * behind the new one, so it runs again afterwards.
 */
package sync;

import app.base.Logger;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SyncScheduler {
    public static final String TAG = "c";

    public static final SyncScheduler INSTANCE = new SyncScheduler();
    public Deque<Syncer> queue = new ArrayDeque<>();
    public Syncer current = null;
    public static ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static SyncScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void add(final Syncer syncer) {
        if (syncer == null) {
            return;
        }

        Logger.log(TAG, "add sync " + syncer.toString());

        // Only an entry added to an idle scheduler starts immediately; later entries wait for the
        // running wrapper's finally.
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

            @Override
            public void onCancel() {
                syncer.onCancel();
            }

            @Override
            public void onFinish() {
                syncer.onFinish();
            }});
        if (current == null) {
            next();
        }
    }

    public synchronized void addFirst(final Syncer syncer) {
        if (syncer == null) {
            return;
        }

        // 当前任务让位，重新放回队首
        if (current != null) {
            // onCancel only signals: the running task keeps its thread until its execute returns,
            // and only then does the new entry start.
            current.onCancel();
            Logger.log(TAG, "re add sync " + current.toString());
            queue.offerFirst(current);
        }

        Logger.log(TAG, "add sync " + syncer.toString());

        queue.offerFirst(new Syncer() {
            @Override
            public void execute() throws IOException {
                try {
                    Logger.log(TAG, "run sync " + syncer.toString());
                    syncer.execute();
                } finally {
                    next();
                }
            }

            @Override
            public void onCancel() {
                syncer.onCancel();
            }

            @Override
            public void onFinish() {
                syncer.onFinish();
            }});
        if (current == null) {
            next();
        }
    }

    public synchronized void next() {
        // Polls the head; with an empty queue current becomes null, which lets the next add start
        // work directly.
        current = queue.poll();
        if (current != null) {
            final Syncer task = current;
            EXECUTOR.submit(new Runnable() {
                @Override
                public void run() {
                    // onFinish runs once execute has returned or thrown.
                    try {
                        task.execute();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        task.onFinish();
                    }
                }
            });
        }
    }
}
