/*
 * Permission menu response with its own code and message fields instead of BaseResponse's. The
 * JSON "data" array lands in mTabs as Menu entries.
 */
package com.lorvonix.app_crm.main.homepage.network.response;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.app_crm.main.homepage.network.model.Menu;

import java.util.List;

/**
 * mob权限返回
 */
public class MenuPermissionResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<Menu> mTabs;
}
