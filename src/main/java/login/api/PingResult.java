/*
 * Deserialized reply to LoginApi.ping, with each field filled from the JSON key named in its
 * annotation.
 */
package login.api;

import com.google.gson.annotations.SerializedName;

/**
 * 状态返回值
 */
public class PingResult {
    // 是否需要验证码
    @SerializedName("captchaRequired")
    public boolean captchaRequired;

    // 当前操作的 IP 地址
    @SerializedName("ip")
    public String ip;

    // 验证码有效时间
    @SerializedName("captchaLiveTime")
    public int captchaLiveTime;

    // 获取短信验证码的时间间隔
    @SerializedName("captchaRetryInterval")
    public int captchaRetryInterval;

    // 获取语音验证码的时间间隔
    @SerializedName("captchaVoiceInterval")
    public int captchaVoiceInterval;

    @Override
    public String toString() {
        // Prints with the label PingRet, which differs from the class name, and puts the IP in
        // single quotes.
        return "PingRet{" +
                "captchaRequired=" + captchaRequired +
                ", ip='" + ip + '\'' +
                ", captchaLiveTime=" + captchaLiveTime +
                ", captchaRetryInterval=" + captchaRetryInterval +
                ", captchaVoiceInterval=" + captchaVoiceInterval +
                '}';
    }
}
