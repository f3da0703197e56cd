/*
 * Request with no result body sent to "/mobile/user/update-dfp" on the DFP host type, marked not
 * secured, with silent mode 6 and no progress dialog. Success and error handling defer to
 * BaseRequest.
 */
package auth;

import java.lang.reflect.Type;

import host.DomainSourceProvider;
import network.BaseRequest;

public class UpdateDfpRequest extends BaseRequest<Void> {
    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/user/update-dfp";
    }

    @Override
    public DomainSourceProvider.HostType getHostType() {
        return DomainSourceProvider.HostType.DFP;
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }

    @Override
    public void onSucceed(Void result) {
        super.onSucceed(result);
    }

    @Override
    public boolean isSecuredAction() {
        return false;
    }

    @Override
    public void onError() {
        super.onError();
    }

    @Deprecated
    public void doNothing() {
    }

    @Override
    public int getSilentMode() {
        return 6;
    }

    @Override
    public boolean isShowProgressDialog() {
        return false;
    }
}
