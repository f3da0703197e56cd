package eventbus;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscribers of the default EventBus that the app registers at start. Those registered before
 * ModuleInitializer.init are kept and put on the bus there; later ones go on the bus at once.
 */
public class EventBusRegistry {
    private static final EventBusRegistry INSTANCE = new EventBusRegistry();
    private final List<Object> pending = new ArrayList<>();
    private boolean started;

    public static EventBusRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        if (started) {
            subscribe(subscriber);
        } else if (!pending.contains(subscriber)) {
            pending.add(subscriber);
        }
    }

    synchronized void start() {
        started = true;
        for (Object subscriber : pending) {
            subscribe(subscriber);
        }
        pending.clear();
    }

    private static void subscribe(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }
}
