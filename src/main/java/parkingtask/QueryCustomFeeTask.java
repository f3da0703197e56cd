package parkingtask;

import android.app.Activity;
import com.beltetia.client.bean.parkinglot.ParkingCustomFee;
import com.beltetia.client.task.CrmopBaseTask;
import com.solnorix.httptask.task.TaskResult;
import java.lang.reflect.Type;

/**
 * Loads the custom fee rule of the parking lot "parkingId"; no rule yet answers null.
 */
public class QueryCustomFeeTask extends CrmopBaseTask<ParkingCustomFee> {

    public QueryCustomFeeTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/park-fee-rule/custom-fee";
    }

    @Override
    public Type getResultType() {
        return ParkingCustomFee.class;
    }

    @Override
    protected final void onSucceed(Object result) {
        onTaskSucceed(new TaskResult<ParkingCustomFee>(TaskResult.Status.OK, (ParkingCustomFee) result));
    }

    /** The answer, as the result's content. */
    protected void onTaskSucceed(TaskResult<ParkingCustomFee> result) {
    }

}
