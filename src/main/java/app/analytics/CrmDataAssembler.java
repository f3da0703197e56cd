/*
 * Supplies the app-specific fields the statistics library adds to each log record. LogApi calls
 * assembleExt to append ids, screen size, device id and user id. It also reads the session id,
 * session start time, channel, time offset and user id through the getters. Session values come
 * from SessionTracker and user values come from SessionManager.
 */
package app.analytics;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lorvonix.lib.commonbusiness.ymmbase.util.AdjustTime;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ChannelTools;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.IdUtil;
import com.lorvonix.lib.statistics.factory.AppDataAssembler;
import com.lorvonix.lib.statistics.factory.LogData;
import com.lorvonix.lib.util.DeviceUtil;

import login3.SessionManager;

public class CrmDataAssembler extends AppDataAssembler {

    public static final String PROCESS_ID_KEY = "process_id";
    public static final String LAUNCH_ID_KEY = "launch_id";
    public static final String EVENT_ID_KEY = "event_id";
    public static final String SCREEN_RESOLUTION_KEY = "screen_resolution";
    public static final String DEVICE_ID_KEY = "device_id_v5";
    public static final String USER_ID_KEY = "user_id";

    public String screenResolution;

    public CrmDataAssembler(Context context) {
        super(context, 11);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Measured once at construction, so a 1080 by 2340 display gives "1080*2340" for every
        // record.
        screenResolution = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
    }

    @Override
    public void assembleExt(LogData logData) {
        logData.append(PROCESS_ID_KEY, IdUtil.clientAndProcessId());
        logData.append(LAUNCH_ID_KEY, IdUtil.clientAndProcessId());
        logData.append(EVENT_ID_KEY, IdUtil.eventId());
        logData.append(SCREEN_RESOLUTION_KEY, screenResolution);
        // Device id and user id are inside a try, so a failure here is only logged and the fields
        // already appended stay in the record. user_id is left out when no user info is present.
        try {
            logData.append(DEVICE_ID_KEY, DeviceUtil.getDeviceIdV5(ContextUtil.get()));
            if (SessionManager.getUserInfo() != null) {
                logData.append(USER_ID_KEY, SessionManager.getUserInfo().id);
            }
        } catch (Exception ex) {
            Log.e("CrmAppDataAssembler", String.valueOf(ex.getMessage()), ex);
        }
    }

    @Override
    public String getLifecycleSessionId() {
        // Returns the device-prefixed form built by SessionTracker.getSessionId, not the bare
        // session id.
        return SessionTracker.getSessionId();
    }

    @Override
    public long getLifecycleSessionIdUpdateTime() {
        // Start time in epoch milliseconds of the current session, which stays 0 until the first
        // renewal.
        return SessionTracker.getSessionStartTime();
    }

    @Override
    public String getChannel() {
        return ChannelTools.getChannel();
    }

    @Override
    public long getAdjustTime() {
        return AdjustTime.get();
    }

    @Override
    public long getUserId() {
        // Yields 0 when no user is logged in.
        return SessionManager.getUserInfo() == null ? 0 : SessionManager.getUserInfo().id;
    }

    @Override
    public int getProvinceId() {
        // Province, city, latitude and longitude are all reported as a fixed 0.
        return 0;
    }

    @Override
    public int getCityId() {
        return 0;
    }

    @Override
    public double getLatitude() {
        return 0;
    }

    @Override
    public double getLongitude() {
        return 0;
    }
}
