/*
 * Issues the home screen's network calls. Each fetch or upload method builds a full URL from a
 * host plus a fixed path; the host is either NetworkManager's home URL or the configured boss
 * host. It reads the passport from LoginSession, creates the call through HomeApiService and
 * queues it with the inherited enqueueCall. Because every URL is passed with @Url, the service
 * methods declare no paths, and the same method shape can target different hosts. The passport is
 * read at each call, so every request uses the session that is current at that moment.
 */
package app.home;

import com.lorvonix.app_crm.modules.main.usercenter.UserInfo;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.ServiceManager;

import app.network.NetworkManager;
import login.api.LoginSession;
import net.melsatia.BizResponse;
import net.melsatia.BizResponseCallback;
import network.call.CallManager;
import common.url.EnvManager;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public class HomeApi extends CallManager {
    /**
     * Read from the current app config on every call, so a config change affects later requests.
     */
    private String getBossHost() {
        return EnvManager.getInstance().getCurrentEnv().bossHost;
    }

    /**
     * Static, so other classes can get the service without a HomeApi instance.
     */
    public static HomeApiService getInboxApi() {
        return ServiceManager.getService(HomeApiService.class);
    }

    public void fetchReadStatus(Callback<ReadStatusResponse> callback) {
        String url = NetworkManager.getHomeUrl() + "ymmoa-home-app/blessing/received/isRead";
        enqueueCall(getInboxApi().getReadStatus(LoginSession.getPassport(), url), callback);
    }

    /**
     * Unlike the home-URL calls, both count requests use the boss host and a BizResponseCallback,
     * because their service methods return data wrapped in BizResponse.
     */
    public void fetchSuggestCount(BizResponseCallback<TotalRecords> callback) {
        String passport = LoginSession.getPassport();
        enqueueCall(getInboxApi().getSuggestCount(passport, getBossHost() + "/operate-suggestion-app/ceosuggestion/getMyNewSuggestCount"), callback);
    }

    public void fetchFinanceCount(BizResponseCallback<CountData> callback) {
        String passport = LoginSession.getPassport();
        enqueueCall(getInboxApi().getFinanceCount(passport, getBossHost() + "/ymmoa-finance-app/user/count"), callback);
    }

    public void fetchUnreadCount(Callback<UnreadCountResponse> callback) {
        String url = NetworkManager.getHomeUrl() + "ymmoa-bbs-app/message/about/unreadCount";
        // getUnreadCount takes the URL first and the passport second, unlike the other service
        // methods.
        enqueueCall(getInboxApi().getUnreadCount(url, LoginSession.getPassport()), callback);
    }

    public void fetchUserInfo(Callback<UserInfo> callback) {
        String url = NetworkManager.getHomeUrl() + "ymmoa-home-app/portal/head";
        enqueueCall(getInboxApi().getUserInfo(LoginSession.getPassport(), url), callback);
    }

    /**
     * Multipart upload; uploadImageJson posts to the same path with a JSON body instead.
     */
    public void uploadImage(MultipartBody.Part file, Callback<ImageUploadResponse> callback) {
        String url = NetworkManager.getHomeUrl() + "ymmoa-home-app/file/ossUpload";
        enqueueCall(getInboxApi().uploadFile(LoginSession.getPassport(), url, file), callback);
    }

    public void uploadImageJson(HeaderRequest file, Callback<ImageUploadResponse> callback) {
        String url = NetworkManager.getHomeUrl() + "ymmoa-home-app/file/ossUpload";
        enqueueCall(getInboxApi().postImage(LoginSession.getPassport(), url, file), callback);
    }

    /**
     * Posts to the same path that fetchUserInfo reads with GET.
     */
    public void updateUserHead(UserInfoUpdateParam param, Callback<BaseResponse> callback) {
        String url = NetworkManager.getHomeUrl() + "ymmoa-home-app/portal/head";
        enqueueCall(getInboxApi().postUserHead(LoginSession.getPassport(), url, param), callback);
    }

    /**
     * Every method takes the passport as a header and a full URL, so no path is taken from the
     * base URL.
     */
    public interface HomeApiService {
        @GET
        Call<UserInfo> getUserInfo(@Header("passport") String passport, @Url String url);

        @Multipart
        @POST
        Call<ImageUploadResponse> uploadFile(@Header("passport") String passport, @Url String url, @Part MultipartBody.Part file);

        @POST
        Call<ImageUploadResponse> postImage(@Header("passport") String passport, @Url String url, @Body HeaderRequest file);

        @POST
        Call<BaseResponse> postUserHead(@Header("passport") String passport, @Url String url, @Body UserInfoUpdateParam param);

        @GET
        Call<UnreadCountResponse> getUnreadCount(@Url String url, @Header("passport") String passport);

        @GET
        Call<ReadStatusResponse> getReadStatus(@Header("passport") String passport, @Url String url);

        @GET
        Call<BizResponse<TotalRecords>> getSuggestCount(@Header("passport") String passport, @Url String url);

        @GET
        Call<BizResponse<CountData>> getFinanceCount(@Header("passport") String passport, @Url String url);
    }
}
