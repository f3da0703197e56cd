/*
 * Request body for a plugin update check, with Gson field names for the JSON. It carries the
 * update type, the installed plugins, the channel, the app and OS versions, a device ID and a
 * block of device extras. createRequest fills only the extras, taken from Build and RomUtils; the
 * caller must set everything else. The outer object and Extras are both Parcelable. Each writes
 * and reads its fields in one fixed order, and the outer object stores Extras as a nested
 * Parcelable.
 */
package com.solnorix.plugin.sdk.bean;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.common.RomUtils;

/**
 * plugin check
 */
public class PluginCheckRequest implements Parcelable {
    /**
     * 实时更新
     */
    public static final int UPDATE_TYPE_REALTIME = 1;

    /**
     * 静默更新
     */
    public static final int UPDATE_TYPE_SILENT = 2;

    /**
     * 强制更新
     */
    public static final int UPDATE_TYPE_FORCE = 3;

    /**
     * 回滚更新
     */
    public static final int UPDATE_TYPE_ROLLBACK = 11;

    /**
     * 差分包更新
     */
    public static final int UPDATE_TYPE_PATCH = 12;

    /**
     * 车主App
     */
    public static final String HOST_PACKAGE = "com.fentadex.logistics";

    /**
     * 货主App
     */
    public static final String CONSIGNOR_PACKAGE = "com.fentadex.logistics.consignor";

    /**
     * 车货匹配App
     */
    public static final String WLQQ_PACKAGE = "com.solnorix";

    public static final String WLQQ_CONSIGNOR_PACKAGE = "com.wlqq4consignor";

    /**
     * 更新类型（1：实时更新，2：静默更新，11：回滚更新，12：差分包更新）
     */
    @SerializedName("updateType")
    public int updateType;

    /**
     * 插件列表
     */
    @SerializedName("pluginList")
    public List<InstalledPluginItem> pluginList;

    /**
     * 用户渠道号
     */
    @SerializedName("channel")
    public String channel;

    /**
     * app 版本号
     */
    @SerializedName("appVer")
    public int appVer;

    /**
     * Android 固件版本号
     */
    @SerializedName("osVer")
    public int osVer;

    /**
     * 用户 Android 设备硬件唯一标识号
     */
    @SerializedName("deviceId")
    public String deviceId;

    /**
     * 附加字段（系统版本、定制系统、设备品牌和型号）
     */
    @SerializedName("extras")
    public Extras extras;

    /**
     * Returns a request in which only extras holds data from the current device; updateType, the
     * version ints, pluginList, channel and deviceId keep their defaults (0 or null).
     */
    public static PluginCheckRequest createRequest(Context context) {
        PluginCheckRequest request = new PluginCheckRequest();
        request.extras = new Extras();

        return request;
    }

    /**
     * A no-argument constructor that leaves every field at its default; createRequest builds on
     * it, and Gson can use it when deserializing.
     */
    public PluginCheckRequest() {
    }

    /**
     * A snapshot of the device (SDK level, ROM type, brand, model), taken when the object is
     * constructed.
     */
    public static class Extras implements Parcelable {

        @SerializedName("android_ver_code")
        /** sdk 版本 */
        public String sdkVersion;

        @SerializedName("android_custom_os")
        /** 操作系统*/
        public String customOs;

        @SerializedName("device_brand")
        public String deviceBrand;

        @SerializedName("device_model")
        public String deviceModel;


        /**
         * Values are read once, at construction. customOs holds the name() of the enum constant
         * returned by RomUtils.getRom().
         */
        public Extras() {
            sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
            customOs = RomUtils.getRom().name();
            deviceBrand = Build.BRAND;
            deviceModel = Build.MODEL;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The four strings are written in the same order that Extras(Parcel) reads them.
            dest.writeString(sdkVersion);
            dest.writeString(customOs);
            dest.writeString(deviceBrand);
            dest.writeString(deviceModel);
        }

        public Extras(Parcel in) {
            this.sdkVersion = in.readString();
            this.customOs = in.readString();
            this.deviceBrand = in.readString();
            this.deviceModel = in.readString();
        }

        public static final Creator<Extras> CREATOR = new Creator<Extras>() {

            @Override
            public Extras createFromParcel(Parcel source) {
                return new Extras(source);
            }

            @Override
            public Extras[] newArray(int size) {
                return new Extras[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each InstalledPluginItem as a Parcelable value, so reading it back
        // needs a class loader that can find its CREATOR.
        dest.writeList(pluginList);
        dest.writeString(channel);
        dest.writeInt(appVer);
        dest.writeInt(osVer);
        dest.writeString(deviceId);
        dest.writeInt(updateType);
        dest.writeParcelable(extras, flags);
    }

    public PluginCheckRequest(Parcel in) {
        // readList adds into an existing list, so the list must be created first.
        pluginList = new ArrayList<>();
        // The class loader of InstalledPluginItem lets the Parcel find InstalledPluginItem.CREATOR
        // for each element.
        in.readList(pluginList, InstalledPluginItem.class.getClassLoader());
        channel = in.readString();
        appVer = in.readInt();
        osVer = in.readInt();
        deviceId = in.readString();
        updateType = in.readInt();
        // The class loader of Extras lets the Parcel find Extras.CREATOR; extras written as null
        // are read back as null.
        extras = in.readParcelable(Extras.class.getClassLoader());
    }

    public static final Creator<PluginCheckRequest> CREATOR = new Creator<PluginCheckRequest>() {

        @Override
        public PluginCheckRequest createFromParcel(Parcel source) {
            return new PluginCheckRequest(source);
        }

        @Override
        public PluginCheckRequest[] newArray(int size) {
            return new PluginCheckRequest[size];
        }
    };
}
