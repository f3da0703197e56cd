/*
 * Builds the body for the login endpoints. Each factory sets one credential set: username and
 * password, the same plus a captcha, username with telephone and captcha, or a passport alone.
 * fillCommonFields then adds channel, app version, device ID and the last known location.
 * buildDeviceId is also used by itself to tag the ping request.
 */
package login.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.UniqueIdUtil;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.location.service.LocationInfo;
import com.lorvonix.lib.location.service.LocationService;
import com.lorvonix.lib.util.DeviceUtil;
import com.lorvonix.lib.util.PackageUtils;

import java.util.UUID;

public class LoginRequest {

    @SerializedName("username")
    public String username;

    @SerializedName("password")
    public String password;

    @SerializedName("captcha")
    public String captcha;

    @SerializedName("device")
    public String device;

    @SerializedName("version")
    public String version;

    @SerializedName("location")
    public String location;

    @SerializedName("channel")
    public String channel;

    @SerializedName("refer")
    public String refer;

    @SerializedName("passport")
    public String passport;

    @SerializedName("telephone")
    public String telephone;


    /**
     * Sets only the credentials; the factories also fill the common fields.
     */
    public LoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public static LoginRequest withCredentials(String username, String password) {
        LoginRequest request = new LoginRequest(username, password);
        fillCommonFields(request);
        return request;
    }

    public static LoginRequest withCaptcha(String username, String password, String captcha) {
        LoginRequest request = new LoginRequest(username, password);
        request.captcha = captcha;
        fillCommonFields(request);
        return request;
    }

    public static LoginRequest withTelephone(String username, String telephone, String captcha) {
        LoginRequest request = new LoginRequest(username, telephone, captcha);
        fillCommonFields(request);
        return request;
    }

    public static LoginRequest withPassport(String passport) {
        LoginRequest request = new LoginRequest(passport);
        fillCommonFields(request);
        return request;
    }

    /**
     * Used for passport exchange, so username, password, captcha and telephone stay null.
     */
    public LoginRequest(String passport) {
        this.passport = passport;
    }

    public LoginRequest(String username, String telephone, String captcha) {
        this.username = username;
        this.telephone = telephone;
        this.captcha = captcha;
    }

    public static void fillCommonFields(LoginRequest request) {
        request.channel = "android";
        request.version = PackageUtils.getVersionName(ContextUtil.get());
        request.device = buildDeviceId();
        LocationService service = ApiManager.getImpl(LocationService.class);
        // Takes the location service's last successful fix; no fresh location is requested here.
        LocationInfo locInfo = service.getLastSuccessLocation(ContextUtil.get());

        // Without a fix, location stays null. Otherwise it reads latitude,longitude@gcj02, for
        // example 30.1,120.2@gcj02.
        if (locInfo != null) {
            request.location = String.format("%s,%s@%s", locInfo.getLatitude(),
                    locInfo.getLongitude(), "gcj02");
        }
    }

    /**
     * 生成deviceId
     */
    public static String buildDeviceId() {
        // Tries three sources in order: the unique-ID utility, then the library's v5 device ID,
        // then a random UUID followed by the board, brand and build ID.
        String did = UniqueIdUtil.genDeviceUniqueId(ContextUtil.get());
        if(TextUtils.isEmpty(did)) {
            did = DeviceUtil.getDeviceIdV5(ContextUtil.get());
            if(TextUtils.isEmpty(did)) {
                did = UUID.randomUUID().toString() + Build.BOARD + Build.BRAND + Build.ID;
                // Stores the generated value in the app-private ymm.lib.util preferences under
                // device_id_v5, using apply, which writes asynchronously.
                ContextUtil.get().getSharedPreferences("ymm.lib.util", Context.MODE_PRIVATE).edit().putString("device_id_v5", did).apply();
            }
        }

        return did;
    }
}
