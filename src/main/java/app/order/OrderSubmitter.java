package app.order;

import com.solnorix.transaction.model.Order;

import app.net.ResponseCallback;
import app.task.SubmitOrderTask;

public class OrderSubmitter {

    public static volatile OrderSubmitter instance;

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

    public void submit(long startTime, int vehicleLength, String vehicleType, long endTime,
                       int productCategoryId, String demandAppendix, String from, String fromAddress, String to,
                       String toAddress, ResponseCallback<Order> callback) {
        SubmitOrderTask job = new SubmitOrderTask(startTime, vehicleLength, vehicleType, endTime,
                productCategoryId, demandAppendix, from, fromAddress, to, toAddress, callback);
        job.execute(null);
    }

}
