package support;

import android.net.TrafficStats;

/** Bytes the device has received over all networks since boot, for the call screen's speed meter. */
public class TrafficCounter {

    public static long getTotalRxBytes() {
        return TrafficStats.getTotalRxBytes();
    }
}
