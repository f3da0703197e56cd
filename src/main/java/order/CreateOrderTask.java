/*
 * Sends a create-order request and relays the outcome to a ResponseCallback. The constructor packs
 * buyer, seller and product details into orderParams under keys prefixed with "o.". execute merges
 * these into the request parameters before the base task sends them to the UOMS_MNG host at
 * /cp/m/createOrder.do, which parses the reply as Order. On success the listener is called after
 * super; on error it is called before super.
 */
package order;

import androidx.collection.ArrayMap;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.transaction.model.Order;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.host.HostProvider;
import app.net.ResponseCallback;
import app.task.BaseHttpTask;
import app.task.RequestParams2;

public class CreateOrderTask extends BaseHttpTask<Order> {

    /**
     * Filled once in the constructor and copied into the request on each execute.
     */
    public Map<String, Object> orderParams;
    public ResponseCallback<Order> listener;

    public CreateOrderTask(long buyerId, int buyerDomainId, String buyerName,
                           long sellerId, int sellerDomainId, String sellerName,
                           String productType, String amount,
                           String description, String remark,
                           ResponseCallback<Order> listener) {
        orderParams = new HashMap<>();

        orderParams.put("o.buyerId", buyerId);
        orderParams.put("o.buyerDomainId", buyerDomainId);
        orderParams.put("o.buyerName", buyerName);

        orderParams.put("o.sellerId", sellerId);
        orderParams.put("o.sellerDomainId", sellerDomainId);
        orderParams.put("o.sellerName", sellerName);

        orderParams.put("o.productType", productType);
        orderParams.put("o.amount", amount);
        orderParams.put("o.description", description);
        orderParams.put("o.remark", remark);

        this.listener = listener;
    }

    @Override
    public void onSucceed(Order response) {
        super.onSucceed(response);

        // listener must be non-null, since the success path and both error paths call it without a
        // check.
        listener.onResponse(response);

    }

    @Override
    public BaseHttpTask<Order> execute(RequestParams2 params) {

        if (params == null) {
            // A null params still gets a fresh map, so the order fields are always sent.
            params = new RequestParams2(new ArrayMap<String, Object>());
        }

        // putAll overwrites any caller entry with the same "o." key, so the constructor values
        // win.
        params.getParams().putAll(orderParams);
        return (BaseHttpTask<Order>) super.execute(params);
    }

    @Override
    public HostProvider.HostType getHostType() {
        return HostProvider.HostType.UOMS_MNG;
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/cp/m/createOrder.do";
    }

    @Override
    public Type getResultType() {
        return Order.class;
    }

    @Override
    public boolean isSecuredAction() {
        return true;
    }

    @Override
    public void onError(ErrorCode errorCode) {
        // Only the error code is passed; status and the third argument are null, and the status
        // overload does the reverse.
        listener.onError(errorCode, null, null);
        super.onError(errorCode);
    }

    @Override
    public void onError(TaskResult.Status status) {
        listener.onError(null, status, null);
        super.onError(status);
    }

    @Override
    public boolean isShowProgressDialog() {
        // Shows a progress dialog while the order is being created.
        return true;
    }
}
