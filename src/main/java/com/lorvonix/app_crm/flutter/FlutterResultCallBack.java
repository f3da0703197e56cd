package com.lorvonix.app_crm.flutter;

import java.util.Map;

/**
 * @desc flutter return native方法call back
 */
public interface FlutterResultCallBack {

    /**
     * Receives the reply map for Flutter; FlutterAPI.resultCallBack never passes a null map.
     */
    void onResult(Map<String, Object> resultMap);
}
