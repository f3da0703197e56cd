/*
 * Requests the parking system's base info from the mobile parking endpoint without showing a
 * progress dialog. It then hands the typed answer to an overridable hook.
 */
package lz;

import android.app.Activity;
import com.beltetia.client.bean.parkinglot.ParkingSystemBaseInfo;
import com.beltetia.client.task.CrmopBaseTask;
import java.lang.reflect.Type;

/**
 * Loads the parking system's base values (the vehicle lengths a fee rule can name).
 */
public class SystemBaseInfoTask extends CrmopBaseTask<ParkingSystemBaseInfo> {

    public SystemBaseInfoTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/parking/system-base-info";
    }

    @Override
    public Type getResultType() {
        return ParkingSystemBaseInfo.class;
    }

    @Override
    protected boolean isShowProgressDialog() {
        return false;
    }

    @Override
    protected final void onSucceed(Object result) {
        // The untyped result is cast to ParkingSystemBaseInfo, the type getResultType names, and
        // passed on to the typed hook, which does nothing unless a subclass overrides it.
        onSucceed((ParkingSystemBaseInfo) result);
    }

    /** The answer. */
    protected void onSucceed(ParkingSystemBaseInfo result) {
    }

}
