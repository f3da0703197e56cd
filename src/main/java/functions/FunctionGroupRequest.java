/*
 * Asks the service chosen by ServiceTypes.mos for the function groups of one function id. Building
 * the object starts the request: the constructor sends functionId through execute, and the
 * inherited task then reads the host, path, result type and secured flag from the overrides below.
 */
package functions;

import android.app.Activity;

import app.biztype.ServiceTypes;
import app.host.HostProvider;
import app.task.RequestParams2;
import app.task2.SessionAwareTask;

import com.google.gson.reflect.TypeToken;
import com.beltetia.client.function.bean.FunctionGroupVO;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class FunctionGroupRequest extends SessionAwareTask<List<FunctionGroupVO>> {
    
    public static final String LIST_FUNCTIONS_PATH = "/mobile/app-role/list-new-functions";
    public long functionId;
    
    public FunctionGroupRequest(Activity activity, long id) {
        super(activity);
        functionId = id;

        HashMap<String, Object> params = new HashMap<>();
        params.put("functionId", functionId);
        this.execute(new RequestParams2(params));
    }

    @Override
    public HostProvider.HostType getHostType() {
        return ServiceTypes.mos;
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the List element type, so the response parses
        // into FunctionGroupVO items.
        return new TypeToken<List<FunctionGroupVO>>(){}.getType();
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
