package lz;

import android.app.Activity;
import com.beltetia.client.bean.parkinglot.ParkingLotInfo;
import com.beltetia.client.task.CrmopBaseTask;
import com.solnorix.httptask.task.TaskResult;
import java.lang.reflect.Type;

/**
 * Loads the parking lot "parkingId".
 */
public class ParkingLotInfoTask extends CrmopBaseTask<ParkingLotInfo> {

    public ParkingLotInfoTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/parking/detail";
    }

    @Override
    public Type getResultType() {
        return ParkingLotInfo.class;
    }

    @Override
    public boolean isSecuredAction() {
        return true;
    }

    @Override
    protected boolean isShowProgressDialog() {
        return true;
    }

    @Override
    protected final void onSucceed(Object result) {
        onResult(new TaskResult<ParkingLotInfo>(TaskResult.Status.OK, (ParkingLotInfo) result));
    }

    /** The answer, as the result's content. */
    protected void onResult(TaskResult<ParkingLotInfo> result) {
    }

}
