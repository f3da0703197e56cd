/*
 * Login helpers: zero-padding a string to six characters, and applying a successful login result
 * to local session state.
 */
package login3;

import android.text.TextUtils;

import com.lorvonix.app_crm.modules.login.LoginRet;
import com.lorvonix.app_crm.modules.login.User;
import com.lorvonix.lib.account.AccountStateReceiver;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

import network.NetworkManager;

public class LoginUtils {
    /**
     * Pads on the left to six characters: "42" gives "000042"; six or more characters come back
     * unchanged. str must not be null.
     */
    public static String leftPadZeros(String str) {
        int length = str.length();
        if (length < 6) {
            for (int i = 0; i < 6 - length; i++) {
                str = "0" + str;
            }
        }
        return str;
    }

    /**
     * ret must be non-null. The logged-in flag is set first; basic authentication is saved only
     * when both user and passport are present, and login listeners are notified last.
     */
    public static void handleLoginSuccess(LoginRet ret) {
        SessionManager.setLoggedIn(true);

        User user = ret.user;
        if (user != null) {
            SessionManager.saveUserInfo(user);
            SessionManager.setLastLoginId(ret.user.jobNumber);
        }

        if (!TextUtils.isEmpty(ret.passport)) {
            SessionManager.savePassport(ret.passport);
        }

        if (ret.user != null && !TextUtils.isEmpty(ret.passport)) {
            SessionManager.saveAuthentication(ret.user.id, ret.passport);
        }

        NetworkManager.initUserProfileSupplier();
        AccountStateReceiver.notifyLogin(ContextUtil.get(), 0);
    }
}
