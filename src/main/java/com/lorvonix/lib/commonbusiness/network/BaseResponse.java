/*
 * Gson fills the three fields from the JSON keys result, errorMsg and ext. isSuccess compares
 * result with 1, and getErrorCode returns that same number, so a successful response reports code
 * 1.
 */
package com.lorvonix.lib.commonbusiness.network;

import com.google.gson.annotations.SerializedName;

/** The common body of the server's answers: result 1 is success, else errorMsg says why. */
public class BaseResponse implements IResponse {
    public static final int RESULT_SUCCESS = 1;

    @SerializedName("result")
    public int result;
    @SerializedName("errorMsg")
    public String errorMsg;
    @SerializedName("ext")
    public Ext ext;

    public int getResult() {
        return result;
    }

    @Override
    public boolean isSuccess() {
        return result == RESULT_SUCCESS;
    }

    @Override
    public int getErrorCode() {
        return result;
    }

    @Override
    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public Ext getExt() {
        return ext;
    }
}
