package app.push8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import server.CrmServer;
import testsupport.AppNetwork;

/** Push: the device's push token is registered with the push service, once at a time. */
@RunWith(RobolectricTestRunner.class)
public class PushReporterTest {
    private CrmServer server;

    @After
    public void down() {
        if (server != null) server.stop();
        PushReporter.setReporting(0);
    }

    @Test
    public void reportRegistersThePushTokenAndCallsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.set(app, app);
        server = CrmServer.start(0);
        AppNetwork.pointAt(server.url());

        final AtomicInteger reported = new AtomicInteger();
        PushReporter.report("push-token-1", reported::incrementAndGet);
        PushReporter.report("push-token-2", reported::incrementAndGet); // one registration at a time

        for (int i = 0; i < 100 && reported.get() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, reported.get());
        assertEquals(1, server.store.pushDevices.size());
        Map<String, Object> device = server.store.pushDevices.values().iterator().next();
        assertEquals("push-token-1", device.get("pushToken"));
        assertTrue(PushReporter.reporting == 0);
    }
}
