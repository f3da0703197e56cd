/*
 * Asks the coupon service to award the coupon of one campaign, identified by actionineId,
 * optionally showing a progress dialog on the given activity; the result is a single Coupon.
 */
package coupon.request;

import android.app.Activity;

import androidx.collection.ArrayMap;

import com.solnorix.commons.R;
import com.solnorix.couponcampaign.model.Coupon;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.net.ResponseCallback;
import app.task.BaseWlqqTask;
import app.task.RequestParams2;

public class WinCouponRequest extends BaseCouponRequest<Coupon> {

    public Map<String, Object> params;

    public WinCouponRequest(int actionineId, Activity activity, boolean showProgressDialog,
                            ResponseCallback callback) {
        super(activity, showProgressDialog, callback);
        params = new ArrayMap<>();
        params.put("actionineId", actionineId);
        this.listener = callback;
    }

    @Override
    public BaseWlqqTask<Coupon> execute(RequestParams2 requestParams) {
        if (requestParams == null) {
            requestParams = new RequestParams2(new HashMap<>());
        }
        requestParams.getParams().putAll(this.params);
        return super.execute(requestParams);
    }

    @Override
    public String getProgressDialogMessage() {
        // Without an activity there is no context to load the string resource from, so no message
        // is given.
        return mActivity == null ? null : mActivity.getString(R.string.coupon_retrieve_progress_message);
    }

    @Override
    public Type getResultType() {
        // The result is a single non-generic object, so a class literal is enough here.
        return Coupon.class;
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/win-coupon";
    }
}
