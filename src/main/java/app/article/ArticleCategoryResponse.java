/*
 * Gson maps the JSON key category onto the categories list; if the key is absent the field stays
 * null.
 */
package app.article;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.app_crm.modules.search.model.ArticleCategory;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;

import java.util.ArrayList;

public class ArticleCategoryResponse extends BaseResponse {
    @SerializedName("category")
    public ArrayList<ArticleCategory> categories;
}
