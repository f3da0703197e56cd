package task;

import android.app.Activity;

import com.beltetia.client.bean.park_in.ParkInData;
import com.beltetia.client.task.CrmopBaseTask;

import java.lang.reflect.Type;

/**
 * Loads one collected park's full record by "id", with a progress dialog.
 */
public class LoadParkInDataTask extends CrmopBaseTask<ParkInData> {

    public LoadParkInDataTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/park/detail";
    }

    @Override
    public Type getResultType() {
        return ParkInData.class;
    }
}
