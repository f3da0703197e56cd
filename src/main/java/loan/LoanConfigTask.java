package loan;

import android.app.Activity;

import com.beltetia.client.bean.newtruck.LoanResult;
import com.beltetia.client.task.CrmopBaseTask;

import java.lang.reflect.Type;

/**
 * Loads the truck-loan fee table (margin, commission, interest, insurance, GPS and investigation
 * fees by down payment and loan period) that the loan calculator works with.
 */
public class LoanConfigTask extends CrmopBaseTask<LoanResult> {

    public LoanConfigTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/loan/config";
    }

    @Override
    public Type getResultType() {
        return LoanResult.class;
    }

    @Override
    protected boolean isShowProgressDialog() {
        return false;
    }
}
