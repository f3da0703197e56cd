/*
 * Request body for the captcha endpoints, carrying a username, a telephone, or both.
 */
package login.api;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CaptchaRequest {

    @SerializedName("username")
    public String username;

    @SerializedName("telephone")
    public String telephone;

    @Deprecated
    public CaptchaRequest(String username) {
        this.username = username;
    }

    public CaptchaRequest(String username, String telephone) {
        // An empty username stays null, so Gson leaves the field out instead of sending an empty
        // string.
        if(!TextUtils.isEmpty(username)) {
            this.username = username;
        }
        this.telephone = telephone;
    }
}
