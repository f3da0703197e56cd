/*
 * One plugin entry in an update-check response. Gson fills the server fields: package, version,
 * update flag, download URL and digest, size, and patch URL, size, md5 and algorithm. The local
 * fields and enabled describe the copy on the device (localPath: the apk a patch applies to),
 * fullUpdate and unsupportedDeltaReason the download; they have no SerializedName. Only the server
 * fields travel through a Parcel, so after a round trip the local fields come back as null, 0 or
 * false. equals compares the version and the download and patch identifiers, not the package name.
 */
package com.solnorix.plugin.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * 插件信息
 */
public class PluginItem implements Parcelable {

    /**
     * Empty constructor used by Gson and when an item is built by hand.
     */
    public PluginItem() {
    }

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

    /**
     * 是否可更新（1：可更新，0：不可更新）
     */
    @SerializedName("isUpdate")
    public int updateFlag;

    /**
     * 插件下载地址
     */
    @SerializedName("downloadUrl")
    public String downloadUrl;

    /**
     * 插件总开关，已废弃
     */
    @SerializedName("pluginSwitch")
    @Deprecated
    public int pluginSwitch;

    /**
     * apk 文件摘要（md5）
     */
    @SerializedName("fileDigest")
    public String fileDigest;

    /**
     * apk 包大小
     */
    @SerializedName("fileSize")
    public long fileSize;

    /**
     * patch补丁包下载链接
     */
    @SerializedName("patchUrl")
    public String patchUrl;

    /**
     * patch补丁包大小
     */
    @SerializedName("patchSize")
    public long patchSize;

    /**
     * patch md5
     */
    @SerializedName("patchMd5")
    public String patchMd5;

    /**
     * 补丁算法
     */
    @SerializedName("patchAlgorithm")
    public String patchAlgorithm;

    /**
     * 本地 md5
     */
    public String localMd5;

    /**
     * 插件下载到本地的绝对路径
     */
    public String localPath;

    /**
     * 本地 apk 版本号
     */
    public int localVersionCode;

    /**
     * 本地 apk 版本名
     */
    public String localVersionName;

    /**
     * 本地 apk 附加信息
     */
    public String localExtra;

    /**
     * Not written to the Parcel, so it is false after unparceling.
     */
    public boolean enabled;

    /**
     * Whether the running download is the full apk (true) or the patch (false).
     */
    public boolean fullUpdate;

    /**
     * Why the patch could not be used, when a full download was chosen instead.
     */
    public String unsupportedDeltaReason;

    /**
     * Any positive updateFlag counts as available, not only 1; zero or negative values do not.
     */
    public boolean isUpdateAvailable() {
        return updateFlag > 0;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public String getFileDigest() {
        return fileDigest;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Two items are equal when versionCode, downloadUrl, patchUrl, fileDigest and patchMd5 all
     * match; TextUtils.equals treats two nulls as equal. Package name, sizes and flags are
     * ignored, so two items with different package names but the same version and URLs compare
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof PluginItem)) {
            return false;
        }

        PluginItem other = (PluginItem) obj;
        return other.versionCode == versionCode
               && TextUtils.equals(other.downloadUrl, downloadUrl)
               && TextUtils.equals(other.patchUrl, patchUrl)
               && TextUtils.equals(other.fileDigest, fileDigest)
               && TextUtils.equals(other.patchMd5, patchMd5)
                ;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {versionCode, downloadUrl, patchUrl, fileDigest, patchMd5});
    }

    public int getPluginSwitch() {
        return pluginSwitch;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Reads the deprecated pluginSwitch field; any positive value means enabled.
     */
    public boolean isPluginSwitchEnabled() {
        return pluginSwitch > 0;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public void setFileDigest(String fileDigest) {
        this.fileDigest = fileDigest;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPluginSwitch(int pluginSwitch) {
        this.pluginSwitch = pluginSwitch;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        // The label says PluginListItem rather than the class name, and only packageName and
        // versionCode are shown.
        return "PluginListItem{"
                + "packageName='"
                + packageName
                + '\''
                + ", versionCode="
                + versionCode
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the eleven server fields in a fixed order that must match PluginItem(Parcel). The
        // local fields and enabled are not written.
        dest.writeString(packageName);
        dest.writeInt(versionCode);
        dest.writeInt(updateFlag);
        dest.writeString(downloadUrl);
        dest.writeInt(pluginSwitch);
        dest.writeString(fileDigest);
        dest.writeLong(fileSize);
        dest.writeString(patchUrl);
        dest.writeLong(patchSize);
        dest.writeString(patchMd5);
        dest.writeString(patchAlgorithm);
    }

    /**
     * Reads the fields in the same order they were written; localMd5, localPath, localVersionCode,
     * localVersionName, localExtra and enabled keep their defaults.
     */
    public PluginItem(Parcel in) {
        this.packageName = in.readString();
        this.versionCode = in.readInt();
        this.updateFlag = in.readInt();
        this.downloadUrl = in.readString();
        this.pluginSwitch = in.readInt();
        this.fileDigest = in.readString();
        this.fileSize = in.readLong();
        this.patchUrl = in.readString();
        this.patchSize = in.readLong();
        this.patchMd5 = in.readString();
        this.patchAlgorithm = in.readString();
    }

    /**
     * The Parcelable creator that rebuilds an item through the Parcel constructor.
     */
    public static final Creator<PluginItem> CREATOR = new Creator<PluginItem>() {
        @Override
        public PluginItem createFromParcel(Parcel source) {
            return new PluginItem(source);
        }

        @Override
        public PluginItem[] newArray(int size) {
            return new PluginItem[size];
        }
    };
}
