/*
 * Gson body for the sign-on login endpoints. The constructors set the fields of one login method
 * (username and password, passport, or username, telephone and SMS captcha), and each static
 * factory adds channel, version, device and, when known, location through fillCommonFields. Fields
 * left null are left out of the JSON by Gson.
 */
package login3;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.UniqueIdUtil;
import com.lorvonix.lib.location.LocationSaver;
import com.lorvonix.lib.location.service.LocationInfo;
import com.lorvonix.lib.util.DeviceUtil;
import com.lorvonix.lib.util.PackageUtils;

import java.util.UUID;

public class LoginRequest {
    @SerializedName("username")
    public String username; //可选
    @SerializedName("password")
    public String password; //可选
    @SerializedName("passport")
    public String passport; //可选
    @SerializedName("refer")
    public String refer; //可选
    @SerializedName("channel")
    public String channel;
    @SerializedName("version")
    public String version;
    @SerializedName("device")
    public String device;
    @SerializedName("captcha")
    public String captcha; //可选
    @SerializedName("telephone")
    public String telephone; //可选
    @SerializedName("location")
    public String location; //可选

    public LoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public LoginRequest(String passport) {
        this.passport = passport;
    }

    public LoginRequest(String username, String telephone, String smsCaptcha) {
        this.username = username;
        this.telephone = telephone;
        this.captcha = smsCaptcha;
    }

    public static LoginRequest ofCredentials(String username, String password) {
        LoginRequest request = new LoginRequest(username, password);
        fillCommonFields(request);
        return request;
    }

    /**
     * Same as ofCredentials plus the captcha field, which is set before the common fields.
     */
    public static LoginRequest ofCaptcha(String username, String password, String captcha) {
        LoginRequest request = new LoginRequest(username, password);
        request.captcha = captcha;
        fillCommonFields(request);
        return request;
    }

    public static LoginRequest ofTelephoneCaptcha(String username,String telephone,String smsCaptcha){
        LoginRequest request=new LoginRequest(username,telephone,smsCaptcha);
        fillCommonFields(request);
        return request;
    }

    public static LoginRequest ofPassport(String passport) {
        LoginRequest request = new LoginRequest(passport);
        fillCommonFields(request);
        return request;
    }

    /**
     * Overwrites channel, version and device on the given request; location is set only when a
     * saved location exists, and otherwise keeps its prior value.
     */
    public static void fillCommonFields(LoginRequest request) {
        request.channel = "android";
        request.version = PackageUtils.getVersionName(ContextUtil.get());
        request.device = getDeviceId();

        LocationInfo lastLocation = LocationSaver.getLocation(ContextUtil.get());
        if (lastLocation != null) {
            // Latitude and longitude joined by a comma, with the fixed suffix after "@"; 31.2 and
            // 121.5 give "31.2,121.5@gcj02".
            request.location = String.format("%s,%s@%s",
                    lastLocation.getLatitude(), lastLocation.getLongitude(), "gcj02");
        }
    }

    /**
     * Tries two library ids in turn and, if both are empty, makes a random one, so the result is
     * never empty.
     */
    public static String getDeviceId() {
        String deviceId = UniqueIdUtil.genDeviceUniqueId(ContextUtil.get());
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtil.getDeviceIdV5(ContextUtil.get());
            if (TextUtils.isEmpty(deviceId)) {
                // The random id is a UUID followed by board, brand and build id, saved with
                // apply() under "device_id_v5"; this method does not read that entry back itself.
                deviceId = UUID.randomUUID().toString() + Build.BOARD + Build.BRAND + Build.ID;
                ContextUtil.get().getSharedPreferences("ymm.lib.util", Context.MODE_PRIVATE).edit()
                        .putString("device_id_v5", deviceId).apply();
            }
        }
        return deviceId;
    }
}
