package task;

import android.app.Activity;

import com.beltetia.client.bean.finance_center.LoanQuotaRecord;
import com.beltetia.client.task.CrmopBaseTask;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Loads a page ("pn", "ps") of the loan quota records whose payee is "payeeId", applied for
 * between "startDate" and "endDate" (yyyy-MM-dd).
 */
public class TaskCallback extends CrmopBaseTask<List<LoanQuotaRecord>> {

    public TaskCallback(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/finance/loan-quota/list";
    }

    @Override
    public Type getResultType() {
        return new TypeToken<List<LoanQuotaRecord>>() {
        }.getType();
    }
}
