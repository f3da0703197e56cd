/*
 * Runs the region update against a local CrmServer in the TEST environment and checks the region
 * database afterwards. The region tag is pointed at the server's URL through the domain config,
 * and the request is enqueued with a listener. The test then turns the main looper until the write
 * callback fires. It checks new and renamed rows, the stored timestamp, and that no further check
 * is due within a minute.
 */
package com.solnorix.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solnorix.region.model.Region;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.AppEnvironment;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import db.DomainConfigManager;
import regionsync.RegionUpdateListener;
import server.CrmServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The region update asks the region service for the rows changed since the shipped table and
 * writes them into the region database: new cities and counties come in, renamed ones change, and
 * the server's time becomes the next request's "lt".
 */
@RunWith(RobolectricTestRunner.class)
public class RegionUpdateHelperTest {

    private CrmServer server;

    @After
    public void down() {
        // The environment setting is global, so it is put back to PRODUCTION even when the test
        // fails; otherwise later tests would still see TEST.
        AppEnvironment.setEnvironment(AppEnvironment.Environment.PRODUCTION);
        // The server stays null if the test stopped before starting it, so the stop is guarded.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void writesServerChangesIntoRegionTable() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppEnvironment.setEnvironment(AppEnvironment.Environment.TEST);
        // Port 0 gives the server a free port, and url() carries that port into the domain map
        // below.
        server = CrmServer.start(0);
        DomainConfigManager.getInstance().setNewDomains(Collections.singletonMap(RegionUpdateHelper.REGION_TAG, server.url()));
        // The row is absent before the update, so finding it afterwards shows the update wrote it.
        assertFalse(RegionManager.existsInDatabase(310104));

        // Index 0 holds the request result and index 1 the write result; arrays let the anonymous
        // listener set them.
        final boolean[] outcome = new boolean[2];
        final CountDownLatch written = new CountDownLatch(1);
        RegionUpdateHelper.enqueueRequest(new RegionUpdateListener() {
            @Override
            public void onRequestResult(boolean success) {
                outcome[0] = success;
            }

            @Override
            public void onUpdateResult(boolean success) {
                outcome[1] = success;
                written.countDown();
            }
        }, 1000);
        // Each round runs the main looper's queued tasks and then waits 20 ms on the latch. After
        // 500 rounds, about ten seconds, the asserts run whether or not the latch opened.
        for (int i = 0; i < 500 && written.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            written.await(20, TimeUnit.MILLISECONDS);
        }

        assertTrue(outcome[0]);
        assertTrue(outcome[1]);
        assertTrue(RegionManager.existsInDatabase(310104));
        assertTrue(RegionManager.existsInDatabase(1302));
        String shanxi = null;
        // Province 14 is found by id and its name compared, which shows the changed name replaced
        // the old one.
        for (Region province : RegionManager.loadRegionsByType(RegionManager.RegionType.PROVINCE)) {
            if (province.getId() == 14) {
                shanxi = province.getName();
            }
        }
        assertEquals("山西省", shanxi);
        assertEquals(1600000100L, RegionUpdateHelper.getDbLastUpdateTimestamp());
        // With the timestamp just written, a check with a 60000 ms interval is not yet due.
        assertFalse(RegionUpdateHelper.isUpdateCheckDue(60_000));
    }
}
