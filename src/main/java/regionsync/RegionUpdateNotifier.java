package regionsync;

import app.region.RegionTracker;

/**
 * Reports each step of a region update to the tracker and to the listeners that
 * RegionRequestManager holds.
 */
public class RegionUpdateNotifier {

    public static void notifyRequestResult(boolean success) {
        RegionTracker.trackCheckUpdateResult(success);
        for (RegionUpdateListener listener : RegionRequestManager.getInstance().getListeners()) {
            listener.onRequestResult(success);
        }
    }

    public static void notifyUpdateResult(boolean success) {
        RegionTracker.trackUpdateRegionResult(success);
        for (RegionUpdateListener listener : RegionRequestManager.getInstance().getListeners()) {
            listener.onUpdateResult(success);
        }
    }
}
