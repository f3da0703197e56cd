/*
 * Names the API path and the Gson list type for an enterprise's company vehicles. Unlike the paged
 * GPS task, it puts together no parameters and does not start itself.
 */
package vehicletask;

import android.app.Activity;
import com.beltetia.client.enterprise.bean.CompanyVehicle;
import com.beltetia.client.task.CrmopBaseTask;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the vehicles of the enterprise "userId" (for its ETC order).
 */
public class VehicleListTask extends CrmopBaseTask<List<CompanyVehicle>> {

    public VehicleListTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/company/vehicle/list";
    }

    @Override
    public Type getResultType() {
        // The anonymous subclass keeps the element type CompanyVehicle for parsing.
        return new TypeToken<List<CompanyVehicle>>() {
        }.getType();
    }

}
