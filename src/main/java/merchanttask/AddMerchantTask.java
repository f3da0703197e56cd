package merchanttask;

import android.app.Activity;
import com.beltetia.client.task.CrmopBaseTask;
import java.lang.reflect.Type;

/**
 * Adds a market merchant (seller); the answer is the new seller's id.
 */
public class AddMerchantTask extends CrmopBaseTask<Long> {

    public AddMerchantTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/seller/create";
    }

    @Override
    public Type getResultType() {
        return Long.class;
    }

}
