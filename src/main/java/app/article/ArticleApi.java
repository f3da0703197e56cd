/*
 * Builds the two article requests. Each method adds a fixed path to NetworkManager.getHomeUrl(),
 * gets an ArticleService implementation from ServiceManager and sends the session passport as a
 * header. The full URL goes in the @Url parameter, so the request goes to that string and not to a
 * path on the annotation. Results come back typed as ArticleCategoryResponse or
 * ArticleListResponse2.
 */
package app.article;

import login3.SessionManager;
import network.NetworkManager;

import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.ServiceManager;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class ArticleApi {
    public static Call<ArticleCategoryResponse> getArticleCategories() {
        // The path has no leading slash, so the home URL must end with '/' for the two parts to
        // join correctly.
        String home = NetworkManager.getHomeUrl() + "ymmoa-home-app/article/category/0";
        return ServiceManager.getService(ArticleService.class)
                .getCategories(home, SessionManager.getPassport());
    }

    /**
     * Every list request sends the fixed values type=0, terminal=1 and actionId=3; page and
     * pageSize pass through unchanged as the page and pagesize query keys.
     */
    public static Call<ArticleListResponse2> getArticles(int categoryId, String title, int page, int pageSize) {
        return ServiceManager.getService(ArticleService.class)
                .getArticles(NetworkManager.getHomeUrl() + "ymmoa-home-app/portal/articles", SessionManager.getPassport(),
                        categoryId, title, page, pageSize, 0, 1, 3);
    }

    /**
     * Each method maps its parameters to a passport request header and named query keys; Retrofit
     * leaves a null title out of the query.
     */
    public interface ArticleService {
        @GET
        Call<ArticleCategoryResponse> getCategories(@Url String url,
                                                    @Header("passport") String passport);

        @GET
        Call<ArticleListResponse2> getArticles(@Url String url,
                                               @Header("passport") String passport,
                                               @Query("categoryId") int category,
                                               @Query("title") String title,
                                               @Query("page") int page,
                                               @Query("pagesize") int pageSize,
                                               @Query("type") int type,
                                               @Query("terminal") int terminal,
                                               @Query("actionId") int actionId);

        /**
         * Takes the same query set as getArticles, minus the actionId key.
         */
        @GET
        Call<ArticleListResponse2> getArticlesWithoutAction(@Url String url,
                                                            @Header("passport") String passport,
                                                            @Query("categoryId") int category,
                                                            @Query("title") String title,
                                                            @Query("page") int page,
                                                            @Query("pagesize") int pageSize,
                                                            @Query("type") int type,
                                                            @Query("terminal") int terminal);
    }
}
