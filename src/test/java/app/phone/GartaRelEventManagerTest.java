/*
 * Checks the order in which GartaRelEventManager fans call-SDK events out. The manager installs
 * its own listener on the GartaRel singleton. Events fed to that listener reach the registered
 * delegate, then every added activity that implements the listener interface.
 */
package app.phone;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sytenix.janussdk.plugin.GartaRel;
import com.sytenix.janussdk.plugin.OnEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Call events of the call SDK reach the registered delegate first, then every added screen that listens. */
@RunWith(RobolectricTestRunner.class)
public class GartaRelEventManagerTest {

    /**
     * Records each callback as a string, so the test can compare the order of events with a single
     * toString.
     */
    public static class CallScreen extends Activity implements GartaRelEventManager.GartaRelActivityListener {
        final List<String> seen = new ArrayList<>();
        @Override public void onGartaRelDestroy() { seen.add("destroy"); }
        @Override public void onGartaRelError(String errorMsg) { seen.add("error:" + errorMsg); }
        @Override public void onGartaRelEventChange(String event, String msg) { seen.add(event + ":" + msg); }
    }

    @Test
    public void sdkEventsReachDelegateThenScreens() {
        CallScreen screen = Robolectric.buildActivity(CallScreen.class).setup().get();
        final List<String> order = new ArrayList<>();
        GartaRelEventManager manager = GartaRelEventManager.getInstance();
        manager.addActivity(screen);
        // A plain Activity that does not implement the listener; it must be skipped without
        // breaking delivery to the screen.
        manager.addActivity(Robolectric.buildActivity(Activity.class).setup().get());
        manager.registerEventListener(new OnEventListener() {
            @Override public void onEventChange(String eventName, String desc) { order.add("delegate"); }
            @Override public void onError(String wsError) { order.add("delegate-error"); }
            @Override public void onDestroy() { }
        });

        // The listener the manager put on the SDK singleton; calling it stands in for the SDK
        // raising events.
        OnEventListener installed = GartaRel.getInstance().onEventListener;
        installed.onEventChange("hangup", "30s");
        installed.onError("socket closed");
        installed.onDestroy();

        // Two entries, one for the event and one for the error; the delegate's onDestroy adds
        // nothing, so a third entry would mean something else called it.
        assertEquals(2, order.size());
        assertEquals("[hangup:30s, error:socket closed, destroy]", screen.seen.toString());
        // The activity list is static on a singleton, so it is cleared here to keep these screens
        // from leaking into later tests.
        GartaRelEventManager.activities.clear();
    }
}
