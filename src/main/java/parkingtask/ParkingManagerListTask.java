package parkingtask;

import android.app.Activity;
import com.beltetia.client.bean.parkinglot.ParkingLotManager;
import com.beltetia.client.task.CrmopBaseTask;
import com.google.gson.reflect.TypeToken;
import com.solnorix.httptask.task.TaskResult;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a page ("pn" from 1, "ps") of parking-lot managers, those whose name or mobile holds "keyWord" when given.
 */
public class ParkingManagerListTask extends CrmopBaseTask<List<ParkingLotManager>> {

    public ParkingManagerListTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/parking/manager/list";
    }

    @Override
    public Type getResultType() {
        return new TypeToken<List<ParkingLotManager>>() {
        }.getType();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onSucceed(Object result) {
        onResult(new TaskResult<List<ParkingLotManager>>(TaskResult.Status.OK, result == null ? new ArrayList<ParkingLotManager>() : (List<ParkingLotManager>) result));
    }

    /** The answer, as the result's content. */
    protected void onResult(TaskResult<List<ParkingLotManager>> result) {
    }

}
