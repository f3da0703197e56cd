/*
 * Queries the coupon campaigns of a given campaign type and scene for the signed-in user,
 * declaring List<CouponCampaign> as the result type.
 */
package coupon.request;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.solnorix.couponcampaign.model.CouponCampaign;

import auth.SessionStore;
import app.net.ResponseCallback;
import app.task.BaseWlqqTask;
import app.task.RequestParams2;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 获取优惠卷活动列表
 *
 */
public class CouponCampaignListRequest extends BaseCouponRequest<List<CouponCampaign>> {

    public Map<String, Object> params;

    /**
     * 获取优惠卷活动列表
     *
     * @param type     活动自身的类型
     * @param scene    适用场景
     * @param callback 回调
     */
    public CouponCampaignListRequest(int type, int scene, ResponseCallback<List<CouponCampaign>> callback) {
        super(callback);
        params = new ArrayMap<>();
        params.put("type", type);
        params.put("scene", scene);
        // The user id is read from the current session when the request is built, not when it
        // runs; session and user are dereferenced without checks, so both must exist.
        params.put("userId", SessionStore.getInstance().getSession().getUser().getId());
    }

    @Override
    public BaseWlqqTask<List<CouponCampaign>> execute(RequestParams2 requestParams) {
        if (requestParams == null) {
            requestParams = new RequestParams2(new ArrayMap<String, Object>());
        }
        // Keys set here win over caller keys of the same name.
        requestParams.getParams().putAll(this.params);
        return super.execute(requestParams);
    }

    @Override
    public Type getResultType() {
        return new TypeToken<List<CouponCampaign>>() {
        }.getType();
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/query-all-actionines";
    }
}
