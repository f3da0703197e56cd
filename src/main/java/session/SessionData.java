package session;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in session's data held in memory; ActivityManager.finishAll clears it when the app
 * closes its screens.
 */
public class SessionData {

    private static final SessionData INSTANCE = new SessionData();

    private final Map<String, String> mData = new HashMap<>();

    public static SessionData getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, String value) {
        mData.put(key, value);
    }

    public synchronized String get(String key) {
        return mData.get(key);
    }

    public synchronized void clear() {
        mData.clear();
    }
}
