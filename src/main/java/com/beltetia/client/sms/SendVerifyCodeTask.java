package com.beltetia.client.sms;

import android.app.Activity;
import com.beltetia.client.task.CrmopBaseTask;
import java.lang.reflect.Type;

/**
 * Sends a verification code by SMS to "mobile" for the code type "type".
 */
public class SendVerifyCodeTask extends CrmopBaseTask<Void> {

    public SendVerifyCodeTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/sms/send-code";
    }

    @Override
    public boolean isSecuredAction() {
        return true;
    }

    @Override
    protected boolean isShowProgressDialog() {
        return true;
    }

    @Override
    protected final void onSucceed(Object result) {
        onSucceed((Void) result);
    }

    /** The answer. */
    protected void onSucceed(Void result) {
    }

}
