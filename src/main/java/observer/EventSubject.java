/*
 * Lazily created single subject that stores each dispatched SyncEvent as lastEvent before
 * notifying observers, so getEvent returns it even during an update callback.
 */
package observer;

import capture.result.SyncEvent;

public class EventSubject extends BaseSubject {

    public static EventSubject instance;
    public SyncEvent lastEvent;

    public static synchronized EventSubject getInstance() {
        if (instance == null) {
            instance = new EventSubject();
        }
        return instance;
    }

    public SyncEvent getEvent() {
        return this.lastEvent;
    }

    public void dispatchEvent(int type, SyncEvent event) {
        lastEvent = event;
        notifyObservers(type, event);
    }
}
