/*
 * Fetches one page of the user's coupons, filtered by status, scene and campaign type, paging by
 * the id of the previous page's last coupon; the result type is List<Coupon>.
 */
package coupon.request;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.solnorix.couponcampaign.model.Coupon;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import app.net.ResponseCallback;
import app.task.BaseWlqqTask;
import app.task.RequestParams2;

/**
 * <pre>
 * 获取用户优惠卷列表
 * </pre>
 *
 */
public class CouponListRequest extends BaseCouponRequest<List<Coupon>> {

    public Map<String, Object> params;

    /**
     * @param pageCount 每页最大条数
     * @param preId     上一页最后一条优惠卷ID
     * @param status    优惠卷状态
     * @param scene     适用场景
     * @param type      活动类型
     * @param picId     图片Id
     * @param listener  回调
     */
    public CouponListRequest(int pageCount, int preId, int status, int scene, int type,
                             String picId, ResponseCallback<List<Coupon>> listener) {
        super(listener);
        params = new ArrayMap<>();
        // All five numeric filters are always sent, even when zero; only picId is optional.
        params.put("pageCount", pageCount);
        params.put("preId", preId);
        params.put("status", status);
        params.put("scene", scene);
        params.put("type", type);
        if (!TextUtils.isEmpty(picId)) {
            params.put("picId", picId);
        }
    }

    @Override
    public BaseWlqqTask<List<Coupon>> execute(RequestParams2 requestParams) {
        // A caller without parameters gets a fresh empty map, so the merge below always has a
        // target; keys set here then overwrite caller keys of the same name.
        if (requestParams == null) {
            requestParams = new RequestParams2(new ArrayMap<String, Object>());
        }
        requestParams.getParams().putAll(this.params);
        return super.execute(requestParams);
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the generic List<Coupon> type, which a plain
        // class literal would lose to erasure.
        return new TypeToken<List<Coupon>>() {
        }.getType();
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/query-coupons";
    }
}
