/*
 * Holds the current user's account identity plus its token, both mapped by Gson.
 */
package com.solnorix.im;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SelfTimAccountBean extends TimAccountBean implements Serializable {
    @SerializedName("token")
    public String token;

    @Override
    public String toString() {
        // Concatenates identity and token into a small JSON-like string, quoting the raw values.
        return "{" +
                "\"identity\":\"" + identity + "\"," +
                "\"token\":\"" + token +
                "\"}";
    }
}
