/*
 * Builds the debug panel at a fixed screen size and taps three of its rows through Sight.tap. Two
 * taps are checked by the activity they start, and the third by the text of the dialog it shows.
 * The passport saved in SessionManager before the panel is built is what that dialog must end
 * with. The @After logout clears it, so later tests in the same process start signed out.
 */
package com.lorvonix.app_crm.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorvonix.app_crm.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import login3.SessionManager;
import testsupport.Sight;

/** The debug panel's rows open the environment and crash-log screens and show the session's passport. */
@RunWith(RobolectricTestRunner.class)
public class DebugPanelTest {

    @After
    public void down() {
        SessionManager.logout();
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void rowsOpenTheDebugTools() {
        SessionManager.savePassport("passport-42");
        DebugPanel panel = Robolectric.buildActivity(DebugPanel.class).setup().get();
        Sight.tap(panel.findViewById(R.id.item_env));
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // crash screen's intent.
        assertEquals(EnvironmentActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        Sight.tap(panel.findViewById(R.id.item_crash));
        assertEquals(ExceptionActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());

        Sight.tap(panel.findViewById(R.id.item_auth_info));
        // Idling runs any work posted to the main looper, so the dialog exists before
        // getLatestDialog is read.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the end of the message is checked, so the lines above the passport can change
        // without breaking the test.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().endsWith("Passport:passport-42"));
    }
}
