package com.lorvonix.app_crm.modules.main.homepage.network.response;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;

public class HomeTodoCountResponse extends BaseResponse {
    /**
     * Stays 0 when "homeTodoCount" is missing.
     */
    @SerializedName("homeTodoCount")
    public int  homeTodoCount;
}
