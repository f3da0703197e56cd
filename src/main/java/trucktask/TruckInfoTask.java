/*
 * Declares the back-end call that looks up an online truck by plate: the endpoint path, and the
 * type its result is given as.
 */
package trucktask;

import android.app.Activity;
import com.beltetia.client.bean.online_trucks.OnlineTruck;
import com.beltetia.client.task.CrmopBaseTask;
import java.lang.reflect.Type;

/**
 * Looks up the online truck of a plate number ("plateNumber", "plateNumberColor").
 */
public class TruckInfoTask extends CrmopBaseTask<OnlineTruck> {

    public TruckInfoTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/truck/by-plate";
    }

    @Override
    public Type getResultType() {
        // A plain class does here, since OnlineTruck takes no type parameters.
        return OnlineTruck.class;
    }

}
