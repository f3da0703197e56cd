/*
 * Describes the request that fetches an authentication description. It is sent to the UC host at
 * /mobile/user/get-auth-desc, flagged as secured and silent, and its response is parsed into an
 * AuthenticationModel. Callers subclass it to handle onSucceed and onError, and pass the userId
 * parameter to execute.
 */
package user.auth;

import com.google.gson.reflect.TypeToken;
import com.solnorix.auth.AuthenticationModel;

import app.host.HostProvider;
import app.task.BaseWlqqTask;

import java.lang.reflect.Type;

public class AuthDescRequest extends BaseWlqqTask<AuthenticationModel> {

    public static final String USER_ID_KEY = "userId";
    public static final String AUTH_DESC_PATH = "/mobile/user/get-auth-desc";

    public AuthDescRequest() {
        super();
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return AUTH_DESC_PATH;
    }

    @Override
    public boolean isSecuredAction() {
        return true;
    }

    @Override
    public boolean isSilent() {
        return true;
    }

    @Override
    public Type getResultType() {
        return new TypeToken<AuthenticationModel>() {
        }.getType();
    }

    @Override
    public HostProvider.HostType getHostType() {
        return HostProvider.HostType.UC;
    }
}
