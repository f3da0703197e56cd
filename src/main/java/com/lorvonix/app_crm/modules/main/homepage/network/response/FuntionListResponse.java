package com.lorvonix.app_crm.modules.main.homepage.network.response;

import com.lorvonix.lib.commonbusiness.network.BaseResponse;

import java.util.List;

import function.FunctionItem;

public class FuntionListResponse extends BaseResponse {
    /**
     * Bound from "data" by field name, with no annotation.
     */
    public List<FunctionItem> data;
}
