package com.lorvonix.app_crm.modules.main.homepage.network.response;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.app_crm.modules.main.homepage.network.model.MedalModel;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;

import java.util.List;

public class MedalResponse extends BaseResponse {
    /**
     * Null when the response has no "data" key.
     */
    @SerializedName("data")
    public List<MedalModel> data;
}
