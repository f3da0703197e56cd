/*
 * Issues the single-sign-on calls: SMS and voice captcha, password and captcha login, passport
 * exchange and verification, logout, and a status ping. Each method builds a full URL from the
 * configured SSO host plus a path, gets a call from the shared SsoService proxy, and queues it
 * with the inherited enqueueCall. Results therefore arrive asynchronously through the given
 * callback.
 */
package login.api;

import android.net.Uri;
import android.text.TextUtils;

import com.lorvonix.app_crm.modules.login.LoginRet;
import login3.VerifyResult;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.ServiceManager;

import net.melsatia.BizResponse;
import net.melsatia.BizResponseCallback;
import network.call.CallManager;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import config.AppConfigManager;

public class LoginApi extends CallManager {

    public interface SsoService {
        @Headers({
                "Set-Cookie:0",
                "With-Auth:0"
        })
        @GET
        Call<BizResponse<VerifyResult>> verifyPassport(@Url String url, @Query("passport") String passport);

        /**
         * 获取验证码
         */
        @Headers({
                "Set-Cookie:0",
                "With-Auth:0"
        })
        @POST
        Call<BizResponse<CaptchaInfo>> requestCaptcha(@Url String url, @Body CaptchaRequest request);

        /**
         * 请求语音验证码
         */
        @Headers({
                "Set-Cookie:0",
                "With-Auth:0"
        })
        @GET
        Call<BizResponse<CaptchaInfo>> requestVoiceCaptcha(@Url String url,
                                                           @Query("username") String username,
                                                           @Query("telephone") String telephone);

        @Headers({
                "Set-Cookie:0",
                "With-Auth:0"
        })
        @POST
        Call<BizResponse<LoginRet>> login(@Url String url, @Body LoginRequest request);

        @Headers({
                "Set-Cookie:0",
                "With-Auth:0"
        })
        @GET
        Call<BizResponse<CaptchaInfo>> requestSmsVoice(@Url String url, @Query("telephone") String telephone);

        @Headers({
                "Set-Cookie:0",
                "With-Auth:0"
        })
        @POST
        Call<BizResponse<Object>> logout(@Url String url, @Body PassportRequest request);

        @Headers({
                "Set-Cookie:0",
                "With-Auth:0"
        })
        @GET
        Call<BizResponse<PingResult>> ping(@Url String url);
    }

    /**
     * The service is looked up from ServiceManager on every call rather than cached here.
     */
    public static SsoService getSsoService() {
        return ServiceManager.getService(SsoService.class);
    }

    /**
     * Read afresh for each request, so a config change affects the next call.
     */
    private String getSsoHost() {
        return AppConfigManager.getInstance().getConfig().ssoHost;
    }

    @Deprecated
    public void requestLegacyCaptcha(String username, BizResponseCallback<CaptchaInfo> callback) {
        // Uses the username-only constructor, which leaves telephone null.
        CaptchaRequest request = new CaptchaRequest(username);
        Call<BizResponse<CaptchaInfo>> call = getSsoService().requestCaptcha(getSsoHost() + "/sso/captcha", request);
        enqueueCall(call, callback);
    }

    /**
     * 获取短信验证码
     */
    public void requestSmsCaptcha(String telephone, BizResponseCallback<CaptchaInfo> callback) {
        // CaptchaRequest drops the empty username, so only the telephone is sent.
        CaptchaRequest request = new CaptchaRequest("", telephone);
        Call<BizResponse<CaptchaInfo>> call = getSsoService().requestCaptcha(getSsoHost() + "/sso/smsCaptcha", request);
        enqueueCall(call, callback);
    }

    /**
     * 通过用户名获取验证码
     */
    public void requestCaptchaForUser(String username, String telephone, BizResponseCallback<CaptchaInfo> callback) {
        CaptchaRequest request = new CaptchaRequest(username, telephone);
        // Same endpoint as the legacy call, but it can also carry a telephone.
        Call<BizResponse<CaptchaInfo>> call = getSsoService().requestCaptcha(getSsoHost() + "/sso/captcha", request);
        enqueueCall(call, callback);
    }

    /**
     * 通过用户名语音获取验证码
     */
    public void requestVoiceCaptcha(String username, String telephone, BizResponseCallback<CaptchaInfo> callback) {
        // Username and telephone are sent as query parameters rather than in a body.
        Call<BizResponse<CaptchaInfo>> call = getSsoService().requestVoiceCaptcha(getSsoHost() + "/sso/voice", username, telephone);
        enqueueCall(call, callback);
    }

    /**
     * 通过短信语音获取验证码
     */
    public void requestSmsVoiceCaptcha(String telephone, BizResponseCallback<CaptchaInfo> callback) {
        Call<BizResponse<CaptchaInfo>> call = getSsoService().requestSmsVoice(getSsoHost() + "/sso/smsVoice", telephone);
        enqueueCall(call, callback);
    }

    /**
     * 密码登陆
     */
    public void login(LoginRequest request, BizResponseCallback<LoginRet> callback) {
        Call<BizResponse<LoginRet>> call = getSsoService().login(getSsoHost() + "/sso/login", request);
        enqueueCall(call, callback);
    }

    /**
     * 验证码登陆
     */
    public void loginWithSms(LoginRequest request, BizResponseCallback<LoginRet> callback) {
        // Uses the same service method as password login; only the path differs.
        Call<BizResponse<LoginRet>> call = getSsoService().login(getSsoHost() + "/sso/smslogin", request);
        enqueueCall(call, callback);
    }

    /**
     * 登录态兑换
     */
    public void exchangePassport(LoginRequest request, BizResponseCallback<LoginRet> callback) {
        // Trades a passport-only LoginRequest for a fresh LoginRet, as AutoLogin.init does at
        // start.
        Call<BizResponse<LoginRet>> call = getSsoService().login(getSsoHost() + "/sso/exchange", request);
        enqueueCall(call, callback);
    }

    /**
     * 登出
     */
    public void logout(BizResponseCallback<Object> callback) {
        // Sends whatever passport is stored at the moment; if none is stored, the field is null
        // and Gson omits it.
        PassportRequest passport = PassportRequest.fromSavedPassport();
        Call<BizResponse<Object>> call = getSsoService().logout(getSsoHost() + "/sso/logout", passport);
        enqueueCall(call, callback);
    }

    /**
     * ping 获取状态
     */
    public void ping(BizResponseCallback<PingResult> callback, String username) {
        Call<BizResponse<PingResult>> call = null;

        // 重用上次登录ID
        String lastLoginId = username;
        if(TextUtils.isEmpty(lastLoginId)) {
            lastLoginId = LoginSession.getLastLoginId();
        }

        // Device ID, username and a fixed channel are added to the URL text directly rather than
        // through @Query parameters.
        call = getSsoService().ping(getSsoHost() + "/sso/ping?device=" + LoginRequest.buildDeviceId() + "&username=" + Uri.encode(lastLoginId == null ? "" : lastLoginId) + "&channel=android");

        enqueueCall(call, callback);
    }


    /**
     * 检验登录态是否还有效
     */
    public void verifyPassport(BizResponseCallback<VerifyResult> callback) {
        // Passes the stored passport as a query parameter, and the answer is parsed as
        // VerifyResult.
        Call<BizResponse<VerifyResult>> call = getSsoService().verifyPassport(getSsoHost() + "/sso/verify", LoginSession.getPassport());
        enqueueCall(call, callback);
    }
}
