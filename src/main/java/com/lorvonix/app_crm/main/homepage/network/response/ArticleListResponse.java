/*
 * One page of the article list response, on top of the fields BaseResponse carries. total stays 0
 * and articles stays null when the JSON lacks those keys.
 */
package com.lorvonix.app_crm.main.homepage.network.response;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.app_crm.main.homepage.modle.ArticleItem;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;

import java.util.List;

public class ArticleListResponse extends BaseResponse {
    @SerializedName("total")
    public int total = 0;
    @SerializedName("articles")
    public List<ArticleItem> articles;
}
