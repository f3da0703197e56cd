/*
 * Each test first empties the on-disk store of anything earlier runs left, then sends JSON bodies
 * through the dispatcher singleton and reads them back from the store singleton's pending list.
 * The first test checks oldest-first order and that removing one entry leaves the other. The
 * second sends ten reports with no pause, so several may share a millisecond, and expects all ten
 * back.
 */
package qos.report;

import static org.junit.Assert.assertEquals;

import com.solnorix.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** QoS reports are kept on disk, oldest first, until the uploader takes them off. */
@RunWith(RobolectricTestRunner.class)
public class ReportDispatcherTest {

    @Test
    public void reportsWaitOnDiskUntilRemoved() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        QosLogStore store = QosLogStore.getInstance();
        // The store lives on disk across tests, so entries left over would break the exact size
        // checks below.
        store.removeAll(store.getPendingEntries());
        ReportDispatcher.getInstance().report("{\"api\":\"a\"}");
        Thread.sleep(5); // reports are ordered by their time to the millisecond
        ReportDispatcher.getInstance().report("{\"api\":\"b\"}");
        List<QosLogStore.LogEntry> pending = store.getPendingEntries();
        assertEquals(2, pending.size());
        assertEquals("a", pending.get(0).body.getString("api"));
        // Only the first entry goes; the next read shows that "b" stays and moves to the front.
        store.removeEntry(pending.get(0));
        pending = store.getPendingEntries();
        assertEquals(1, pending.size());
        assertEquals("b", pending.get(0).body.getString("api"));
    }

    @Test
    public void reportsOfTheSameMomentAreAllKept() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        QosLogStore store = QosLogStore.getInstance();
        store.removeAll(store.getPendingEntries());
        // No sleep here, unlike the test above, so reports can get equal times; the count of 10
        // shows none replaced another.
        for (int i = 0; i < 10; i++) {
            ReportDispatcher.getInstance().report("{\"api\":\"a" + i + "\"}");
        }
        assertEquals(10, store.getPendingEntries().size());
    }
}
