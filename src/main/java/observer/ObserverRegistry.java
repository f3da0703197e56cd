package observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of the {@link Observer2}s registered for events; ActivityManager.finishAll
 * drops them all when the app closes its screens.
 */
public class ObserverRegistry {

    private static final ObserverRegistry INSTANCE = new ObserverRegistry();

    private final List<Observer2> mObservers = new ArrayList<>();

    public static ObserverRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Observer2 observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public synchronized void removeAll() {
        mObservers.clear();
    }
}
