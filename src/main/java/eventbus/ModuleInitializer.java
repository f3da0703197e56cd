package eventbus;

import android.content.Context;

/** Puts the subscribers that the app registered so far with EventBusRegistry on the default EventBus. */
public class ModuleInitializer {
    public static void init(Context context) {
        EventBusRegistry.getInstance().start();
    }
}
