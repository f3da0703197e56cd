/*
 * Writes a line through DiskLogger, opens the crash-log screen, and uses waitFor to poll until
 * loading stops and the text view holds text. It then clears the log with the button and polls
 * until the text is empty. The second test checks the title bar's right part instead: visible
 * while a log exists, gone once it is cleared. Both tests first create the log file's folder and
 * clear it, because the file is shared between them.
 */
package com.lorvonix.app_crm.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.lorvonix.app_crm.R;

import crm.DiskLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The crash-log screen shows the log written to disk, and its button clears it. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionActivityTest {

    @Test
    public void diskLogIsShownAndCleared() throws Exception {
        // mkdirs runs before clearLog and appendLog so the file can be written on a fresh test
        // file system; clearLog leaves only the one line for the check.
        DiskLogger.LOG_FILE.getParentFile().mkdirs();
        DiskLogger.clearLog();
        DiskLogger.appendLog("NullPointerException at HomeActivity");

        ExceptionActivity activity = Robolectric.buildActivity(ExceptionActivity.class).setup().get();
        waitFor(activity, true);
        // The screen puts something in front of the message and ends the line with CRLF, so only
        // the tail is compared.
        assertTrue(activity.tvCrash.getText().toString().endsWith(": NullPointerException at HomeActivity\r\n"));

        activity.findViewById(R.id.btn_clear_log).performClick();
        waitFor(activity, false);
        assertEquals("", activity.tvCrash.getText().toString());
    }

    @Test
    public void clearedLogHasNoSendButton() throws Exception {
        DiskLogger.LOG_FILE.getParentFile().mkdirs();
        DiskLogger.clearLog();
        DiskLogger.appendLog("NullPointerException at HomeActivity");

        ExceptionActivity activity = Robolectric.buildActivity(ExceptionActivity.class).setup().get();
        waitFor(activity, true);
        assertEquals(View.VISIBLE, activity.titlebar.getRightPart().getVisibility());

        activity.findViewById(R.id.btn_clear_log).performClick();
        waitFor(activity, false);
        assertEquals(View.GONE, activity.titlebar.getRightPart().getVisibility()); // nothing left to send
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds, idling the main looper each
     * round so results posted by the loading work get applied. It returns once loading has stopped
     * and whether the text is non-empty matches text. If that never happens it returns quietly,
     * and the caller's assertion reports the failure.
     */
    private static void waitFor(ExceptionActivity activity, boolean text) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!activity.loading.isRefreshing() && (activity.tvCrash.length() > 0) == text) {
                return;
            }
            Thread.sleep(20);
        }
    }
}
