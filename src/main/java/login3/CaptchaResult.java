/*
 * Gson-mapped reply to a captcha request: whether one is required and whether it was sent, the
 * telephone, and the voice interval.
 */
package login3;

import com.google.gson.annotations.SerializedName;

public class CaptchaResult {
    @SerializedName("captchaRequired")
    public boolean captchaRequired;
    @SerializedName("telephone")
    public String telephone;
    @SerializedName("captchaSent")
    public boolean captchaSent;
    @SerializedName("captchaVoiceInterval")
    public int captchaVoiceInterval;
}
