package analytics;

import net.jalvovia.tracking.TalkingDataTracker;
import net.jalvovia.tracking.Tracker2;

/**
 * Which event tracker the app reports to: TalkingData.
 */
public class AnalyticsConfig {

    public Tracker2 createTracker() {
        return new TalkingDataTracker();
    }
}
