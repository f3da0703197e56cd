/*
 * Calls onHandleIntent directly on a created service and reads the records it writes to the "perf"
 * log tag through ShadowLog.
 */
package com.lorvonix.app_crm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** A timed start produces one performance record with its cost; a start without a cost produces none. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceMonitorServiceTest {

    @Test
    public void recordsOnlyTimedStarts() throws Exception {
        PerformanceMonitorService service = Robolectric.buildService(PerformanceMonitorService.class).create().get();

        // No COST_TIME_KEY extra is given, so nothing is written under "perf".
        service.onHandleIntent(new Intent(service, PerformanceMonitorService.class));
        assertTrue(ShadowLog.getLogsForTag("perf").isEmpty());

        // The cost must be put as a long (850L), and the flutter type is passed along with it.
        service.onHandleIntent(new Intent(service, PerformanceMonitorService.class)
                .putExtra(PerformanceMonitorService.COST_TIME_KEY, 850L)
                .putExtra(PerformanceMonitorService.MONITOR_TYPE_KEY, PerformanceMonitorService.TYPE_FLUTTER));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("perf");
        assertEquals(1, logs.size());
        // The log message is parsed as a JSON object, whose consumeTime carries the 850 ms cost
        // unchanged.
        JSONObject record = new JSONObject(logs.get(0).msg);
        assertEquals(850L, record.getLong("consumeTime"));
    }
}
