/*
 * Gives CrmopBaseTask the path for the fee-rule list and a generic list type to read the answer
 * into.
 */
package task;

import android.app.Activity;
import com.beltetia.client.bean.parkinglot.ParkingAllTypeFee;
import com.beltetia.client.task.CrmopBaseTask;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the fee rules of the parking lot "parkingId" (a list of ParkingAllTypeFee).
 */
public class ParkingFeeListTask extends CrmopBaseTask<List<ParkingAllTypeFee>> {

    public ParkingFeeListTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/park-fee-rule/list";
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps ParkingAllTypeFee as the element type, which
        // List.class would lose to erasure, so Gson builds each item as that class and not as a
        // generic map.
        return new TypeToken<List<ParkingAllTypeFee>>() {
        }.getType();
    }

}
