/*
 * Builds a paged user search in its constructor and executes it at once against the CRMOP host at
 * /mobile/user/search, as a secured request. The keyword goes out as mobile or as userName,
 * depending on whether it looks like a mobile number. The overridden hooks supply the result type
 * (a list of CrmopUser), the host, the path and the progress-dialog flag.
 */
package com.beltetia.client.task;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.solnorix.httptask.task.MapTaskRequest;
import com.beltetia.client.bean.CrmopUser;

import app.host.HostProvider;

import hostconfig.CrmHostTypes;

import com.beltetia.client.util.PhoneUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * Filename: SearchUserFromCrmopTask.java
 * <p/>
 * Description: 根据名字和手机号查询用户信息
 */
public class SearchUserFromCrmopTask extends CrmopBaseTask<List<CrmopUser>> {
    /**
     * Assigned in the constructor before execute, so isShowProgressDialog already returns the
     * caller's choice while the request runs.
     */
    protected boolean showProgressDialog;

    public static final int SEARCH_TYPE = 22;
    private static final String SEARCH_API_PATH = "/mobile/user/search";

    public SearchUserFromCrmopTask(Activity activity, boolean showProgressDialog, @NonNull String keyword
            , @NonNull int userType, int pageNumber, int pageSize) {
        super(activity);
        this.showProgressDialog = showProgressDialog;
        HashMap<String, Object> map = new HashMap<>();
        map.put("pn", pageNumber);
        map.put("ps", pageSize);
        // pn and ps go in as integers, but the type is sent as its decimal string, so 3 becomes
        // "3".
        map.put("type", String.valueOf(userType));
        // A keyword that looks like a mobile number is searched as such, otherwise as a user name
        if (PhoneUtils.isMobileNumber(keyword)) {
            map.put("mobile", keyword);
        } else {
            map.put("userName", keyword);
        }
        execute(new MapTaskRequest(map));
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the generic List<CrmopUser> type at runtime,
        // which a plain class literal cannot express.
        return new TypeToken<List<CrmopUser>>() {
        }.getType();
    }

    @Override
    protected HostProvider.HostType getHostType() {
        return CrmHostTypes.CRMOP;
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return SEARCH_API_PATH;
    }

    @Override
    public boolean isSecuredAction() {
        return true;
    }

    @Override
    protected boolean isShowProgressDialog() {
        return showProgressDialog;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface UserType {
    }

}
