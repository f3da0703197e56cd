/*
 * Response of getToDoListUnReadNum, carrying function list entries and the new workflow count. The
 * count stays 0 when its key is absent.
 */
package com.lorvonix.app_crm.main.homepage.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import function.FunctionItem;

public class UpdateUnReadMsgResponse {
    @SerializedName("functionList")
    public List<FunctionItem> functionList;

    @SerializedName("oaWorkFlowTotals")
    public int oaWorkFlowTotals;//新代办流程数量

}
