// Stand-in for the Urovo POS platform's DeviceManager: the device id comes from the system property "stubs.device.id"; setting the time goes to the system clock.
package android.device;

import android.os.SystemClock;

public class DeviceManager {

    public String getDeviceId() {
        return System.getProperty("stubs.device.id", "");
    }

    /** Sets the wall clock; false when the system refuses. */
    public boolean setCurrentTime(long millis) {
        return SystemClock.setCurrentTimeMillis(millis);
    }
}
