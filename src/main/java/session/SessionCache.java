package session;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept for the length of one app session; ActivityManager.finishAll clears them when the
 * app closes its screens.
 */
public final class SessionCache {

    private static final Map<String, Object> sValues = new HashMap<>();

    private SessionCache() {
    }

    public static synchronized void put(String key, Object value) {
        sValues.put(key, value);
    }

    public static synchronized Object get(String key) {
        return sValues.get(key);
    }

    public static synchronized void clear() {
        sValues.clear();
    }
}
