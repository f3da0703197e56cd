package com.beltetia.client.task;

import android.app.Activity;

import com.solnorix.httptask.task.BaseHttpTask;
import com.solnorix.utils.AppContext;

import app.host.HostProvider;
import hostconfig.CrmHostTypes;

/**
 * A request to the CRM operations back end: the CRMOP host unless a subclass names another.
 */
public abstract class CrmopBaseTask<T> extends BaseHttpTask<T> {

    public CrmopBaseTask(Activity activity) {
        super(activity);
    }

    @Override
    protected HostProvider.HostType getHostType() {
        return CrmHostTypes.CRMOP;
    }

    /** The CRMOP back end wants the session's passport on every request. */
    @Override
    public boolean isSecuredAction() {
        return true;
    }

    /** A task shows the progress dialog over its activity unless it says otherwise. */
    @Override
    protected boolean isShowProgressDialog() {
        return true;
    }

    /**
     * Shows the string as a short toast: a screen's own task that calls showToast(R.string.x)
     * reaches this before its activity's showToast.
     */
    protected void showToast(int resId) {
        showToast(AppContext.getContext().getString(resId));
    }
}
