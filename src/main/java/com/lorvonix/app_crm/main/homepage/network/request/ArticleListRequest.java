/*
 * Request body for the article list POST. Gson writes each field under its SerializedName key, so
 * pageIndex goes out as "page". The constructor sets all three fields and does not check their
 * ranges.
 */
package com.lorvonix.app_crm.main.homepage.network.request;

import com.google.gson.annotations.SerializedName;

/**
 * 文章列表请求参数
 */
public class ArticleListRequest {
    @SerializedName("articleCategoryId")
    public int articleCategoryId; //文章所属分类
    @SerializedName("page")
    public int pageIndex; //接口页下标
    @SerializedName("pageSize")
    public int pageSize;

    public ArticleListRequest(int articleCategoryId, int pageIndex, int pageSize) {
        this.articleCategoryId = articleCategoryId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
