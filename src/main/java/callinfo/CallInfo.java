package callinfo;

import app.phone.GartarelCallHelper;

/**
 * The call the web page last asked the call SDK to place (gartarel.call): number, request id and
 * the signal sampling values, kept for the process.
 */
public final class CallInfo {
    private static volatile String requestId;
    private static volatile int samplingTime;
    private static volatile int signalVal;

    private CallInfo() {
    }

    /** The call screen (GateWayActivity) reads the number from GartarelCallHelper. */
    public static void setPhoneNumber(String value) {
        GartarelCallHelper.phoneNumber = value;
    }

    public static void setRequestId(String value) {
        requestId = value;
    }

    public static void setSamplingTime(int value) {
        samplingTime = value;
    }

    public static void setSignalVal(int value) {
        signalVal = value;
    }
}
