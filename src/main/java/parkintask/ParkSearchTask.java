package parkintask;

import android.app.Activity;

import com.beltetia.client.bean.park_in.ParkInfo;
import com.beltetia.client.task.CrmopBaseTask;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches the collected parks whose name or address holds the request's "text" (all parks
 * without it), with a progress dialog.
 */
public class ParkSearchTask extends CrmopBaseTask<List<ParkInfo>> {

    public ParkSearchTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/park/search";
    }

    @Override
    public Type getResultType() {
        return new TypeToken<List<ParkInfo>>() {
        }.getType();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onSucceed(Object result) {
        // An answer without content is an empty result.
        onSucceed(result == null ? new ArrayList<ParkInfo>() : (List<ParkInfo>) result);
    }

    /** The parks found. */
    protected void onSucceed(List<ParkInfo> parks) {
    }
}
