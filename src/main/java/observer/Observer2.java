/*
 * Observer declares a wanted event type, then receives matching SyncEvents.
 */
package observer;

import capture.result.SyncEvent;

public interface Observer2 {
    int getListenerEventType();

    void update(int type, SyncEvent event);
}
