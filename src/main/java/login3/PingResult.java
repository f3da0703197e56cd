/*
 * Gson-mapped ping reply: whether a captcha is required, its live time, retry and voice intervals,
 * and an ip string.
 */
package login3;

import com.google.gson.annotations.SerializedName;

public class PingResult {
    @SerializedName("captchaRequired")
    public boolean captchaRequired;
    @SerializedName("ip")
    public String ip;
    @SerializedName("captchaLiveTime")
    public int captchaLiveTime;
    @SerializedName("captchaRetryInterval")
    public int captchaRetryInterval; //重试间隔，
    @SerializedName("captchaVoiceInterval")
    public int captchaVoiceInterval; //语音重试间隔

    @Override
    public String toString() {
        // The label in this text is "PingRet", not the class name, so log searches must use that
        // label.
        return "PingRet{" +
                "captchaRequired=" + captchaRequired +
                ", ip='" + ip + '\'' +
                ", captchaLiveTime=" + captchaLiveTime +
                ", captchaRetryInterval=" + captchaRetryInterval +
                ", captchaVoiceInterval=" + captchaVoiceInterval +
                '}';
    }
}
