package task;

import android.app.Activity;

import com.beltetia.client.bean.park_in.ParkInList;
import com.beltetia.client.task.CrmopBaseTask;

import java.lang.reflect.Type;

/**
 * Loads a page ("pageNum" from 1, "pageSize") of the collected parks, those whose name holds "name" when given.
 */
public class LoadParkInListTask extends CrmopBaseTask<ParkInList> {

    public LoadParkInListTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/park/list";
    }

    @Override
    public Type getResultType() {
        return ParkInList.class;
    }
}
