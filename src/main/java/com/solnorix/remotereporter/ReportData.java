/*
 * Holds the details of one reported request as a serializable record. The constructor sets only
 * api and fr, and callers fill the other public fields afterwards. toString renders the record for
 * logging, and a static helper turns the negative failure codes into bilingual messages.
 */
package com.solnorix.remotereporter;

import java.io.Serializable;

public class ReportData implements Serializable {

    /**
     * These codes are negative, so they cannot collide with real HTTP status codes.
     */
    public static final int H_CODE_COMMON = -1;
    public static final int H_CODE_NONE_NETWORK = -2;
    public static final int H_CODE_CONNECT_TIMEOUT_EXCEPTION = -3;
    public static final int H_CODE_CONNECT_HOST_EXCEPTION = -4;
    public static final int H_CODE_UNKNOWN_HOST_EXCEPTION = -5;

    public static final String ERROR_MSG_COMMON = "未知(common error)";
    public static final String ERROR_MSG_NONE_NETWORK = "无网络(none network)";
    public static final String ERROR_MSG_CONNECT_TIMEOUT_EXCEPTION = "连接超时(connect timeout)";
    public static final String ERROR_MSG_CONNECT_HOST_EXCEPTION = "连接服务器异常(connect host exception)";
    public static final String ERROR_MSG_UNKNOWN_HOST_EXCEPTION = "DNS错误(Unknown host)";

    public String fr, url, api;

    /**
     * The default of -1 equals H_CODE_COMMON, so an unset status maps to the common error message.
     */
    public int httpStatusCode = -1;

    public String errorCode = "0";
    public String errorMsg = "";

    public String param;
    public String response;
    public boolean succeed;
    public double lat, lng;
    public long time;
    public Throwable throwable;
    public String uuid;

    public ReportData(String api, String fr) {
        this.api = api;
        this.fr = fr;
    }

    @Override
    public String toString() {
        // The output is labelled HttpReportData and leaves out response and succeed.
        return "HttpReportData{" +
                "url='" + url + '\'' +
                ", api='" + api + '\'' +
                ", fr='" + fr + '\'' +
                ", param='" + param + '\'' +
                ", httpStatusCode=" + httpStatusCode +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", time=" + time +
                ", throwable=" + throwable +
                ", uuid='" + uuid + '\'' +
                '}';
    }

    /**
     * Maps a failure code to its message. For example, -3 gives the connect-timeout text. Any
     * unlisted code, such as 404, falls to the common message, so the result is never empty.
     */
    public static String getErrorMsgFromCode(int hCode) {
        String errorMsg = "";
        switch (hCode) {
            case H_CODE_UNKNOWN_HOST_EXCEPTION:
                errorMsg = ERROR_MSG_UNKNOWN_HOST_EXCEPTION;
                break;
            case H_CODE_CONNECT_HOST_EXCEPTION:
                errorMsg = ERROR_MSG_CONNECT_HOST_EXCEPTION;
                break;
            case H_CODE_CONNECT_TIMEOUT_EXCEPTION:
                errorMsg = ERROR_MSG_CONNECT_TIMEOUT_EXCEPTION;
                break;
            case H_CODE_NONE_NETWORK:
                errorMsg = ERROR_MSG_NONE_NETWORK;
                break;
            case H_CODE_COMMON:
            default:
                errorMsg = ERROR_MSG_COMMON;
                break;
        }
        return errorMsg;
    }
}
