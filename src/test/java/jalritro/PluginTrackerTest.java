/*
 * Reports a failed plugin install with logging switched on, then scans the lines Robolectric
 * captured under the LogApi tag for the record carrying error code E42 and checks that the same
 * record also holds the error message.
 */
package jalritro;

import static org.junit.Assert.assertTrue;

import com.lorvonix.lib.statistics.LogApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;


/** Plugin tracking: a failed install is logged with its error code and its error message. */
@RunWith(RobolectricTestRunner.class)
public class PluginTrackerTest {

    @Test
    public void installFailCarriesTheErrorMessage() {
        LogApi.get().setLoggable(true);
        PluginTracker.reportInstallFail("com.solnorix.phantom.plugin.map", "1.2", false, 1250, "E42", "disk full");

        // If several lines carry E42, the last one wins.
        String record = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LogApi")) {
            if (item.msg.contains("\"errorCode\":\"E42\"")) {
                record = item.msg;
            }
        }
        // The found record is the failure message, so a null or partial line is printed when the
        // check fails.
        assertTrue(String.valueOf(record), record != null && record.contains("\"errorMsg\":\"disk full\""));
    }
}
