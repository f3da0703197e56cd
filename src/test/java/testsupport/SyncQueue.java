package testsupport;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import sync.SyncDispatcher;
import sync.Syncer;

/** The app's sync queue (sync.SyncDispatcher), which runs its syncers one after another. */
public final class SyncQueue {
    private SyncQueue() {
    }

    /** Returns once the queue has run what is queued now. */
    public static void drained() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        SyncDispatcher.getInstance().add(new Syncer() {
            @Override
            public void execute() {
                done.countDown();
            }
        });
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }
}
