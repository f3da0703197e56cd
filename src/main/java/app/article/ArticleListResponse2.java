/*
 * Gson fills articles and total from the matching JSON keys; a missing total stays 0 and missing
 * articles stay null.
 */
package app.article;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;

import app.article2.Article;

import java.util.List;

public class ArticleListResponse2 extends BaseResponse {
    @SerializedName("articles")
    public List<Article> articles;
    @SerializedName("total")
    public int total;
}
