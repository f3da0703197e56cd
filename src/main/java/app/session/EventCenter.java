/*
 * Keeps a process-wide registry of listeners grouped by string key and calls them synchronously
 * when an event is posted under that key. Registrations stay until they are removed by key, by
 * listener, or by clear.
 */
package app.session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 全局唯一的 eventbus 中心，注册的监听会被缓存.
 */
public class EventCenter {
    public static final EventCenter INSTANCE = new EventCenter();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Each key maps to its listeners in registration order, and a key's list is created on its
     * first add.
     */
    public final HashMap<String, ArrayList<EventListener>> listenersByKey = new HashMap<>();

    /**
     * 注册监听者
     */
    public void addListener(String key, EventListener listener) {
        if (listenersByKey.containsKey(key)) {
            // Duplicates are not filtered, so adding the same listener twice makes it fire twice
            // per notify.
            listenersByKey.get(key).add(listener);
        } else {
            ArrayList<EventListener> listeners = new ArrayList<>();
            listeners.add(listener);
            listenersByKey.put(key, listeners);
        }
    }

    /**
     * 通知所有监听者
     */
    public void notifyListeners(String key, Object event) {
        if (!listenersByKey.isEmpty() && listenersByKey.containsKey(key)) {
            ArrayList<EventListener> listeners = listenersByKey.get(key);
            if (!listeners.isEmpty()) {
                // Listeners run on the calling thread in registration order over the live list, so
                // onEvent must not add or remove listeners under the same key.
                for (EventListener listener : listeners) {
                    listener.onEvent(key, event);
                }
            }
        }
    }

    /**
     * 移除某个事件的所有监听者
     */
    public void removeAllListeners(String key) {
        if (listenersByKey.containsKey(key)) {
            listenersByKey.remove(key);
        }
    }

    /**
     * 移除某个事件的特定监听者
     */
    public void removeListener(String key, EventListener listener) {
        if (listenersByKey.containsKey(key)) {
            Iterator<EventListener> iterator = listenersByKey.get(key).iterator();
            while (iterator.hasNext()) {
                // Matches with equals and stops at the first hit, so one call removes only one
                // copy of a listener that was added twice.
                if (iterator.next().equals(listener)) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    public void clear() {
        if (!listenersByKey.isEmpty()) {
            listenersByKey.clear();
        }
    }
}
