package com.beltetia.client.task;

import android.app.Activity;

import com.solnorix.httptask.task.BaseHttpTask;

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
}
