package com.solnorix.http2.content.bean;

import java.util.Map;

/**
 * What is reported about one API call: which API and host, where the user was, the parameters,
 * the answer or the failure, and how long it took (ms).
 */
public class ReportInfo {
    public String api;
    public String fr;
    public String url;
    public String uuid;
    public String startTime;
    public double lat;
    public double lng;
    public Map<String, String> param;
    public String response;
    public int httpStatusCode = -1;
    public String errorCode = "0";
    public String errorMsg = "";
    public boolean succeed;
    public Throwable throwable;
    public long time;
}
