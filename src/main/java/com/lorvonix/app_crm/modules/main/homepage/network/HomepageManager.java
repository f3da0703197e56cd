/*
 * Builds network calls for the home screen's data: unread counts, to-do counts, function buttons,
 * medals, global switches, menu permissions, popup events, the waterfall feed and clipboard-link
 * conversion. Each static method joins a base address from NetworkManager with a fixed path, gets
 * a HomepageService proxy from ServiceManager, and passes the full address along with, for most
 * calls, the current passport from LoginSession as a header. The methods only create the Call;
 * running it and handling the response are left to the caller. The passport is read when the Call
 * is built, so a Call carries whatever LoginSession returned at that moment.
 */
package com.lorvonix.app_crm.modules.main.homepage.network;

import com.solnorix.service.ReqGetAbsoluteUrl;
import com.solnorix.service.ResGetAbsoluteUrl;
import com.lorvonix.app_crm.modules.main.homepage.network.request.ArticleListRequest;
import com.lorvonix.app_crm.modules.main.homepage.network.request.ClipAppRequest;
import com.lorvonix.app_crm.modules.main.homepage.network.request.MineUnReadNumRequest;
import com.lorvonix.app_crm.modules.main.homepage.network.response.ArticleListResponse;
import com.lorvonix.app_crm.modules.main.homepage.network.response.ClipTransResponse;
import com.lorvonix.app_crm.modules.main.homepage.network.response.ConfigResponse;
import com.lorvonix.app_crm.modules.main.homepage.network.response.DialogInfoResponse;
import com.lorvonix.app_crm.modules.main.homepage.network.response.FuntionListResponse;
import com.lorvonix.app_crm.modules.main.homepage.network.response.HomeTodoCountResponse;
import com.lorvonix.app_crm.modules.main.homepage.network.response.HomepageResponse;
import com.lorvonix.app_crm.modules.main.homepage.network.response.MedalResponse;
import com.lorvonix.app_crm.modules.main.homepage.network.response.MenuPermissionResponse;
import com.lorvonix.app_crm.modules.main.homepage.network.response.MineUnReadNumResponse;
import com.lorvonix.app_crm.modules.main.homepage.network.response.UnReadInnerMailResponse;
import com.lorvonix.app_crm.modules.main.homepage.network.response.UpdateUnReadMsgResponse;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.ServiceManager;

import login.api.LoginSession;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import app.network.NetworkManager;

/**
 * Holds no state; every method is static and independent, so they can be called in any order.
 */
public class HomepageManager {

    public static Call<MineUnReadNumResponse> getMineUnReadNum(MineUnReadNumRequest request) {
        // Paths have no leading slash, so the base from NetworkManager must end with one for the
        // joined address to be valid. The request object is sent as a POST body.
        final String url = NetworkManager.getHomeUrl() + "ymmoa-home-app/portal/personalCenter/unread";
        return ServiceManager.getService(HomepageService.class).getMineUnReadNum(url, LoginSession.getPassport(), request);
    }

    public static Call<UnReadInnerMailResponse> getUnreadInnerMailCount() {
        final String url = NetworkManager.getHomeUrl() + "home-message-service/front/message/unreadInnerCount";
        // The literal 1 becomes the userType query parameter, so the final address ends in
        // unreadInnerCount?userType=1.
        return ServiceManager.getService(HomepageService.class).getUnreadInnerMailCount(url, LoginSession.getPassport(), 1);
    }

    public static Call<HomeTodoCountResponse> getHomeTodoCount() {
        final String url = NetworkManager.getHomeUrl() + "ymmoa-home-app/portal/home/todo/count";
        return ServiceManager.getService(HomepageService.class).getHomeTodoCountRequest(url, LoginSession.getPassport());
    }

    public static Call<FuntionListResponse> initFunctionPage() {
        // terminal=2 is fixed inside the address rather than passed as a Query parameter.
        final String url = NetworkManager.getHomeUrl() + "ymmoa-home-app/button?terminal=2";
        return ServiceManager.getService(HomepageService.class).getFunctipnList(url, LoginSession.getPassport());
    }


    public static Call<MedalResponse> getMedal() {
        final String url = NetworkManager.getHomeUrl() + "ymmoa-home-app/portal/medals";
        return ServiceManager.getService(HomepageService.class).getMedalRequest(url, LoginSession.getPassport());
    }


    public static Call<ConfigResponse> getGlobalConfig(){
        final String url = NetworkManager.getHomeUrl() + "ymmoa-home-app/portal/appVersionSwitch";
        return ServiceManager.getService(HomepageService.class).getGloableConfig(url, LoginSession.getPassport());
    }

    public static Call<MenuPermissionResponse> getMenuPermission(){
        // Unlike the other calls, this one goes to the base from getPmUrl, with its whole query
        // string fixed in the address.
        final String url = NetworkManager.getPmUrl() + "perm/exportV2/queryMenuTree?category=MmjApp&flag=0";
        return ServiceManager.getService(HomepageService.class).getMenuPermission(url, LoginSession.getPassport());
    }

    public static Call<DialogInfoResponse> getDialogInfo(String version){
        // version is appended as given, with no URL encoding, so it must already be safe in a
        // query string; for version 5.1.0 the address ends in event?terminal=1&version=5.1.0.
        final String url = NetworkManager.getHomeUrl() + "home-message-service/event?terminal=1&version=" + version;
        return ServiceManager.getService(HomepageService.class).getDialogInfo(url, LoginSession.getPassport());
    }

    public static Call<UpdateUnReadMsgResponse> getToDoListUnReadNum(){
        final String url = NetworkManager.getHomeUrl() + "ymmoa-home-app/portal/home/total";
        return ServiceManager.getService(HomepageService.class).getToDoListUnReadNum(url, LoginSession.getPassport());
    }

    public static Call<HomepageResponse> initHomepage() {
        final String url = NetworkManager.getHomeUrl() + "ymmoa-home-app/portal/waterfall/home";
        return ServiceManager.getService(HomepageService.class).initHomepage(url, LoginSession.getPassport());
    }

    public static Call<ArticleListResponse> getWaterFallListData(int page, int pageSize, int type) {
        final String url = NetworkManager.getHomeUrl() + "ymmoa-home-app/portal/waterfall";
        // The three arguments are wrapped into an ArticleListRequest and sent as a POST body
        // rather than as query parameters.
        return ServiceManager.getService(HomepageService.class).getWaterFallListData(url, LoginSession.getPassport(), new ArticleListRequest(page, pageSize, type));
    }

    public static Call<ClipTransResponse> getAppUrl(String clip_content) {
        // This call sends no passport header; the clipboard text travels inside a ClipAppRequest
        // body.
        String url = NetworkManager.getHomeUrl() + "mbj-front-api/utils/pc2app";
        return ServiceManager.getService(HomepageService.class).getAppUrl(url, new ClipAppRequest(clip_content));
    }

    /**
     * ServiceManager turns this interface into a proxy. Each method takes its address through Url,
     * so Retrofit uses that full address instead of any base URL. Every authenticated call uses
     * the same passport header name.
     */
    public interface HomepageService {

        @GET
        Call<UpdateUnReadMsgResponse> getToDoListUnReadNum(@Url String url, @Header("passport") String passport);

        @POST
        Call<MineUnReadNumResponse> getMineUnReadNum(@Url String url, @Header("passport") String passport, @Body MineUnReadNumRequest request);

        @GET
        Call<MedalResponse> getMedalRequest(@Url String url, @Header("passport") String passport);

        @GET
        Call<UnReadInnerMailResponse> getUnreadInnerMailCount(@Url String url, @Header("passport") String passport, @Query("userType") int userType);

        @GET
        Call<HomeTodoCountResponse> getHomeTodoCountRequest(@Url String url, @Header("passport") String passport);

        @GET
        Call<FuntionListResponse> getFunctipnList(@Url String url, @Header("passport") String passport);


        @GET
        Call<ConfigResponse> getGloableConfig(@Url String url, @Header("passport") String passport);

        @GET
        Call<DialogInfoResponse> getDialogInfo(@Url String url, @Header("passport") String passport);

        @GET
        Call<HomepageResponse> initHomepage(@Url String url, @Header("passport") String passport);

        @POST
        Call<ArticleListResponse> getWaterFallListData(@Url String url,
                                                       @Header("passport") String passport,
                                                       @Body ArticleListRequest request);

        @GET
        Call<MenuPermissionResponse> getMenuPermission(@Url String url, @Header("passport") String passport);

        @POST
        Call<ClipTransResponse> getAppUrl(@Url String url, @Body ClipAppRequest request);
        /**
         * Posts a ReqGetAbsoluteUrl body to the given address without a passport header.
         */
        @POST
        Call<ResGetAbsoluteUrl> getAbsoluteUrl(@Url String url, @Body ReqGetAbsoluteUrl req);



    }
}
