package com.lorvonix.app_crm.modules.main.homepage.network.request;

import com.google.gson.annotations.SerializedName;

/**
 * POST body for the waterfall list. pageIndex goes out under the JSON key "page".
 */
public class ArticleListRequest {
    @SerializedName("articleCategoryId")
    public int articleCategoryId;
    @SerializedName("page")
    public int pageIndex;
    @SerializedName("pageSize")
    public int pageSize;

    public ArticleListRequest(int articleCategoryId, int pageIndex, int pageSize) {
        this.articleCategoryId = articleCategoryId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
