/*
 * Task that requests a SecretKeyInfo from the /skey path on the host registered for the "SECRETS"
 * host type. The overrides mark the request as needing no session, as not a secured action and as
 * showing no progress dialog, and the result is parsed as SecretKeyInfo.
 */
package secretkey;

import app.host.HostProvider;
import app.task.BaseWlqqTask;

import java.lang.reflect.Type;

public class SecretKeyRequest extends BaseWlqqTask<SecretKeyInfo> {
    public static final HostProvider.HostType HOST_TYPE = new HostProvider.HostType("SECRETS");
    public static final String API_PATH = "/skey";

    public SecretKeyRequest() {
        // Sets the base task's silent mode when the task is created.
        setSilentMode(6);
    }

    @Override
    public void onSucceed(SecretKeyInfo result) {
        // Only delegates to the base task; no extra handling of the key is done here.
        super.onSucceed(result);
    }

    @Override
    public String getHost() {
        return HostProvider.getDefaultHost(HOST_TYPE);
    }

    @Override
    public HostProvider.HostType getHostType() {
        return HOST_TYPE;
    }

    @Override
    public Type getResultType() {
        return SecretKeyInfo.class;
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return API_PATH;
    }

    @Override
    public boolean isNoSessionApi(String request) {
        // True for any request, so this call runs without a logged-in session.
        return true;
    }

    @Override
    public boolean isSecuredAction() {
        return false;
    }

    @Override
    public boolean isShowProgressDialog() {
        return false;
    }
}
