/*
 * Creates JanusNotificationService and sends it one start command. It then reads from
 * Robolectric's shadow the notification given to startForeground, and checks that the notification
 * carries the ongoing flag and was posted under the service's NOTIFICATION_ID.
 */
package com.sytenix.janussdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** While a call is up, the call SDK's service runs in the foreground with an ongoing notification. */
@RunWith(RobolectricTestRunner.class)
public class JanusNotificationServiceTest {

    @Test
    public void startGoesForegroundWithOngoingNotification() {
        // startCommand(0, 1) passes no flags and start id 1.
        JanusNotificationService service = Robolectric.buildService(JanusNotificationService.class).create().startCommand(0, 1).get();
        Notification n = Shadows.shadowOf(service).getLastForegroundNotification();
        assertNotNull(n);
        // Masking the flags keeps any other flags on the notification from affecting the check.
        assertEquals(Notification.FLAG_ONGOING_EVENT, n.flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals(JanusNotificationService.NOTIFICATION_ID, Shadows.shadowOf(service).getLastForegroundNotificationId());
    }
}
