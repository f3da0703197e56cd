/*
 * Loads a lot's details and passes them to subclasses as a TaskResult. The final onSucceed(Object)
 * casts the raw answer and hands it to the typed onSucceed overload, which is the one callers
 * override.
 */
package tasks;

import android.app.Activity;
import com.beltetia.client.bean.parkinglot.ParkingLotInfo;
import com.beltetia.client.task.CrmopBaseTask;
import com.solnorix.httptask.task.TaskResult;
import java.lang.reflect.Type;

/**
 * Loads the parking lot "parkingId" for its info screen.
 */
public class GetParkingLotInfoTask extends CrmopBaseTask<ParkingLotInfo> {

    public GetParkingLotInfoTask(Activity activity) {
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
    protected final void onSucceed(Object result) {
        // The cast matches getResultType. A null answer passes the cast and arrives as null
        // content with status OK.
        onSucceed(new TaskResult<ParkingLotInfo>(TaskResult.Status.OK, (ParkingLotInfo) result));
    }

    /** The answer, as the result's content. */
    protected void onSucceed(TaskResult<ParkingLotInfo> result) {
    }

}
