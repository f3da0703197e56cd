package parkingtask;

import android.app.Activity;
import com.beltetia.client.bean.parkinglot.ParkingLotOwner;
import com.beltetia.client.task.CrmopBaseTask;
import com.google.gson.reflect.TypeToken;
import com.solnorix.httptask.task.TaskResult;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a page ("pn" from 1, "ps") of parking-lot owners (boss accounts), those whose name or mobile holds
 * "keyWord" when given.
 */
public class ParkingOwnerListTask extends CrmopBaseTask<List<ParkingLotOwner>> {

    public ParkingOwnerListTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/parking/owner/list";
    }

    @Override
    public Type getResultType() {
        return new TypeToken<List<ParkingLotOwner>>() {
        }.getType();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onSucceed(Object result) {
        onResult(new TaskResult<List<ParkingLotOwner>>(TaskResult.Status.OK, result == null ? new ArrayList<ParkingLotOwner>() : (List<ParkingLotOwner>) result));
    }

    /** The answer, as the result's content. */
    protected void onResult(TaskResult<List<ParkingLotOwner>> result) {
    }

}
