/*
 * Holds one open analytics event at a time. enqueue first closes the previous event with
 * tracker.end and then opens the new one with tracker.begin. queue[0] carries the open event
 * between calls, and queue[1] holds the most recent one. flush ends queue[1] and clears both
 * slots. After the first event, the same TrackEvent object is reused and its fields are
 * overwritten on each enqueue.
 */
package app.tracking;

import android.text.TextUtils;

import app.tracker.Tracker;
import app.tracker.TrackerProvider;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    public static class SingletonHolder {
        public static final EventTracker INSTANCE = new EventTracker();
    }

    public static EventTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public class TrackEvent {
        public String reservedValue;
        public String eventName;
        public Map<String, String> params;
    }

    public TrackEvent[] queue = new TrackEvent[2];
    public final Tracker tracker;

    public EventTracker() {
        // The tracker is read once at construction. If it is null, send and cancel do nothing for
        // the life of the singleton.
        tracker = TrackerProvider.getInstance().getTracker();
    }

    private void send(TrackEvent event) {
        if (tracker == null || event == null || TextUtils.isEmpty(event.eventName)) {
            // Do nothing
            return;
        }
        if (event.params == null) {
            event.params = new HashMap<>();
        }
        // reserved_2 is written into the params map passed to enqueue, so the caller's map is
        // changed.
        if (!TextUtils.isEmpty(event.reservedValue)) {
            event.params.put("reserved_2", event.reservedValue);
        }
        tracker.end(event.eventName, event.params);
    }

    private void cancel(TrackEvent event) {
        if (tracker == null || event == null || TextUtils.isEmpty(event.eventName)) {
            // Do nothing
            return;
        }
        tracker.begin(event.eventName);
    }

    public void flush() {
        // After any enqueue, queue[1] is the same object as queue[0], so this ends the open event.
        // A second flush ends nothing because both slots are then null.
        send(queue[1]);
        queue[0] = null;
        queue[1] = null;
    }

    public void track(String eventName) {
        enqueue(eventName, null, new HashMap<String, String>());
    }

    public void enqueue(String eventName, String reservedValue, Map<String, String> params) {
        TrackEvent lastEvent = queue[0];
        // The previous event is ended before its object is reused, so its old name and params are
        // what gets sent.
        if (lastEvent != null) {
            send(lastEvent);
        }

        if (lastEvent == null) {
            lastEvent = new TrackEvent();
        }
        lastEvent.eventName = eventName;
        lastEvent.reservedValue = reservedValue;
        lastEvent.params = params;

        queue[1] = lastEvent;
        // begin is called for the new event right away. For example, enqueue(A) then enqueue(B)
        // gives begin A, end A, begin B.
        cancel(queue[1]);
        queue[0] = queue[1];
    }
}
