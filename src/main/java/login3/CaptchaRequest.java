/*
 * Gson body for captcha requests, carrying an optional username and an optional telephone.
 */
package login3;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CaptchaRequest {
    @SerializedName("username")
    public String username; //可选
    @SerializedName("telephone")
    public String telephone; //可选

    @Deprecated
    public CaptchaRequest(String username){
        this.username = username;
    }

    public CaptchaRequest(String username, String telephone){
        // An empty or null username stays null, and Gson leaves null fields out of the JSON, so a
        // caller passing "" sends only telephone.
        if(!TextUtils.isEmpty(username)){
            this.username = username;
        }
        this.telephone = telephone;
    }
}
