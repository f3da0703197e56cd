/*
 * Builds one paged request for an enterprise user's GPS vehicles and starts it straight from the
 * constructor. It supplies the API path and the Gson type that the answer is read as. isRefresh is
 * stored before the request goes out.
 */
package vehicle;

import android.app.Activity;
import com.beltetia.client.bean.feederuser.FeederVehicle;
import com.beltetia.client.task.CrmopBaseTask;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a page of the GPS vehicles of the enterprise user "userId".
 */
public class VehicleListTask extends CrmopBaseTask<List<FeederVehicle>> {

    /**
     * Set from the constructor before execute is called, and never changed afterwards.
     */
    protected final boolean isRefresh;

    public VehicleListTask(Activity activity, long userId, int page, int pageSize, boolean isRefresh) {
        super(activity);
        this.isRefresh = isRefresh;
        // Starts at once: the callers only make the task.
        Map<String, Object> params = new HashMap<>();
        // The request fields are userId, pn and ps. The page and page size go in exactly as
        // passed, with no range check.
        params.put("userId", userId);
        params.put("pn", page);
        params.put("ps", pageSize);
        execute(params);
    }


    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/company/gps-vehicle/list";
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the generic List<FeederVehicle> type, which a
        // plain class literal would lose to erasure.
        return new TypeToken<List<FeederVehicle>>() {
        }.getType();
    }

}
