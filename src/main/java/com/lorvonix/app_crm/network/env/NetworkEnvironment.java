/*
 * Serializable host configuration for one network environment, mapped to JSON keys by Gson through
 * SerializedName. equals compares title and the web, file, static, SSO and boss hosts but ignores
 * buildType. isSatisfied requires all five hosts to be non-empty and does not check title or
 * buildType. toString prints all seven fields for logging.
 */
package com.lorvonix.app_crm.network.env;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NetworkEnvironment implements Serializable {
    @SerializedName("title")
    public String title;

    @SerializedName("webHost")
    public String webHost;

    @SerializedName("fileHost")
    public String fileHost;

    @SerializedName("staticHost")
    public String staticHost;

    @SerializedName("buildType")
    public String buildType;

    @SerializedName("ssoHost")
    public String ssoHost;

    /**
     * Default empty value; the constructor overwrites it with whatever value is passed in.
     */
    @SerializedName("bossHost")
    public String bossHost = "";

    public NetworkEnvironment(String title, String webHost, String fileHost, String staticHost, String buildType, String ssoHost, String bossHost) {
        this.title = title;
        this.webHost = webHost;
        this.fileHost = fileHost;
        this.staticHost = staticHost;
        this.buildType = buildType;
        this.ssoHost = ssoHost;
        this.bossHost = bossHost;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NetworkEnvironment) {
            NetworkEnvironment other = (NetworkEnvironment) obj;
            // Every field except bossHost is compared with equals called on the other object's
            // value.
            return other.webHost.equals(webHost) &&
                    other.fileHost.equals(fileHost) &&
                    other.staticHost.equals(staticHost) &&
                    other.ssoHost.equals(ssoHost) &&
                    other.title.equals(title) &&
                    other.ssoHost.equals(ssoHost) &&
                    TextUtils.equals(bossHost, other.bossHost);
        }

        return false;
    }

    /**
     * Returns false as soon as any host is null or empty.
     */
    public boolean isSatisfied() {
        return !TextUtils.isEmpty(webHost) &&
                !TextUtils.isEmpty(fileHost) &&
                !TextUtils.isEmpty(staticHost) &&
                !TextUtils.isEmpty(ssoHost) &&
                !TextUtils.isEmpty(bossHost);
    }

    @Override
    public String toString() {
        return "NetworkEnvironment{" +
                "title='" + title + '\'' +
                ", webHost='" + webHost + '\'' +
                ", fileHost='" + fileHost + '\'' +
                ", staticHost='" + staticHost + '\'' +
                ", buildType='" + buildType + '\'' +
                ", ssoHost='" + ssoHost + '\'' +
                ", bossHost='" + bossHost + '\'' +
                '}';
    }
}
