package tasks;

import android.app.Activity;
import com.beltetia.client.task.CrmopBaseTask;
import java.lang.reflect.Type;

/**
 * Opens (or, with "id", updates) the park-in service for a collected park.
 */
public class OpenParkTask extends CrmopBaseTask<Void> {

    public OpenParkTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/park/open";
    }

    @Override
    protected final void onSucceed(Object result) {
        onSucceed((Void) result);
    }

    /** The answer. */
    protected void onSucceed(Void result) {
    }

}
