/*
 * Checks the running device's Build.MODEL, or BRAND plus MODEL, against string-array resources
 * that list supported and Verifone devices. It also uses the platform DeviceManager to set the
 * system clock or read a device id. syncTime depends on isSupportedDevice, so the clock is changed
 * only on listed devices.
 */
package app.device;

import android.content.Context;
import android.device.DeviceManager;
import android.os.Build;

import app.resources4.ResourceIds;

/**
 * Use for do something with device
 */
public class DeviceUtils2 {

    public static boolean isSupportedDevice(Context ctx) {
        // Any single match is enough. The supported list is checked twice: once by model alone and
        // once by brand plus model.
        return isSupportedModel(ctx) || isVerifoneDevice(ctx) || isSupportedBrandModel(ctx);
    }

    /**
     * 判断是否是支持的设备（Build.MODEL 为标准）
     *
     * @param ctx {@link Context}
     * @return 是否是支持的设备
     */
    public static boolean isSupportedModel(Context ctx) {
        String[] supportedDevices = ctx.getResources().getStringArray(ResourceIds.XmlRes.supported_device_list);
        String model = Build.MODEL;
        for (String m : supportedDevices) {
            if (m.equals(model)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是支持的设备（Build.BRAND + Build.MODEL为标准）
     *
     * @param ctx {@link Context}
     * @return 是否是支持的设备
     */
    public static boolean isSupportedBrandModel(Context ctx) {
        String[] supportedDevices = ctx.getResources().getStringArray(ResourceIds.XmlRes.supported_device_list);
        // Brand and model are joined without a separator, so entries for this check must be
        // written that way; for example, brand "B" with model "M1" matches "BM1".
        String model = Build.BRAND + Build.MODEL;
        for (String m : supportedDevices) {
            if (m.equals(model)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是 Verifone 设备（Build.MODEL 为标准）
     */
    public static boolean isVerifoneDevice(Context ctx) {
        String[] vfDevices = ctx.getResources().getStringArray(ResourceIds.XmlRes.verifone_device_list);
        String model = Build.MODEL;
        for (String m : vfDevices) {
            if (m.equals(model)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 同步系统时间
     * 
     * @param ctx
     * @param remoteTime
     */
    public static void syncTime(Context ctx, long remoteTime) {
        // Returns without action for non-positive times, a null context or an unlisted device.
        if (remoteTime <= 0 || ctx == null || !DeviceUtils2.isSupportedDevice(ctx)) {
            return;
        }
        long diff = Math.abs(remoteTime - System.currentTimeMillis());
        // Changes the clock only when it differs from remoteTime by more than 300000 ms (5
        // minutes); a clock that is 2 minutes off is left alone.
        if(diff > 5 * 60 * 1000) {
            DeviceManager deviceManager = new DeviceManager();
            deviceManager.setCurrentTime(remoteTime);
        }
    }


    /**
     * Creates a new DeviceManager on each call to read the device id.
     */
    public static String getDeviceId2() {
        DeviceManager deviceManager = new DeviceManager();
        return deviceManager.getDeviceId();
    }
}
