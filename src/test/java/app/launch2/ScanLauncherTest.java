/*
 * startScan must start MipcaActivityCapture for a result from the given activity. onScanResult is
 * then called as if the scanner's answer had arrived, and a listener registered on EventCenter
 * under "0" collects each state it publishes. The listener is removed afterwards so later tests
 * don't receive these events.
 */
package app.launch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.qrcode.activity.MipcaActivityCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import app.session.EventCenter;
import app.session.EventListener;

/** A host scan action: the scanner is opened for a result, and its text (or null) reaches the action's listeners. */
@RunWith(RobolectricTestRunner.class)
public class ScanLauncherTest {

    @Test
    public void opensTheScannerAndHandsBackItsResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScanLauncher.startScan(activity);
        // getNextStartedActivityForResult sees only activities started for a result, so a plain
        // start would fail here.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MipcaActivityCapture.class.getName(), started.getComponent().getClassName());

        final List<Object> got = new ArrayList<>();
        EventCenter.getInstance().addListener("0", new EventListener() {
            @Override
            public void onEvent(String action, Object state) {
                got.add(state);
            }
        });
        // The first argument 0 matches the listener's key "0", and the "result" extra is the text
        // that must be delivered.
        ScanLauncher.onScanResult(0, new Intent().putExtra("result", "SN-1001"), ScanLauncher.REQUEST_CODE_SCAN, Activity.RESULT_OK);
        // A cancelled scan with no intent still notifies the listeners, and its state is null.
        ScanLauncher.onScanResult(0, null, ScanLauncher.REQUEST_CODE_SCAN, Activity.RESULT_CANCELED);
        EventCenter.getInstance().removeAllListeners("0");

        // Two calls give two events, in the order of the calls: the text first, then null.
        assertEquals(2, got.size());
        assertEquals("SN-1001", got.get(0));
        assertNull(got.get(1));
    }
}
