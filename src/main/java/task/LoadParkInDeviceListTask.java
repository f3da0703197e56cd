package task;

import android.app.Activity;

import com.beltetia.client.bean.park_in.ParkInDeviceList;
import com.beltetia.client.task.CrmopBaseTask;

import java.lang.reflect.Type;

/**
 * Loads a page ("pageNum" from 1, "pageSize") of the devices bound to the park "parkId".
 */
public class LoadParkInDeviceListTask extends CrmopBaseTask<ParkInDeviceList> {

    public LoadParkInDeviceListTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/devapp/list";
    }

    @Override
    public Type getResultType() {
        return ParkInDeviceList.class;
    }
}
