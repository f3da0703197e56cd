/*
 * Restores a session by exchanging the stored passport for a new login. autoLogin records the
 * context and, only when SessionManager holds a passport, sends a passport LoginRequest through
 * the shared LoginApi with loginCallback.
 */
package login3;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.network.ActivityBizCallback;
import app.network.ErrorInfo2;
import net.melsatia.BizResponse;

import com.solnorix.login.LoginManager;
import com.lorvonix.app_crm.modules.login.LoginRet;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Response;

public class LoginHelper {
    public static LoginApi loginApi = new LoginApi();
    public static Context appContext;
    public static ActivityBizCallback<LoginRet> loginCallback = new ActivityBizCallback<LoginRet>(appContext) {
        @Override
        public void onBizSuccess(LoginRet loginRet) {
            // Only a reply with content reaches LoginManager; a null reply or null content changes
            // nothing.
            if(loginRet != null && loginRet.content != null){
                LoginManager.getInstance().setLoginContent(loginRet.content);
            }
        }

        @Override
        public boolean onBizError(Call<BizResponse<LoginRet>> call, @NonNull Response<BizResponse<LoginRet>> response, @NonNull ErrorInfo2 errorInfo) {
            // Every error returns true, with no other handling here.
            return true;
        }
    };


    public static void autoLogin(Context context) {
        appContext = context;
        if (!TextUtils.isEmpty(SessionManager.getPassport())) {
            LoginRequest request = LoginRequest.ofPassport(SessionManager.getPassport());
            loginApi.exchangePassport(request, loginCallback);
        }
    }
}
