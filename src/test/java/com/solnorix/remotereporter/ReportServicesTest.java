/*
 * Drives both report services by hand under Robolectric. For the QoS service, the test empties the
 * store and resets the send throttle, then lets reportData start the service. It runs the started
 * intent through onHandleIntent itself and, after the main looper runs, looks for a send intent
 * among the started services. For the universal service it calls onHandleWork directly and reads
 * the last entry of the second cache.
 */
package com.solnorix.remotereporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solnorix.utils.AppContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import keys.PayloadKey;
import qos.report.QosLogStore;

/**
 * Both report services: the QoS one keeps a reported record on disk and then asks itself to send;
 * the universal one caches a typed report for its sender.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportServicesTest {

    @Test
    public void qosReportIsKeptAndASendFollows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        QosLogStore store = QosLogStore.getInstance();
        // Removes entries left by earlier tests, so the single pending entry asserted below is
        // this test's record.
        store.removeAll(store.getPendingEntries());
        ReportService.throttledSender.lastSendTime = 0; // no send yet in this app's life: the first goes at once

        ReportService.reportData(app, new JSONObject().put("api", "orders/list").put("cost", 120));
        // reportData only starts the service; Robolectric records the start without running it, so
        // the intent is fetched here and handled directly.
        Intent report = started(app, ReportService.ACTION_REPORT);
        Robolectric.buildIntentService(ReportService.class, report).create().get().onHandleIntent(report);
        List<QosLogStore.LogEntry> pending = store.getPendingEntries();
        assertEquals(1, pending.size());
        assertEquals("orders/list", pending.get(0).body.getString("api"));

        // The send intent is looked for only after the main looper has run its queued tasks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(started(app, ReportService.ACTION_SEND) != null);
    }

    @Test
    public void universalReportIsCachedForTheSender() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        com.solnorix.ulreporter.ReportService service =
                Robolectric.buildService(com.solnorix.ulreporter.ReportService.class).create().get();
        service.onHandleWork(new Intent(com.solnorix.ulreporter.ReportService.ACTION_REPORT)
                .putExtra(com.solnorix.ulreporter.ReportService.KEY_TYPE, "10008")
                .putExtra(com.solnorix.ulreporter.ReportService.KEY_DATA, "{\"adv_id\":\"ad-9\"}"));
        // The last entry is taken, so entries cached by earlier runs do not affect the check.
        List<PayloadKey> cached = com.solnorix.ulreporter.cache.CacheCreator.DEFAULT
                .getCache(com.solnorix.ulreporter.cache.CacheCreator.TYPE_SECOND).getAll();
        PayloadKey last = cached.get(cached.size() - 1);
        assertEquals("10008", last.key);
        // The data extra, given as a JSON string, ends up as a JSON object under data in the
        // cached payload.
        assertEquals("ad-9", last.payload.optJSONObject("data").optString("adv_id"));
    }

    /**
     * Scans every started service and keeps the last one with the action, or returns null if none
     * matches; a later start of the same action wins.
     */
    private static Intent started(Application app, String action) {
        Intent found = null;
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            if (action.equals(i.getAction())) {
                found = i;
            }
        }
        return found;
    }
}
