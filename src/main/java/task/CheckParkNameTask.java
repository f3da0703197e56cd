package task;

import android.app.Activity;

import com.beltetia.client.task.CrmopBaseTask;

import java.lang.reflect.Type;

/**
 * Asks whether a collected park of that "name" exists already: the answer is true when the name is taken.
 */
public class CheckParkNameTask extends CrmopBaseTask<Boolean> {

    public CheckParkNameTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/park/checkName";
    }

    @Override
    public Type getResultType() {
        return Boolean.class;
    }

    @Override
    protected boolean isShowProgressDialog() {
        return false;
    }
}
