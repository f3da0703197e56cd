/*
 * Lists the SDK's result outcomes, each pairing a numeric code with a Chinese message. The codes
 * fall into ranges: 200 for success, 4000 for network, 5000s for general and parameter errors,
 * 6000s for authentication, 7000s for login and logout, and 8000s for agent operations. Each
 * constant is a single shared instance and both fields are public and settable. A change made to
 * one constant's code or msg therefore applies to every user of that constant for the rest of the
 * process.
 */
package com.sytenix.janussdk.enums;

public enum ResultCode {

    /**
     * 操作成功
     */
    SUCCESS(200, "操作成功"),
    /**
     * 一般操作失败
     */
    ERROR(5001, "操作失败"),
    /**
     * 网络异常
     */
    NET_ERROR(4000, "网络异常"),
    /**
     * 参数验证失败
     */
    PARAMS_VERIFICATION_ERROR(5000, "参数验证失败"),

    /**
     * 鉴权失败
     */
    AUTHENTICATE_FAILED(6000, "鉴权失败"),
    /**
     * 没有分配分机号
     */
    AUTHENTICATE_NO_EXTENSION_ERROR(6001, "没有分配分机号"),
    /**
     * 获取语音验证失败
     */
    AUTHENTICATE_GET_VOICE_VERIFICATION_ERROR(6002, "请求语音发送失败"),
    /**
     * 需要语音验证
     */
    AUTHENTICATE_NEED_VOICE_VERIFICATION(6003, "请输入语音验证码"),

    /**
     * 语音验证失败
     */
    AUTHENTICATE_VOICE_VERIFICATION(6004, "语音验证失败"),
    /**
     * 登陆失败
     */
    LOGIN_FAILED(7001, "登录失败"),
    /**
     * 退出登录失败
     */
    LOGOUT_FAILED(7002, "退出登录失败"),
    /**
     * 登陆失败，坐席数不足
     */
    LOGIN_FAILED_OVER_ONLINE_AGENT_LIMIT(7003, "登录失败，座席超过并发限制"),
    /**
     * 修改密码失败
     */
    UPDATE_PASSWORD_FAILED(8001, "更新密码失败"),
    /**
     * 预览外呼失败
     */
    UPDATE_PREVIEW_OUT_CALL_FAILED(8011, "预览外呼失败"),
    /**
     * 更新坐席状态失败
     */
    UPDATE_AGENT_STATUS_FAILED(8012, "更新座席状态失败"),
    /**
     * 获取坐席状态失败
     */
    GET_AGENT_STATUS_FAILED(8013, "获取坐席转台失败"),
    /**
     * 转移外呼失败
     */
    UPDATE_TRANSFER_CALL_FAILED(8014, "转移外呼失败");

    public int code;
    public String msg;

    ResultCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Mutates the shared enum constant itself, not a copy. For example, setting ERROR's code to 1
     * makes ERROR.code read 1 everywhere afterwards.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
