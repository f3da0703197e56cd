package pluginevent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the providers of monitored plugin runtime event names, in the order they were registered.
 */
public final class EventRegistry {

    private static final List<EventNameProvider> providers = new CopyOnWriteArrayList<>();

    private EventRegistry() {
    }

    /** A null provider is ignored; the same provider is kept once. */
    public static void register(EventNameProvider provider) {
        if (provider != null && !providers.contains(provider)) {
            providers.add(provider);
        }
    }
}
