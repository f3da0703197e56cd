package statistics;

import com.lorvonix.lib.tracker.service.MBTracker;
import com.lorvonix.lib.tracker.service.pub.MonitorEvent;
import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;

/**
 * Counts a user event (an event id and a label, e.g. the entrance a user opened) with the app's
 * tracker.
 */
public final class Statistics {

    private static final Statistics INSTANCE = new Statistics();

    private Statistics() {
    }

    public static Statistics getInstance() {
        return INSTANCE;
    }

    public void onEvent(String eventId, String label) {
        MBTracker.create(TrackerModuleInfo.APP_MODULE).monitor(eventId, label, MonitorEvent.INFO).track();
    }
}
