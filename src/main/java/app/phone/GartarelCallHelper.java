package app.phone;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * State of the one gateway call in progress: the number dialled, its status text (the
 * GartaRelConstants labels) and the network-speed meter's settings. showStatus tells the call
 * screen through a local broadcast.
 */
public class GartarelCallHelper {
    public static final String ACTION_CALL_STATUS = "GartaRelCallStatus";
    public static final String EXTRA_STATUS_TEXT = "statusText";

    /** Seconds between two readings of the network-speed meter. */
    public static int netCheckIntervalSec = 2;
    /** Bytes per second above which the meter shows the speed as good. */
    public static long netSpeedThreshold = 10 * 1024;

    /** The number of the call in progress; set before the call screen opens. */
    public static String phoneNumber;
    public static String callStatus = GartaRelConstants.LABEL_2;

    public static void showStatus(Context context, String status) {
        callStatus = status;
        Intent intent = new Intent(ACTION_CALL_STATUS);
        intent.putExtra(EXTRA_STATUS_TEXT, status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
