/*
 * LogService.log only records a start of the service. The test finds that start among the
 * application's started services, builds the service from that intent, and calls onHandleIntent on
 * the test thread. Records are counted in Robolectric's captured log under the "LogApi" tag, with
 * logging turned on in LogApi first. An intent with a model but no scenario yields no record.
 */
package com.solnorix.plugin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lorvonix.lib.statistics.LogApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;


/**
 * The plugin SDK's event log: LogService.log starts the service, which turns the model, scenario
 * and parameters into a monitor record of the app's statistics log; an event without scenario is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class LogServiceTest {

    @Test
    public void eventBecomesAMonitorRecord() {
        Application app = RuntimeEnvironment.getApplication();
        LogApi.get().setLoggable(true);
        LogService.log(app, "plugin", "install_fail", new LogService.KeyValue("pkg", "com.solnorix.phantom.plugin.map"));
        // The loop keeps the last start aimed at LogService, since other services may have been
        // started as well.
        Intent started = null;
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            if (i.getComponent() != null && LogService.class.getName().equals(i.getComponent().getClassName())) {
                started = i;
            }
        }
        LogService service = Robolectric.buildIntentService(LogService.class, started).create().get();
        // Handled directly on the test thread so the record exists before the counts below.
        service.onHandleIntent(started);

        // The scenario appears in exactly one record.
        assertEquals(1, records("install_fail"));
        // The parameter value reaches the record too.
        assertTrue(records("com.solnorix.phantom.plugin.map") > 0);

        // Carries only a model and no scenario, so nothing is logged.
        service.onHandleIntent(new Intent(app, LogService.class).putExtra(LogService.KEY_MODEL, "plugin_no_scenario"));
        assertEquals(0, records("plugin_no_scenario"));
    }

    private static int records(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LogApi")) {
            // A substring match, so a record counts once whichever part of it holds the text.
            if (item.msg.contains(text)) {
                n++;
            }
        }
        return n;
    }
}
