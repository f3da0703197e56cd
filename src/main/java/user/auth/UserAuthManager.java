/*
 * Tracks the logged-in user's authentication status and picks an API filter from it that decides
 * which API ids may be called. The status is read from the user profile in the SessionStore
 * session. The filter is built at construction and rebuilt by refreshStrategy, which then asks the
 * server for a fresh description and status and writes them into the profile. updateAuthentication
 * first stores a new status in the session and then refreshes, so the filter follows that value.
 */
package user.auth;

import com.solnorix.auth.Authentication;
import com.solnorix.auth.AuthenticationModel;
import com.solnorix.login.model.Session;
import com.solnorix.login.model.SimpleProfile;
import com.solnorix.utils.AppContext;

import auth.SessionStore;
import app.auth2.AuthFilter;
import app.auth2.AuthorizedApiFilter;
import app.auth2.GuestApiFilter;
import app.auth2.UnauthorizedApiFilter;
import app.auth2.UnknownApiFilter;
import app.task.RequestParams2;

import java.util.HashMap;

public class UserAuthManager {
    public static final String APP_PACKAGE = "com.solnorix";
    public AuthFilter authStrategy;

    /**
     * The holder's static field is set up only when the class is first used, so the shared
     * instance is created lazily without locking.
     */
    public static final class InstanceHolder {
        public static final UserAuthManager INSTANCE = new UserAuthManager();

        public static UserAuthManager getInstance() {
            return INSTANCE;
        }
    }

    public UserAuthManager() {
        authStrategy = createAuthStrategy();
    }

    public static UserAuthManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Maps the profile's status key to a filter. GUEST gets the guest filter, and the three states
     * that are not yet authorized share the unauthorized filter. AUTHERIZED gets the authorized
     * filter. No profile, or any other status, gets the unknown filter.
     */
    private AuthFilter createAuthStrategy() {
        SimpleProfile profile = getCurrentProfile();
        if (profile == null) {
            return new UnknownApiFilter();
        } else {
            Authentication authentication = Authentication.valueOfKey(profile.authStatus);
            switch (authentication) {
                case GUEST:
                    return new GuestApiFilter();
                case UNAUTHERIZED:
                case AUTHERIZE_FAILURE:
                case AUTHERIZING:
                    return new UnauthorizedApiFilter();
                case AUTHERIZED:
                    return new AuthorizedApiFilter();
                default:
                    return new UnknownApiFilter();
            }
        }
    }

    private SimpleProfile getCurrentProfile() {
        Session session = SessionStore.getInstance().getSession();
        return (session == null) ? null : session.getUser();
    }

    private void refreshAuthentication() {
        // Only the app whose package is com.solnorix fetches the description. Without a profile, no
        // request is sent.
        if (!APP_PACKAGE.equals(AppContext.getContext().getPackageName())) {
            return;
        }
        SimpleProfile profile = getCurrentProfile();
        if (profile == null) {
            return;
        }

        final HashMap<String, Object> parameter = new HashMap<>();
        parameter.put("userId", profile.id);

        // The success handler looks the profile up again instead of using the one captured above.
        // A session change while the request runs therefore updates the profile that is current at
        // that moment, or nothing if the user has logged out.
        new AuthDescRequest() {
            @Override
            public void onSucceed(AuthenticationModel result) {
                super.onSucceed(result);
                SimpleProfile profile = getCurrentProfile();
                if (profile != null) {
                    profile.authDesc = result.authDesc;
                    profile.authStatus = result.authStatus;
                }
            }

            @Override
            public void onError() {
                super.onError();
            }
        }.execute(new RequestParams2(parameter));
    }

    public String getAuthDesc() {
        SimpleProfile profile = getCurrentProfile();
        // An empty string, not null, stands for "no profile".
        return (profile != null) ? profile.authDesc : "";
    }

    public Authentication getAuthentication() {
        Session session = SessionStore.getInstance().getSession();
        SimpleProfile profile = (session == null) ? null : session.getUser();
        return (profile != null)
                ? Authentication.valueOfKey(profile.authStatus) : Authentication.UNKNOWN;
    }

    public boolean isAuthorized() {
        return getAuthentication() == Authentication.AUTHERIZED ? true : false;
    }

    /**
     * 按当前认证状态对应的策略判断接口是否可用
     */
    public boolean checkPermission(String apiId) {
        // A null filter is rebuilt from the current profile before the API id is checked.
        if (authStrategy == null) {
            authStrategy = createAuthStrategy();
        }
        return (authStrategy != null) ? authStrategy.isAllowed(apiId) : false;
    }

    public void refreshStrategy() {
        // The filter is rebuilt from the status stored now. The server refresh that follows only
        // writes into the profile and does not rebuild the filter, so its status reaches
        // checkPermission only at the next refreshStrategy call.
        authStrategy = createAuthStrategy();
        refreshAuthentication();
    }

    public void updateAuthentication(Authentication authentication) {
        if (authentication != null) {
            SessionStore.getInstance().setAuthStatus(authentication.getKey());
            refreshStrategy();
        }
    }

}
