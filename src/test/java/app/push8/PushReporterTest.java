/*
 * Tests the two ends of push handling. PushReporter.report registers a token with the local
 * CrmServer and calls back once. A static reporting counter drops a second call while one is in
 * flight and is back at zero afterwards. A message given to NotificationFacade goes through the
 * installed PushDispatcher's ack listener on the SingleHandlerThread looper.
 */
package app.push8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.push3.PushDispatcher;
import app.push5.NotificationFacade;
import app.push7.PushAckListener;
import server.CrmServer;
import testsupport.AppNetwork;
import util.asynctask.SingleHandlerThread;

/** Push: the device's push token is registered with the push service, once at a time; a handled message is acknowledged as received. */
@RunWith(RobolectricTestRunner.class)
public class PushReporterTest {
    /**
     * Started only by the first test, so down() checks it for null.
     */
    private CrmServer server;

    @After
    public void down() {
        if (server != null) server.stop();
        // The counter is static, so it is reset even when a test fails midway.
        PushReporter.setReporting(0);
    }

    @Test
    public void reportRegistersThePushTokenAndCallsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives ContextUtil the application, both as itself and as its context, before the
        // reporter runs.
        ContextUtil.set(app, app);
        server = CrmServer.start(0);
        AppNetwork.pointAt(server.url());

        final AtomicInteger reported = new AtomicInteger();
        PushReporter.report("push-token-1", reported::incrementAndGet);
        // Made while the first registration is still pending, so it must be dropped: one callback,
        // one device, and the first token.
        PushReporter.report("push-token-2", reported::incrementAndGet); // one registration at a time

        // Polls for up to 100 × 50 ms = 5 s, idling the main looper each time because the callback
        // is delivered there.
        for (int i = 0; i < 100 && reported.get() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, reported.get());
        assertEquals(1, server.store.pushDevices.size());
        Map<String, Object> device = server.store.pushDevices.values().iterator().next();
        assertEquals("push-token-1", device.get("pushToken"));
        // The counter must be back at zero once the single registration has finished.
        assertTrue(PushReporter.reporting == 0);
    }

    @Test
    public void aHandledMessageIsAcknowledgedAsReceived() {
        final List<String> acks = new ArrayList<>();
        // Swaps in a dispatcher whose config is an ack listener that logs each ack kind with its
        // message id.
        PushDispatcher.install(new PushDispatcher.DefaultDispatcher() {
            @Override
            public PushAckListener getConfig() {
                return new PushAckListener() {
                    @Override public void onAckReceived(long serId) { acks.add("received " + serId); }
                    @Override public void onAckShown(long serId) { acks.add("shown " + serId); }
                    @Override public void onAckClicked(long serId) { acks.add("clicked " + serId); }
                };
            }
        }, new PushDispatcher.NoOpListener());
        try {
            NotificationFacade.getInstance().handle(RuntimeEnvironment.getApplication(), "{\"id\":7,\"type\":\"bizdata\",\"content\":\"{}\"}");
            // Handling runs on the SingleHandlerThread looper, so nothing is acknowledged until
            // that looper is idled.
            shadowOf(SingleHandlerThread.getInstance().getLooper()).idle();
            // Only the received ack is expected; no notification is shown or clicked here.
            assertEquals(List.of("received 7"), acks);
        } finally {
            // Puts back the default dispatcher even if an assertion fails, since the install is
            // process-wide.
            PushDispatcher.install(new PushDispatcher.DefaultDispatcher(), new PushDispatcher.NoOpListener());
        }
    }
}
