/*
 * A plugin's package name and version code, read and written by Gson under the same names and
 * passed between components as a Parcelable.
 */
package com.solnorix.plugin.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InstalledPluginItem implements Parcelable {

    /**
     * 插件包名
     */
    @SerializedName("packageName")
    public String packageName;

    /**
     * 插件版本号
     */
    @SerializedName("versionCode")
    public int versionCode;

    public InstalledPluginItem(String packageName, int versionCode) {
        this.packageName = packageName;
        this.versionCode = versionCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (string, then int) must match the read order in the Parcel constructor,
        // or the fields will be misread.
        dest.writeString(packageName);
        dest.writeInt(versionCode);
    }

    public InstalledPluginItem(Parcel in) {
        this.packageName = in.readString();
        this.versionCode = in.readInt();
    }

    /**
     * The Parcelable creator that rebuilds an item through the Parcel constructor;
     * PluginCheckRequest uses this when it reads its plugin list.
     */
    public static final Creator<InstalledPluginItem> CREATOR = new Creator<InstalledPluginItem>() {

        @Override
        public InstalledPluginItem createFromParcel(Parcel source) {
            return new InstalledPluginItem(source);
        }

        @Override
        public InstalledPluginItem[] newArray(int size) {
            return new InstalledPluginItem[size];
        }
    };
}
