package platetask;

import android.app.Activity;
import com.beltetia.client.bean.feederuser.FeederVehicle;
import com.beltetia.client.task.CrmopBaseTask;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Looks up the vehicle of a plate number and plate colour, to add it to an enterprise's GPS order.
 */
public class PlateBindingTask extends CrmopBaseTask<FeederVehicle> {

    public PlateBindingTask(Activity activity, String plateNumber, int plateColor) {
        super(activity);
        // Starts at once: the callers only make the task.
        Map<String, Object> params = new HashMap<>();
        params.put("plateNumber", plateNumber);
        params.put("plateNumberColor", plateColor);
        execute(params);
    }


    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/vehicle/plate";
    }

    @Override
    public Type getResultType() {
        return FeederVehicle.class;
    }

}
