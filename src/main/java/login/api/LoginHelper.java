/*
 * Login-flow helpers: left-pad a code to six digits, and store a successful login result in the
 * session.
 */
package login.api;

import android.text.TextUtils;

import com.lorvonix.app_crm.modules.login.LoginRet;
import com.lorvonix.app_crm.modules.login.User;

import app.network.NetworkManager;
import app.util2.CrashUserIdHelper;

public class LoginHelper {

    /**
     * Adds leading zeros up to six characters, so "42" becomes "000042". Longer strings come back
     * unchanged, and null throws.
     */
    public static String padToSixDigits(String s) {
        int len = s.length();
        if (len < 6) {
            for (int i = 0; i < 6 - len; i++) {
                s = "0" + s;
            }
        }
        return s;
    }

    public static void saveLoginResult(LoginRet result) {
        // The flag is set even when the result has no user or passport.
        LoginSession.setLoggedIn(true);

        User user = result.user;
        if (user != null) {
            LoginSession.saveUser(user);
            LoginSession.setLastLoginId(result.user.jobNumber);
            CrashUserIdHelper.setUserId(String.valueOf(result.user.id));
        }

        if (!TextUtils.isEmpty(result.passport)) {
            LoginSession.savePassport(result.passport);
        }

        // Basic auth needs both the user ID and the passport; if either is missing, none is
        // installed even though the logged-in flag is already true.
        if (result.user != null && !TextUtils.isEmpty(result.passport)) {
            LoginSession.setAuthentication(result.user.id, result.passport);
        }

        NetworkManager.supplyJsBridge();
    }

}
