/*
 * Deserialized reply from the captcha endpoints: whether a captcha is required and was sent, the
 * target telephone, and the voice retry interval.
 */
package login.api;

import com.google.gson.annotations.SerializedName;

public class CaptchaInfo {
    @SerializedName("captchaRequired")
    public boolean captchaRequired;

    @SerializedName("captchaSent")
    public boolean captchaSent;

    @SerializedName("telephone")
    public String telephone;

    @SerializedName("captchaVoiceInterval")
    public int captchaVoiceInterval;
}
