/*
 * Answers the login check for IAccoutService by delegating to SessionManager's logged-in state.
 */
package crm;

import com.fentadex.logisitcs.websdk.utils.IAccoutService;

import login3.SessionManager;

public class AccountServiceImpl implements IAccoutService {
    @Override
    public boolean isLogin() {
        return SessionManager.isLoggedIn();
    }
}
