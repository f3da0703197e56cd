/*
 * Abstract analytics back end reached through one static instance installed with setInstance. The
 * convenience methods build a params map and all end in the subclass's trackEvent, while
 * sendEventToServer and the lifecycle hooks are left entirely to subclasses.
 */
package net.jalvovia.tracking;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public abstract class Tracker2 {
    public static final String TAG = "d";

    public static final int NO_VALUE = Integer.MIN_VALUE;

    /**
     * Plain static, null until setInstance runs.
     */
    public static Tracker2 instance;

    public static Tracker2 getInstance() {
        return instance;
    }

    public static void setInstance(Tracker2 tracker) {
        instance = tracker;
    }

    public void track(String catalog, String action) {
        // Params are null here, so trackEvent implementations must accept a null map.
        trackEvent(catalog, action, null);
    }

    public void trackSingle(String catalog, String action, String key, Object value) {
        trackWithParams(catalog, action, new String[]{key}, new Object[]{value});
    }

    /**
     * Pairs keys and values by index up to the shorter array: keys {"a","b","c"} with values {1,2}
     * give {a=1, b=2}. Null arrays count as empty and still produce an empty, non-null map, and a
     * repeated key keeps its last value.
     */
    public void trackWithParams(String catalog, String action, String[] keys, Object[] values) {
        HashMap<String, Object> extraParam = new HashMap<String, Object>();
        int keyLen = keys == null ? 0 : keys.length;
        int valLen = values == null ? 0 : values.length;
        for (int i = 0; i < keyLen; i++) {
            if (i >= valLen) {
                break;
            }

            extraParam.put(keys[i], values[i]);
        }

        trackEvent(catalog, action, extraParam);
    }

    public abstract void init(Context cxt);

    public abstract void trackEvent(String catalog, String action, HashMap<String, Object> params);

    public abstract void sendEventToServer(String catalog, String action, HashMap<String, Object> params);

    public abstract void onActivityResumed(Activity activity);

    public abstract void onActivityPaused(Activity activity);
}
