package com.lorvonix.app_crm.modules.main.homepage.network.response;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;

public class ClipTransResponse extends BaseResponse {
    @SerializedName("data")
    public ClipAppModel data;

    /**
     * Holds the converted link. data is null if the response lacks "data".
     */
    public class ClipAppModel {
        @SerializedName("appUrl")
        public String appUrl;
    }
}
