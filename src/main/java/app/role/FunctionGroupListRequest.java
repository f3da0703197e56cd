/*
 * Request that fetches a function group list for one functionId from the role host at the
 * list-new-functions path, as a secured action. Constructing it sends the request, because the
 * constructor builds the parameter map and calls execute itself.
 */
package app.role;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.beltetia.client.function.bean.FunctionGroupVO;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import domain.DomainSourceProvider;
import hosts.HostTypes;
import app.task.RequestParams2;
import request.BaseRequest;

/**
 * @desc 功能组列表
 */
public class FunctionGroupListRequest extends BaseRequest<List<FunctionGroupVO>> {
    public static final String LIST_FUNCTIONS_PATH = "/mobile/app-role/list-new-functions";

    public long functionId;

    public FunctionGroupListRequest(Activity context, long functionId) {
        super(context);
        // Assigned before execute, so the field is already set when execute is called.
        this.functionId = functionId;
        Map<String, Object> params = new HashMap<>();
        params.put("functionId", functionId);
        execute(new RequestParams2(params));
    }

    @Override
    public DomainSourceProvider.HostType getHostType() {
        return HostTypes.ROLE;
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the generic List<FunctionGroupVO> type, which a
        // plain class literal would lose to erasure.
        return new TypeToken<List<FunctionGroupVO>>() {}.getType();
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return LIST_FUNCTIONS_PATH;
    }

    @Override
    public boolean isSecuredAction() {
        return true;
    }

}
