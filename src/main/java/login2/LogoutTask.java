/*
 * Silent logout task for the SSO host: a secured request to a fixed logout path that shows a
 * progress dialog and declares Void as its result type.
 */
package login2;

import android.app.Activity;

import java.lang.reflect.Type;

import app.host.HostProvider;
import app.task.BaseWlqqTask;

public class LogoutTask extends BaseWlqqTask<Void> {
    public LogoutTask(Activity activity) {
        super(activity);
        setSilent(true);
    }

    @Override
    public HostProvider.HostType getHostType() {
        return HostProvider.HostType.SSO;
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/common/auth/logout.do";
    }

    @Override
    public boolean isSecuredAction() {
        return true;
    }

    @Override
    public boolean isShowProgressDialog() {
        return true;
    }

}
