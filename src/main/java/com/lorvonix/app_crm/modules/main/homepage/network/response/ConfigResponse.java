package com.lorvonix.app_crm.modules.main.homepage.network.response;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;

public class ConfigResponse extends BaseResponse {

    @SerializedName("isFlutter")
    public int bFlutter = 0;

    /**
     * Only exactly 1 counts as open. An absent key leaves 0, which gives false.
     */
    public boolean isFlutterOpen() {
        return bFlutter == 1 ? true : false;
    }

}
