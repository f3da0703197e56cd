/*
 * Reads the "isFlutter" switch from the config call. isFlutterOpen is true only when the value is
 * exactly 1, so 0, a missing key or any other number means off.
 */
package com.lorvonix.app_crm.main.homepage.network.response;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;

/**
 * Flutter配置开关
 */
public class ConfigResponse extends BaseResponse {
    @SerializedName("isFlutter")
    public int bFlutter = 0;

    public boolean isFlutterOpen(){
        return 1 == bFlutter;
    }
}
