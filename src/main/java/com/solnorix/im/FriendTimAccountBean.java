/*
 * Two Gson-mapped account record types extend TimAccountBean; this one carries a friend's account
 * row with ids, third-party tag, description and timestamps.
 */
package com.solnorix.im;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FriendTimAccountBean extends TimAccountBean implements Serializable {
    @SerializedName("id")
    public long id;
    /**
     * Gson reads and writes this under the key domainId, while toString labels it did; uid
     * likewise comes from userId.
     */
    @SerializedName("domainId")
    public int did;
    @SerializedName("thirdparty")
    public String thirdParty;
    @SerializedName("userId")
    public long uid;
    @SerializedName("desc")
    public String desc;
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("updateTime")
    public long updateTime;

    @Override
    public String toString() {
        // Builds a JSON-like string by concatenation, placing string values between quotes as they
        // are, so a null desc prints as "null" inside quotes.
        return "{" +
                "\"identity\":\"" + identity + "\"," +
                "\"id\":" + id + "," +
                "\"did\":" + did + "," +
                "\"uid\":" + uid + "," +
                "\"thirdParty\":\"" + thirdParty + "\"," +
                "\"desc\":\"" + desc + "\"," +
                "\"createTime\":" + createTime + "," +
                "\"updateTime\":" + updateTime +
                "}";
    }
}
