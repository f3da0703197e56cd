package app.phone;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvonix.crm.gartarel.model.GartarelReleaseResp;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.ServiceManager;

import app.network.NetworkManager;
import login.api.LoginSession;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * State of the one gateway call in progress: the number dialled, its status text (the
 * GartaRelConstants labels) and the network-speed meter's settings. showStatus tells the call
 * screen through a local broadcast. The call service shows the status in its window, clears the
 * state when the call ends and asks the server to release the call's line by its unique id.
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
    /** The server's id of the call's line; nothing is released while it is empty. */
    public static String uniqueId;

    public static void showStatus(Context context, String status) {
        callStatus = status;
        Intent intent = new Intent(ACTION_CALL_STATUS);
        intent.putExtra(EXTRA_STATUS_TEXT, status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** The call has ended: no number, the first status again; uniqueId stays for the release. */
    public static void clear() {
        phoneNumber = null;
        callStatus = GartaRelConstants.LABEL_2;
    }

    public static Call<GartarelReleaseResp> voipRelease(String uniqueId) {
        String url = NetworkManager.getHomeUrl() + "ymmoa-home-app/voip/release";
        return ServiceManager.getService(VoipService.class).release(LoginSession.getPassport(), url, uniqueId);
    }

    public interface VoipService {
        @POST
        Call<GartarelReleaseResp> release(@Header("passport") String passport, @Url String url, @Query("uniqueId") String uniqueId);
    }
}
