/*
 * Gives CrmopBaseTask only two things: the path the request goes to and the class the answer is
 * read into.
 */
package task;

import android.app.Activity;
import com.beltetia.client.bean.online_trucks.GetOnlineTruckResponse;
import com.beltetia.client.task.CrmopBaseTask;
import java.lang.reflect.Type;

/**
 * Loads a page of the trucks online near a place.
 */
public class GetOnlineTrucksTask extends CrmopBaseTask<GetOnlineTruckResponse> {

    public GetOnlineTrucksTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/truck/online/list";
    }

    @Override
    public Type getResultType() {
        // A plain class token is enough here because the response type is not generic.
        return GetOnlineTruckResponse.class;
    }

}
