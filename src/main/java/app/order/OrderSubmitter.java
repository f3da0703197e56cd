/*
 * Provides a lazily created shared submitter that packs the order fields and the callback into a
 * CreateOrderTask and executes it.
 */
package app.order;

import com.solnorix.transaction.model.Order;

import app.net.ResponseCallback;
import order.CreateOrderTask;

public class OrderSubmitter {

    public static volatile OrderSubmitter instance;

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to other threads, and the second null check stops two threads that both passed the first
     * check from each creating an instance.
     */
    public static OrderSubmitter getInstance() {
        if (instance == null) {
            synchronized (OrderSubmitter.class) {
                if (instance == null) {
                    instance = new OrderSubmitter();
                }
            }
        }
        return instance;
    }

    public void submit(long buyerId, int buyerDomainId, String buyerName, long sellerId,
                       int sellerDomainId, String sellerName, String productType, String amount, String description,
                       String remark, ResponseCallback<Order> callback) {
        CreateOrderTask job = new CreateOrderTask(buyerId, buyerDomainId, buyerName, sellerId,
                sellerDomainId, sellerName, productType, amount, description, remark, callback);
        // submit returns nothing, so any outcome can reach the caller only through the callback
        // handed to the task.
        job.execute(null);
    }

}
