/*
 * Feeds TransferReceiver one intent with the FLOATING_TYPE action and an extra, then reads the
 * application's broadcast log. Exactly one broadcast must follow, with the same action and null
 * extras, so the extra is not passed on.
 */
package com.beltetia.client;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.beltetia.client.receivers.TransferReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** TransferReceiver passes a broadcast on under the same action, without its extras. */
@RunWith(RobolectricTestRunner.class)
public class TransferReceiverTest {

    @Test
    public void rebroadcastsTheActionOnly() {
        Application app = RuntimeEnvironment.getApplication();
        Intent incoming = new Intent(TransferReceiver.FLOATING_TYPE).putExtra("k", "v");
        new TransferReceiver().onReceive(app, incoming);
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(TransferReceiver.FLOATING_TYPE, sent.get(0).getAction());
        // getExtras gives null when nothing was ever put into the intent, which shows a new intent
        // was sent rather than the incoming one.
        assertEquals(null, sent.get(0).getExtras());
    }
}
