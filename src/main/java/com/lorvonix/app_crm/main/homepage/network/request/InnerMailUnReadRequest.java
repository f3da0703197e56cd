/*
 * Request parameters for the unread in-site mail count, with userType set to 1 by default.
 */
package com.lorvonix.app_crm.main.homepage.network.request;

import com.google.gson.annotations.SerializedName;

/**
 * 未读站内信请求参数
 */
public class InnerMailUnReadRequest {

    @SerializedName("userType")
    public int userType = 1; //用户类型
}
