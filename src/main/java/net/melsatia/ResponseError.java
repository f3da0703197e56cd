/*
 * Gson-mapped business error whose getMessage never returns an empty string.
 */
package net.melsatia;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class ResponseError {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;

    public String getCode() {
        return code;
    }

    @NonNull
    public String getMessage() {
        // Falls back to a generic text that holds the code: a null message with code "500" gives
        // "网络请求错误(500)".
        if (TextUtils.isEmpty(message)) {
            return "网络请求错误(" + code + ")";
        }
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
