package parkingtask;

import android.app.Activity;
import com.beltetia.client.bean.parkinglot.ParkingListInfo;
import com.beltetia.client.task.CrmopBaseTask;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a page ("pn" from 1, "ps") of parking lots, those whose name or address holds "search" when given.
 */
public class ParkingListTask extends CrmopBaseTask<List<ParkingListInfo>> {

    public ParkingListTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/parking/list";
    }

    @Override
    public Type getResultType() {
        return new TypeToken<List<ParkingListInfo>>() {
        }.getType();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onSucceed(Object result) {
        onSucceed(result == null ? new ArrayList<ParkingListInfo>() : (List<ParkingListInfo>) result);
    }

    /** The answer. */
    protected void onSucceed(List<ParkingListInfo> result) {
    }

}
