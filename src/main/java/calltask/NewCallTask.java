package calltask;

import android.app.Activity;

/**
 * A call booked under a source: the customer is "sourceId" of "sourceType" and the number is
 * "mobileIdx", instead of a user of a domain.
 */
public class NewCallTask extends CallTask {

    public NewCallTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/call/source";
    }
}
