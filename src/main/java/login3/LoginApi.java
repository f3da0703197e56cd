/*
 * Sends the sign-on calls for captchas, login, passport exchange, logout, ping and passport
 * verification. Each method builds the full address from the current environment's ssoHost plus a
 * path, gets a call from the LoginService interface, and hands it with the caller's callback to
 * the inherited enqueueCall. Bodies come from CaptchaRequest, LoginRequest and LogoutRequest; the
 * stored passport and last login id come from SessionManager.
 */
package login3;

import android.net.Uri;
import android.text.TextUtils;

import network.call.CallManager;
import app.network.ActivityBizCallback;
import net.melsatia.BizResponse;

import com.lorvonix.app_crm.modules.login.LoginRet;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.ServiceManager;

import common.url.EnvManager;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class LoginApi extends CallManager {

    public static LoginService getApiService() {
        // Fetched from ServiceManager on each call, not cached in this class.
        return ServiceManager.getService(LoginService.class);
    }

    private String getSsoHost() {
        // Read on every request, so a change of the current environment applies to the next call.
        return EnvManager.getInstance().getCurrentEnv().ssoHost;
    }

    @Deprecated
    public void requestCaptcha(String username, ActivityBizCallback<CaptchaResult> callback) {
        enqueueCall(getApiService().postCaptcha(getSsoHost() + "/sso/captcha", new CaptchaRequest(username)),
                callback);
    }

    public void requestSmsCaptcha(String telephone, ActivityBizCallback<CaptchaResult> callback) {
        // The empty username leaves CaptchaRequest.username null, so the body carries only
        // telephone.
        enqueueCall(getApiService().postCaptcha(getSsoHost() + "/sso/smsCaptcha", new CaptchaRequest("", telephone)),
                callback);
    }

    public void requestCaptchaForUser(String username, String telephone, ActivityBizCallback<CaptchaResult> callback) {
        enqueueCall(getApiService().postCaptcha(getSsoHost() + "/sso/captcha", new CaptchaRequest(username, telephone)),
                callback);
    }

    public void requestVoiceCaptcha(String username, String telephone, ActivityBizCallback<CaptchaResult> callback) {
        // The voice captcha goes by GET with username and telephone as query parameters, not as a
        // JSON body.
        enqueueCall(getApiService().getVoiceCaptcha(getSsoHost() + "/sso/voice",
                username, telephone), callback);
    }

    public void requestSmsVoiceCaptcha(String telephone, ActivityBizCallback<CaptchaResult> callback) {
        enqueueCall(getApiService().getSmsCaptcha(getSsoHost() + "/sso/smsVoice", telephone),
                callback);
    }

    /**
     * login, smsLogin and exchangePassport share postLogin and differ only in path; the
     * LoginRequest factory the caller used decides which fields are set.
     */
    public void login(LoginRequest request, ActivityBizCallback<LoginRet> callback) {
        enqueueCall(getApiService().postLogin(getSsoHost() + "/sso/login", request), callback);
    }

    public void smsLogin(LoginRequest request, ActivityBizCallback<LoginRet> callback) {
        enqueueCall(getApiService().postLogin(getSsoHost() + "/sso/smslogin", request), callback);
    }

    public void exchangePassport(LoginRequest request, ActivityBizCallback<LoginRet> callback) {
        enqueueCall(getApiService().postLogin(getSsoHost() + "/sso/exchange", request), callback);
    }

    public void logout(ActivityBizCallback<Object> callback) {
        // The body takes the passport stored in SessionManager at call time.
        enqueueCall(getApiService().postLogout(getSsoHost() + "/sso/logout", LogoutRequest.fromStoredPassport()),
                callback);
    }


    public void ping(ActivityBizCallback<PingResult> callback,String username) {
        // An empty username falls back to the last login id; if that is null too, an empty value
        // is sent. Uri.encode escapes it, so "a b" becomes "a%20b", and getDeviceId may create and
        // store a device id.
        if(TextUtils.isEmpty(username)){
            username=SessionManager.getLastLoginId();
        }
        enqueueCall(getApiService().ping(getSsoHost() +
                        "/sso/ping?device=" + LoginRequest.getDeviceId() + "&username=" + Uri.encode(username == null ? "" : username) + "&channel=" + "android"),
                callback);
    }

    public void verifyPassport(ActivityBizCallback<VerifyResult> callback) {
        // The stored passport goes as the passport query parameter; Retrofit leaves out a query
        // parameter whose value is null.
        enqueueCall(getApiService().verifySession(getSsoHost() + "/sso/verify", SessionManager.getPassport()),
                callback);
    }

    public interface LoginService {
        @Headers({"Set-Cookie:0", "With-Auth:0"})
        @POST
        Call<BizResponse<CaptchaResult>> postCaptcha(@Url String url, @Body CaptchaRequest request);

        @Headers({"Set-Cookie:0", "With-Auth:0"})
        @GET
        Call<BizResponse<CaptchaResult>> getVoiceCaptcha(@Url String url, @Query("username") String username,
                                                       @Query("telephone") String telephone);

        @Headers({"Set-Cookie:0", "With-Auth:0"})
        @POST
        Call<BizResponse<LoginRet>> postLogin(@Url String url, @Body LoginRequest request);

        @Headers({"Set-Cookie:0", "With-Auth:0"})
        @GET
        Call<BizResponse<CaptchaResult>> getSmsCaptcha(@Url String url, @Query("telephone") String telephone);

        @Headers({"Set-Cookie:0", "With-Auth:0"})
        @POST
        Call<BizResponse<Object>> postLogout(@Url String url, @Body LogoutRequest request);

        @Headers({"Set-Cookie:0", "With-Auth:0"})
        @GET
        Call<BizResponse<PingResult>> ping(@Url String url);

        @GET
        @Headers({"Set-Cookie:0", "With-Auth:0"})
        Call<BizResponse<VerifyResult>> verifySession(@Url String url, @Query("passport") String passport);
    }
}
