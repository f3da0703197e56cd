package eventbus;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import auth.LoginEvent;
import net.jalvovia.tracking.Tracker2;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The statistics subscriber that the start registers is on the bus (ModuleInitializer.init) and counts re-logins. */
@RunWith(RobolectricTestRunner.class)
public class EventBusRegistryTest {

    @Test
    public void subscribersJoinTheBusAtModuleInitAndTrackReLogins() {
        List<String> tracked = new ArrayList<>();
        Tracker2.setInstance(new Tracker2() {
            @Override
            public void init(Context cxt) {
            }

            @Override
            public void trackEvent(String catalog, String action, HashMap<String, Object> params) {
                tracked.add(catalog + "/" + action);
            }

            @Override
            public void sendEventToServer(String catalog, String action, HashMap<String, Object> params) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }
        });
        // CrmApplication registered the statistics subscriber and ModuleInitializer.init put it on the bus (the default
        // bus is static: one subscriber for each application that this JVM has started, one per process on a device)
        EventBus.getDefault().post(new LoginEvent());
        assertFalse(tracked.isEmpty());
    }
}
