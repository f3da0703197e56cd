package serviceimpl;

import android.content.Context;

import com.lorvonix.app_crm.modules.login.User;
import com.lorvonix.lib.account.AccountService;

import login.api.LoginSession;

/**
 * Hands out the one AccountService of the app. It reads the login flag and the stored user from
 * LoginSession on every call, so a login or logout shows at once.
 */
public class AccountServiceFactory {
    private static final AccountService INSTANCE = new AccountService() {
        @Override
        public boolean isLogin(Context context) {
            return LoginSession.isLoggedIn();
        }

        @Override
        public String getUserId() {
            User user = LoginSession.isLoggedIn() ? LoginSession.getUser() : null;
            return user == null ? "0" : String.valueOf(user.id);
        }
    };

    public static AccountService getInstance() {
        return INSTANCE;
    }
}
