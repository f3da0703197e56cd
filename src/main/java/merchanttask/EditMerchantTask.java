package merchanttask;

import android.app.Activity;
import com.beltetia.client.task.CrmopBaseTask;
import java.lang.reflect.Type;

/**
 * Saves the changes to the market merchant "sellerId"; the answer is the seller's id.
 */
public class EditMerchantTask extends CrmopBaseTask<Long> {

    public EditMerchantTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/seller/update";
    }

    @Override
    public Type getResultType() {
        return Long.class;
    }

}
