/*
 * Builds the parameters for a query of the coupons now available to the user and merges them into
 * the request when it runs, declaring List<Coupon> as the result type. Scene is always sent, while
 * price info, picture id and extend are added only when non-empty.
 */
package coupon.request;

import android.text.TextUtils;

import androidx.annotation.Nullable;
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
 * 获取可用优惠卷列表
 *
 */
public class AvailableCouponRequest extends BaseCouponRequest<List<Coupon>> {

    /**
     * Request-specific parameters, filled once by the constructor and merged into the outgoing
     * parameters on each execute.
     */
    public Map<String, Object> params;

    public AvailableCouponRequest(int scene, @Nullable Map<String, String> priceInfo,
                                  @Nullable String picId, @Nullable String extend, @Nullable ResponseCallback<List<Coupon>> listener) {
        super(listener);
        params = new ArrayMap<>();
        params.put("scene", scene);
        // Each price entry becomes key~value, and entries are joined by ^ in the map's iteration
        // order, so {a=1, b=2} may yield a~1^b~2.
        if (priceInfo != null && !priceInfo.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : priceInfo.entrySet()) {
                sb.append(entry.getKey());
                sb.append('~');
                sb.append(entry.getValue());
                sb.append('^');
            }
            // Drops the ^ after the last entry; the non-empty check above guarantees there is one
            // to drop.
            sb.setLength(sb.length() - 1);
            params.put("priceInfo", sb.toString());
        }
        if (!TextUtils.isEmpty(picId)) {
            params.put("picId", picId);
        }
        if (!TextUtils.isEmpty(extend)) {
            params.put("extend", extend);
        }
    }

    @Override
    public BaseWlqqTask<List<Coupon>> execute(RequestParams2 requestParams) {
        // With no caller parameters, the request's own map backs the new RequestParams2; otherwise
        // putAll overwrites any caller keys of the same name.
        if (requestParams == null) {
            requestParams = new RequestParams2(params);
        } else {
            requestParams.getParams().putAll(params);
        }
        return super.execute(requestParams);
    }

    @Override
    public Type getResultType() {
        return new TypeToken<List<Coupon>>() {
        }.getType();
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/query-available";
    }
}
