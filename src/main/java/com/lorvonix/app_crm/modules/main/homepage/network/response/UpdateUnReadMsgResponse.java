package com.lorvonix.app_crm.modules.main.homepage.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import function.FunctionItem;

/**
 * Does not extend BaseResponse. The count defaults to 0 when absent.
 */
public class UpdateUnReadMsgResponse {
    @SerializedName("oaWorkFlowTotals")
    public int oaWorkFlowTotals;
    @SerializedName("functionList")
    public List<FunctionItem> functionList;
}
