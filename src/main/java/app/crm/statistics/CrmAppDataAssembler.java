/*
 * Supplies the statistics SDK with this app's common log fields through the AppDataAssembler
 * hooks. The constructor records the screen size once. assembleExt adds per-event fields to each
 * LogData. The getters report the user, the channel, the adjusted time and the current lifecycle
 * session taken from LifecycleSession. City, province, latitude and longitude are always reported
 * as 0.
 */
package app.crm.statistics;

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

import login.api.LoginSession;

public class CrmAppDataAssembler extends AppDataAssembler {
    public static final String PROCESS_ID_KEY = "process_id";        // 进程ID
    public static final String LAUNCH_ID_KEY = "launch_id";          // 发射ID
    public static final String EVENT_ID_KEY = "event_id";            // 事件ID
    public static final String SCREEN_RESOLUTION_KEY = "screen_resolution";
    public static final String DEVICE_ID_KEY = "device_id_v5";
    public static final String USER_ID_KEY = "user_id";

    /**
     * Width and height in pixels joined by "*", e.g. 1080 by 2340 gives "1080*2340"; it is taken
     * once in the constructor, so later rotation or display changes are not reflected.
     */
    public String screenResolution;

    public CrmAppDataAssembler(Context context) {
        super(context, 11);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenResolution = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
    }

    @Override
    public int getCityId() {
        return 0;
    }

    @Override
    public int getProvinceId() {
        return 0;
    }

    /**
     * The ID and resolution fields are appended before the try block, so they stay on the event
     * even if the device ID or user lookup throws.
     */
    @Override
    public void assembleExt(LogData logData) {
        logData.append(PROCESS_ID_KEY, IdUtil.clientAndProcessId());
        logData.append(LAUNCH_ID_KEY, IdUtil.clientAndProcessId());
        logData.append(EVENT_ID_KEY, IdUtil.eventId());
        logData.append(SCREEN_RESOLUTION_KEY, screenResolution);

        // A failure here is only logged: the event still goes out, just without device_id_v5 and
        // possibly without user_id.
        try {
            logData.append(DEVICE_ID_KEY, DeviceUtil.getDeviceIdV5(ContextUtil.get()));
            // user_id is added only while a user is logged in; otherwise the field is left out.
            if (LoginSession.getUser() != null) {
                logData.append(USER_ID_KEY, LoginSession.getUser().id);
            }
        } catch (Exception e) {
            Log.e("CrmAppDataAssembler", String.valueOf(e.getMessage()), e);
        }
    }

    @Override
    public double getLatitude() {
        return 0;
    }

    @Override
    public double getLongitude() {
        return 0;
    }

    @Override
    public long getAdjustTime() {
        return AdjustTime.get();
    }

    /**
     * Returns 0 when no user is logged in.
     */
    @Override
    public long getUserId() {
        return LoginSession.getUser() == null ? 0 : LoginSession.getUser().id;
    }

    @Override
    public String getChannel() {
        return ChannelTools.getChannel();
    }

    /**
     * Session start time in milliseconds; it stays 0 until LifecycleSession.newSession has first
     * run.
     */
    @Override
    public long getLifecycleSessionIdUpdateTime() {
        return LifecycleSession.getSessionStartTime();
    }

    @Override
    public String getLifecycleSessionId() {
        return LifecycleSession.getSessionId();
    }
}
