/*
 * Gson model of the upgrade-check reply. The outer response wraps an AppUpgradeData that holds
 * integer flags and a nested AppUpgrade with the version details. AppUpgradeData implements
 * AppUpgradable by turning the flags into booleans and forwarding the version getters to the
 * nested object. The mock methods build the same shape with fixed values.
 */
package com.lorvonix.lib.update.impl.model;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;

public class AppUpgradeResponse extends BaseResponse {

    @SerializedName("data")
    public AppUpgradeData data;

    /**
     * Builds a reply whose data says an update exists, reminding is on and forcing is off.
     */
    public static AppUpgradeResponse mock() {
        AppUpgradeResponse response = new AppUpgradeResponse();
        response.data = AppUpgradeData.mock();
        return response;
    }

    /**
     * Returns the parsed data as is, so it is null when the reply had no data object.
     */
    public AppUpgradable getAppUpgradable() {
        return data;
    }

    /**
     * Each flag counts as true only when it equals 1; 0, a missing field or any other number reads
     * as false. For example, isForce 2 makes shouldUpgradeByForce return false.
     */
    public static class AppUpgradeData implements AppUpgradable {

        /**
         * 是否限制 0:否、1:是
         */
        @SerializedName("isDiscarded")
        public int isDiscarded;

        ///限制原因
        @SerializedName("discardedReason")
        public String discardedReason;

        ///是否有更新
        @SerializedName("isUpdate")
        public int isUpdate;

        ///是否提醒
        @SerializedName("isRemind")
        public int isRemind;

        ///是否强制更新
        @SerializedName("isForce")
        public int isForce;

        /**
         * Nested object with the new version's details; it may be absent from the JSON.
         */
        @SerializedName("appInfo")
        public AppUpgrade appInfo;

        public static AppUpgradeData mock() {
            AppUpgradeData data = new AppUpgradeData();
            data.isDiscarded = 0;
            data.discardedReason = "";
            data.isUpdate = 1;
            data.isRemind = 1;
            data.isForce = 0;
            data.appInfo = AppUpgrade.mock();
            return data;
        }

        /**
         * A missing appInfo yields a fresh empty AppUpgrade, so the forwarding getters return null
         * or 0 instead of throwing; the substitute is not stored.
         */
        public AppUpgrade getAppUpgrade() {
            if (appInfo == null) {
                return new AppUpgrade();
            }
            return appInfo;
        }


        @Override
        public String getDownLoadURL() {
            return getAppUpgrade().getDownLoadURL();
        }

        @Override
        public int getLatestVersionCode() {
            return getAppUpgrade().getLatestVersionCode();
        }

        @Override
        public String getLatestVersionDesc() {
            return getAppUpgrade().getLatestVersionDesc();
        }

        @Override
        public String getLatestVersionName() {
            return getAppUpgrade().getLatestVersionName();
        }

        @Override
        public String getUpdateReason() {
            return getAppUpgrade().getUpdateReason();
        }

        @Override
        public boolean hasNewerVersion() {
            return isUpdate == 1;
        }

        public boolean isDiscarded() {
            return isDiscarded == 1;
        }

        @Override
        public boolean shouldShowReminding() {
            return isRemind == 1;
        }

        @Override
        public boolean shouldUpgradeByForce() {
            return isForce == 1;
        }

        public String getDiscardedReason() {
            return discardedReason;
        }
    }


    public static class AppUpgrade {

        //升级原因
        @SerializedName("updateReason")
        public String updateReason;

        //apk下载地址
        @SerializedName("downLoadURL")
        public String downLoadURL;

        ///最新版本号
        @SerializedName("latestVersionCode")
        public int latestVersionCode;

        ///最新版本描述
        @SerializedName("latestVersionDesc")
        public String latestVersionDesc;

        ///最新版本名称
        @SerializedName("latestVersionName")
        public String latestVersionName;

        ///安装包大小（字节）与MD5
        @SerializedName("packageSize")
        public long packageSize;

        @SerializedName("md5")
        public String md5;

        /**
         * Private, so outside code gets instances only from Gson, which can call it by reflection,
         * or from mock.
         */
        private AppUpgrade() {
        }

        /**
         * packageSize and md5 keep their defaults of 0 and null here.
         */
        public static AppUpgrade mock() {
            AppUpgrade upgrade = new AppUpgrade();
            upgrade.updateReason = "mock";
            upgrade.downLoadURL = "https://cdn.example/app-apk-biz/a7b7361e-20ae-4375-8c5e-2bf2d692429e.apk";
            upgrade.latestVersionCode = 6090000;
            upgrade.latestVersionName = "6.9.0.0";
            upgrade.latestVersionDesc = "mock";
            return upgrade;
        }


        public String getDownLoadURL() {
            return downLoadURL;
        }

        public int getLatestVersionCode() {
            return latestVersionCode;
        }

        public String getLatestVersionDesc() {
            return latestVersionDesc;
        }

        public String getLatestVersionName() {
            return latestVersionName;
        }

        public String getUpdateReason() {
            return updateReason;
        }

    }
}
