package sellertask;

import android.app.Activity;

import com.beltetia.client.bean.market.SellerDetailInfo;
import com.beltetia.client.task.CrmopBaseTask;
import com.solnorix.httptask.task.TaskResult;

import java.lang.reflect.Type;

/**
 * Loads one market seller's details by "sellerId", with a progress dialog.
 */
public class SellerDetailTask extends CrmopBaseTask<SellerDetailInfo> {

    public SellerDetailTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/seller/detail";
    }

    @Override
    public Type getResultType() {
        return SellerDetailInfo.class;
    }

    @Override
    protected final void onSucceed(Object result) {
        onSuccess(new TaskResult<SellerDetailInfo>(TaskResult.Status.OK, (SellerDetailInfo) result));
    }

    /** The seller's details, as the result's content. */
    protected void onSuccess(TaskResult<SellerDetailInfo> result) {
    }
}
