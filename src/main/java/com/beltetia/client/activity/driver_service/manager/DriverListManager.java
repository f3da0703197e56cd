/*
 * Supplies AbsListManager's page request: a CrmopBaseTask sent to /mobile/driver/search, whose
 * reply is parsed as a list of NewDriverInfo, with no progress dialog while paging.
 */
package com.beltetia.client.activity.driver_service.manager;

import android.app.Activity;

import com.beltetia.client.bean.uc_new_driver.NewDriverInfo;
import com.beltetia.client.task.CrmopBaseTask;
import com.google.gson.reflect.TypeToken;
import com.solnorix.httptask.task.HttpTask;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Pages through the drivers whose name or mobile holds the search's "keyword".
 */
public class DriverListManager extends AbsListManager<NewDriverInfo> {

    @Override
    protected HttpTask<List<NewDriverInfo>> createPageTask(Activity activity, Action action) {
        return new CrmopBaseTask<List<NewDriverInfo>>(activity) {
            @Override
            public String getRemoteServiceAPIUrl() {
                return "/mobile/driver/search";
            }

            @Override
            public Type getResultType() {
                // The anonymous TypeToken subclass keeps the element type, which a plain
                // List.class would lose, so Gson builds NewDriverInfo objects instead of generic
                // maps.
                return new TypeToken<List<NewDriverInfo>>() {
                }.getType();
            }

            @Override
            protected boolean isShowProgressDialog() {
                return false;
            }
        };
    }
}
