/*
 * Restores a session at app start. If a passport is stored, init exchanges it for a new login
 * result, and the callback saves that result through LoginManager. handleBizError returns true for
 * every business error and does nothing else, so a failed exchange changes no stored state here.
 */
package login.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solnorix.login.LoginManager;
import com.lorvonix.app_crm.modules.login.LoginRet;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Response;

import net.melsatia.BizResponse;
import net.melsatia.BizResponseCallback;
import net.melsatia.ResponseError;

/**
 * 免登
 */
public class AutoLogin {
    public static LoginApi loginApi = new LoginApi();
    /**
     * Set by init; the callback below is created when the class loads and takes the value
     * appContext has at that moment.
     */
    public static Context appContext;

    public static void init(Context context) {
        appContext = context;
        if (!TextUtils.isEmpty(LoginSession.getPassport())) {
            LoginRequest request = LoginRequest.withPassport(LoginSession.getPassport());
            loginApi.exchangePassport(request, loginCallback);
        }
    }

    public static BizResponseCallback<LoginRet> loginCallback = new BizResponseCallback<LoginRet>(appContext) {
        @Override
        public void onBizSuccess(LoginRet result) {
            // Only a result with content updates the session; a success with no content is
            // ignored.
            if (result != null && result.content != null) {
                LoginManager.getInstance().saveSession(result.content);   // 登录成功，更新登录会话
            }
        }

        @Override
        public boolean handleBizError(Call<BizResponse<LoginRet>> call, @NonNull Response<BizResponse<LoginRet>> response, @NonNull ResponseError error) {
            return true;
        }
    };
}
