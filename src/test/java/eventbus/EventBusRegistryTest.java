package eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import auth.LoginEvent;
import net.jalvovia.tracking.Tracker2;
import tracking.StatisticsEventListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** Statistics subscribers registered at start go on the bus at ModuleInitializer.init and count re-logins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the step in isolation: CrmApplication.onCreate runs it already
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
        StatisticsEventListener listener = new StatisticsEventListener();
        EventBusRegistry.getInstance().register(listener);
        assertFalse(EventBus.getDefault().isRegistered(listener));

        ModuleInitializer.init(RuntimeEnvironment.getApplication());
        assertTrue(EventBus.getDefault().isRegistered(listener));
        EventBus.getDefault().post(new LoginEvent());
        assertEquals(1, tracked.size());
        EventBus.getDefault().unregister(listener);
    }
}
