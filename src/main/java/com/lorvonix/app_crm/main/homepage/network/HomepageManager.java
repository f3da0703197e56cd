/*
 * Builds the home page network calls. Each static method joins a base URL from HostConfig with a
 * fixed path, gets HomepageService from ServiceManager, and sends the current passport from
 * LoginManager2 as the "passport" header. The methods return the Call without starting it, so
 * running it and reading the typed response is left to the caller. Every method except
 * getMenuPermission uses HostConfig.getBaseUrl; that one uses the permission base URL.
 */
package com.lorvonix.app_crm.main.homepage.network;

import com.lorvonix.app_crm.login.LoginManager2;
import com.lorvonix.app_crm.main.homepage.network.request.ArticleListRequest;
import com.lorvonix.app_crm.main.homepage.network.response.ArticleListResponse;
import com.lorvonix.app_crm.main.homepage.network.response.ConfigResponse;
import com.lorvonix.app_crm.main.homepage.network.response.DialogInfoResponse;
import com.lorvonix.app_crm.main.homepage.network.response.FuntionListResponse;
import com.lorvonix.app_crm.main.homepage.network.response.HomepageResponse;
import com.lorvonix.app_crm.main.homepage.network.response.MenuPermissionResponse;
import com.lorvonix.app_crm.main.homepage.network.response.UnReadInnerMailResponse;
import com.lorvonix.app_crm.main.homepage.network.response.UpdateUnReadMsgResponse;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.ServiceManager;

import config.HostConfig;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class HomepageManager {

    public static Call<UnReadInnerMailResponse> getUnreadInnerMailCount() {
        String url = HostConfig.getBaseUrl() + "home-message-service/front/message/unreadInnerCount";
        // The unread count is requested with userType 1, which goes out as a query parameter
        // instead of being written into the URL string.
        return ServiceManager.getService(HomepageService.class).getUnreadInnerMailCount(url, LoginManager2.getPassport(),1);
    }

    public static Call<MenuPermissionResponse> getMenuPermission() {
        // The fixed query parameters are written into the URL itself here, so the service method
        // takes only the URL and the passport.
        String url = HostConfig.getPermissionBaseUrl() + "perm/exportV2/queryMenuTree?category=MmjApp&flag=0";
        return ServiceManager.getService(HomepageService.class).getMenuPermission(url, LoginManager2.getPassport());
    }

    /**
     * Fetches the whole home page payload in one request and parses it into HomepageResponse.
     */
    public static Call<HomepageResponse> initHomepage(){
        String url = HostConfig.getBaseUrl() + "ymmoa-home-app/portal/waterfall/home";
        return ServiceManager.getService(HomepageService.class).initHomepage(url, LoginManager2.getPassport());
    }


    /**
     * 获取代办数据未读数量
     */
    public static Call<UpdateUnReadMsgResponse> getToDoListUnReadNum() {
        String url = HostConfig.getBaseUrl() + "ymmoa-home-app/portal/home/total";
        return ServiceManager.getService(HomepageService.class).getToDoListUnReadNum(url, LoginManager2.getPassport());
    }

    /**
     * 获取文章列表数据
     *
     * @param categoryId 文章所属分类
     * @param page       页下标
     * @param pageSize   每页文章数量
     */
    public static Call<ArticleListResponse> getWaterFallListData(int categoryId, int page, int pageSize) {
        String url = HostConfig.getBaseUrl() + "ymmoa-home-app/portal/waterfall";
        // The only POST here: categoryId, page and pageSize go in a JSON body as an
        // ArticleListRequest. For example, getWaterFallListData(3, 1, 20) sends articleCategoryId
        // 3, page 1 and pageSize 20.
        return ServiceManager.getService(HomepageService.class).getWaterFallListData(url, LoginManager2.getPassport(), new ArticleListRequest(categoryId, page, pageSize));
    }

    /**
     * 首页弹窗
     */
    public static Call<DialogInfoResponse> getDialogInfo() {
        String url = HostConfig.getBaseUrl() + "home-message-service/event?terminal=1";
        return ServiceManager.getService(HomepageService.class).getDialogInfo(url, LoginManager2.getPassport());
    }

    /**
     * 返回功能页数据
     */
    public static Call<FuntionListResponse> initFunctionPage() {
        String url = HostConfig.getBaseUrl() + "ymmoa-home-app/button?terminal=2";
        return ServiceManager.getService(HomepageService.class).getFunctipnList(url, LoginManager2.getPassport());
    }

    /**
     * Flutter配置开关
     */
    public static Call<ConfigResponse> getGlobalConfig() {
        // The returned ConfigResponse reports the switch through isFlutterOpen.
        String url = HostConfig.getBaseUrl() + "ymmoa-home-app/portal/config";
        return ServiceManager.getService(HomepageService.class).getGloableConfig(url, LoginManager2.getPassport());
    }

    public interface HomepageService {
        //我的 -> 消息总数
        @GET
        Call<UnReadInnerMailResponse> getUnreadInnerMailCount(@Url String url, @Header("passport") String passport, @Query("userType") int userType);

        //设置页权限
        @GET
        Call<MenuPermissionResponse> getMenuPermission(@Url String url, @Header("passport") String passport);

        /**
         * 获取代办未读数量数据
         */
        @GET
        Call<UpdateUnReadMsgResponse> getToDoListUnReadNum(@Url String url, @Header("passport") String token);


        /**
         * 获取文章列表数据
         */
        @POST
        Call<ArticleListResponse> getWaterFallListData(@Url String url, @Header("passport") String token, @Body ArticleListRequest request);


        /**
         * 获取首页弹窗数据
         */
        @GET
        Call<DialogInfoResponse> getDialogInfo(@Url String url, @Header("passport") String token);

        /**
         * 获取功能页数据
         */
        @GET
        Call<FuntionListResponse> getFunctipnList(@Url String url, @Header("passport") String token);

        /**
         * Flutter配置开关
         */
        @GET
        Call<ConfigResponse> getGloableConfig(@Url String url, @Header("passport") String token);


        /**
        * 一次性( 聚合)接口
        * */
        @GET
        Call<HomepageResponse> initHomepage(@Url String url, @Header("passport") String token);
    }
}
