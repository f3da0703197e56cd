/*
 * Defines a BaseWlqqTask request to /mobile/user/update-dfp on the UC host type. It is not a
 * secured action, shows no progress dialog, declares Void as its result type and uses silent mode
 * 6. Its success and error callbacks only defer to the base class.
 */
package app.auth;

import java.lang.reflect.Type;

import app.host.HostProvider;
import app.task.BaseWlqqTask;

public class UpdateDfpRequest extends BaseWlqqTask<Void> {

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/user/update-dfp";
    }

    @Override
    public boolean isSecuredAction() {
        return false;
    }

    @Deprecated
    public void reset() {
    }

    @Override
    public HostProvider.HostType getHostType() {
        return HostProvider.HostType.UC;
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }

    @Override
    public int getSilentMode() {
        return 6;
    }

    @Override
    public void onSucceed(Void aVoid) {
        super.onSucceed(aVoid);
    }

    @Override
    public void onError() {
        super.onError();
    }

    @Override
    public boolean isShowProgressDialog() {
        return false;
    }
}
