package com.lorvonix.lib.commonbusiness.ymmbase.restful.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/** A server answer read as plain JSON: result code, message and whatever data came. */
public class JsonResult implements IGsonBean {
    @SerializedName("result")
    public int result;
    @SerializedName("errorMsg")
    public String errorMsg;
    @SerializedName("data")
    public JsonElement data;

    public boolean isSuccess() {
        return result == 1;
    }
}
