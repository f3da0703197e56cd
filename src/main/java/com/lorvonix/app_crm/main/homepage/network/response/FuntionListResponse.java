/*
 * Response of the function page call, holding the list of FunctionItem entries under data
 * alongside BaseResponse's own fields.
 */
package com.lorvonix.app_crm.main.homepage.network.response;

import com.lorvonix.lib.commonbusiness.network.BaseResponse;

import java.util.List;

import function.FunctionItem;

/**
 * 功能Tab的数据返回
 */
public class FuntionListResponse extends BaseResponse {
    public List<FunctionItem> data;
}
