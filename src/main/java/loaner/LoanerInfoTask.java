/*
 * Gives CrmopBaseTask the path /mobile/loaner/info and LoanerInfo as the answer type; unlike the
 * loan config task, it leaves the progress dialog at the base default.
 */
package loaner;

import android.app.Activity;
import com.beltetia.client.bean.blank_note.LoanerInfo;
import com.beltetia.client.task.CrmopBaseTask;
import java.lang.reflect.Type;

/**
 * Loads the loan (blank note) information of the driver "userId".
 */
public class LoanerInfoTask extends CrmopBaseTask<LoanerInfo> {

    public LoanerInfoTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/loaner/info";
    }

    @Override
    public Type getResultType() {
        return LoanerInfo.class;
    }

}
