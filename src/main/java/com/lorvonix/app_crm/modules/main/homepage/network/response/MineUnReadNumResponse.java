package com.lorvonix.app_crm.modules.main.homepage.network.response;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;

/**
 * Unread state of the personal centre: bottomBar 1 puts a red dot on the "mine" tab.
 */
public class MineUnReadNumResponse extends BaseResponse {
    @SerializedName("bottomBar")
    public int bottomBar;
}
