/*
 * Checks three paths of the push setup. The Getui intent service must turn message-data and
 * client-id callbacks into broadcasts with app-specific actions. The push service must be declared
 * unexported and start without error. The notification-tap activity must rebroadcast its scheme
 * and finish. lastBroadcast reads the newest intent from Robolectric's record of the application's
 * broadcasts, so each check must come right after the send it expects.
 */
package com.lorvonix.app_crm.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Getui push callbacks and a tapped notification become the app's own push broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class PushRelayTest {

    /**
     * When nothing has been broadcast, sent.size() - 1 is -1 and get throws
     * IndexOutOfBoundsException.
     */
    private Intent lastBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void serviceCallbacksAreBroadcastInsideTheApp() {
        // Built with create only; the callbacks are then called directly, with the service itself
        // as the context.
        CrmPushIntentServicce service = Robolectric.buildService(CrmPushIntentServicce.class).create().get();

        // The payload bytes come back as the message_data string, so the same JSON text is
        // expected.
        service.onReceiveMessageData(service, new GTTransmitMessage("{\"title\":\"审批\"}".getBytes()));
        Intent message = lastBroadcast();
        assertEquals("com.lorvonix.app_crm.push.notify_new_push_message", message.getAction());
        assertEquals("{\"title\":\"审批\"}", message.getStringExtra("message_data"));
        // A package set on a broadcast limits its delivery to that package, here the app's own.
        assertEquals(service.getPackageName(), message.getPackage());

        // Checked after the message, so lastBroadcast now returns the client-id intent.
        service.onReceiveClientId(service, "cid-42");
        Intent cid = lastBroadcast();
        assertEquals("com.lorvonix.app_crm.push.report_device_id", cid.getAction());
        assertEquals("cid-42", cid.getStringExtra("clientId"));
    }

    @Test
    public void pushServiceIsDeclaredAndRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest entry is read through PackageManager; exported must be false.
        assertFalse(app.getPackageManager().getServiceInfo(new ComponentName(app, CrmPushService.class), 0).exported);
        // Uses flags 0 and start id 1; the test passes as long as neither create nor the start
        // command throws.
        Robolectric.buildService(CrmPushService.class).create().startCommand(0, 1); // Getui's service starts in it
    }

    @Test
    public void tappedNotificationRelaysItsSchemeAndCloses() {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), CrmPushDispatchActivity.class)
                .putExtra("schemeUrl", "ymm-crm://view/web?url=x");
        // create alone is enough, because the relay broadcast and the finish both happen during
        // onCreate.
        ActivityController<CrmPushDispatchActivity> c = Robolectric.buildActivity(CrmPushDispatchActivity.class, tap).create();

        assertTrue(c.get().isFinishing());
        Intent relay = lastBroadcast();
        assertEquals("com.lorvonix.app_crm.push.click_operate_system_new_push_message", relay.getAction());
        assertEquals("ymm-crm://view/web?url=x", relay.getStringExtra("url"));
    }
}
