/*
 * Builds the JSON body for device registration, which Gson serializes under the SerializedName
 * keys. A Snapshot reads device, app and ROM details from the helper utilities when it is created.
 * It also stores the given push token and fixes sdkType at 2 and appType at 14. RegisterDeviceBody
 * first fills its own fields from the same helpers, with empty ROM strings, and then copies seven
 * fields from the snapshot when one is given. PushReporter creates a snapshot for each report and
 * wraps it in a body right away.
 */
package app.push8;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ChannelTools;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.DeviceUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.OSUtil;
import com.lorvonix.lib.util.DeviceUtil;
import com.lorvonix.lib.util.PackageUtils;

/**
 * 设备注册请求参数
 * <p>
 * URL : POST /ymm-notificationPush-web/notificationPush/registerDevice
 *
 * @param platformType      平台类型
 * @param appInstallChannel 应用下载渠道
 * @param appVersion        应用版本
 * @param selfOs            系统名，如 MIUI
 * @param selfOsVersion     系统版本
 * @param osVersion         Android 系统版本
 * @param pushToken         推送token
 * @param deviceToken       设备标识
 * @param brandType         设备型号
 * @param sdkType           推送Sdk类型
 * @param appType           应用类型
 */
public class RegisterDeviceBody {

    @SerializedName("deviceToken")
    public String deviceToken = DeviceUtil.genDeviceUUID(ContextUtil.get());

    @SerializedName("pushToken")
    public String pushToken;

    /**
     * Both classes hold a constant 1 here, so this field is never copied.
     */
    @SerializedName("platformType")
    public final int platformType = 1;

    /**
     * appVersion, osVersion and brandType are not taken from the snapshot; they come from this
     * object's own initializers.
     */
    @SerializedName("appVersion")
    public int appVersion = PackageUtils.getVersionCode(ContextUtil.get());

    @SerializedName("appInstallChannel")
    public String installChannel = ChannelTools.getChannel();

    /**
     * Stays empty only when the body is built with a null snapshot. Otherwise the snapshot's ROM
     * version overwrites it, and selfOs is replaced the same way.
     */
    @SerializedName("selfOsVersion")
    public String selfOsVersion = ""; //MIUI10.1


    @SerializedName("selfOs")
    public String selfOs = ""; //MIUI


    @SerializedName("osVersion")
    public String osVersion = Build.VERSION.RELEASE;

    @SerializedName("sdkType")
    public int sdkType;
    @SerializedName("appType")
    public int appType;

    @SerializedName("brandType")
    public String brandType = DeviceUtils.getDeviceInfo();; //Mi 9


    public static class Snapshot {

        @SerializedName("deviceToken")
        public String deviceToken = DeviceUtil.genDeviceUUID(ContextUtil.get());

        @SerializedName("pushToken")
        public String pushToken;

        @SerializedName("platformType")
        public final int platformType = 1;

        @SerializedName("appVersion")
        public int appVersion = PackageUtils.getVersionCode(ContextUtil.get());

        @SerializedName("appInstallChannel")
        public String installChannel = ChannelTools.getChannel();

        @SerializedName("selfOsVersion")
        public String selfOsVersion = OSUtil.getRom().getVersion(); //MIUI10.1


        @SerializedName("selfOs")
        public String selfOs = OSUtil.getRom().name(); //MIUI


        @SerializedName("osVersion")
        public String osVersion = Build.VERSION.RELEASE;

        @SerializedName("sdkType")
        public int sdkType;
        @SerializedName("appType")
        public int appType;

        @SerializedName("brandType")
        public String brandType = DeviceUtils.getDeviceInfo();

        /**
         * Field initializers run before this body, so the device values have already been read
         * when the token and the two fixed types are set.
         */
        public Snapshot(String pushToken) {
            this.pushToken = pushToken;

            this.sdkType = 2;

            this.appType = 14;
        }

        /**
         * Static accessors that the outer constructor uses to copy fields one by one.
         */
        public static String getPushToken(Snapshot snapshot) {
            return snapshot.pushToken;
        }

        public static String getDeviceToken(Snapshot snapshot) {
            return snapshot.deviceToken;
        }

        public static String getSelfOsVersion(Snapshot snapshot) {
            return snapshot.selfOsVersion;
        }

        public static String getSelfOs(Snapshot snapshot) {
            return snapshot.selfOs;
        }

        public static String getInstallChannel(Snapshot snapshot) {
            return snapshot.installChannel;
        }

        public static int getSdkType(Snapshot snapshot) {
            return snapshot.sdkType;
        }
        public static int getAppType(Snapshot snapshot) {
            return snapshot.appType;
        }

    }

    /**
     * With a null snapshot, pushToken stays null and sdkType and appType stay 0, while the device
     * fields keep their initializer values. For example, new Snapshot("t") gives a body with
     * pushToken "t", sdkType 2 and appType 14.
     */
    public RegisterDeviceBody(Snapshot snapshot) {
        if (snapshot != null) {
            this.pushToken = Snapshot.getPushToken(snapshot);
            this.deviceToken = Snapshot.getDeviceToken(snapshot);
            this.selfOsVersion = Snapshot.getSelfOsVersion(snapshot);
            this.selfOs = Snapshot.getSelfOs(snapshot);
            this.installChannel = Snapshot.getInstallChannel(snapshot);
            this.sdkType = Snapshot.getSdkType(snapshot);
            this.appType = Snapshot.getAppType(snapshot);
        }
    }
}
