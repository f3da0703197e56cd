package com.lorvonix.app_crm.modules.main.homepage.network.response;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;

import java.util.List;

import app.homepage.model.ForumPost;

public class ArticleListResponse extends BaseResponse {
    @SerializedName("total")
    public int total = 0;

    @SerializedName("articles")
    public List<ForumPost> articles;
}
