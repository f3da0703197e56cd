/*
 * Requests the current account from /mobile/account/current as a secured call without a progress
 * dialog, and parses the response into a UserInfoBean. Its host type tbase is not in
 * SessionAwareTask's production list, so the base class host is used in every environment.
 */
package app.task2;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.beltetia.client.bean.UserInfoBean;

import java.lang.reflect.Type;

import app.biztype.ServiceTypes;
import app.host.HostProvider;

public class UserInfoTask extends SessionAwareTask<UserInfoBean> {
    public UserInfoTask(Activity context) {
        super(context);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/account/current";
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the type so the parser yields a UserInfoBean.
        Type type = new TypeToken<UserInfoBean>() {
        }.getType();
        return type;
    }

    @Override
    public boolean isSecuredAction() {
        return true;
    }

    @Override
    public boolean isShowProgressDialog() {
        return false;
    }

    @Override
    public int getSilentMode() {
        return 6;
    }

    @Override
    public HostProvider.HostType getHostType() {
        return ServiceTypes.tbase;
    }
}
