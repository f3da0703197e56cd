package com.lorvonix.app_crm.flutter;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer FlutterAPI sends back over the method channel: a code from {@link ResponseCode}, a
 * reason for failures and the data, turned into a map ("code", "reason", "data") for the channel.
 */
public class BaseResponse {

    public int code = ResponseCode.SUCCESS;
    public String reason;
    public Object data;

    public BaseResponse setCode(int code) {
        this.code = code;
        return this;
    }

    public BaseResponse setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public BaseResponse addData(Object data) {
        this.data = data;
        return this;
    }

    public Map<String, Object> convertToMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        if (reason != null) {
            map.put("reason", reason);
        }
        if (data != null) {
            map.put("data", data);
        }
        return map;
    }
}
