package com.lorvonix.app_crm.modules.main.homepage.network.response;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.app_crm.modules.main.homepage.network.model.Menu;

import java.util.List;

/**
 * Declares its own code and message instead of extending BaseResponse. The tab list comes from
 * "data".
 */
public class MenuPermissionResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<Menu> mTabs;
}
