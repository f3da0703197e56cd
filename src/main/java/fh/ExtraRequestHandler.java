package fh;

import android.app.Activity;

import com.lorvonix.lib.web.framework.AbstractRequestHandler;

import java.lang.ref.WeakReference;

/**
 * The handler for further bridge requests that CrmWebFragment adds for its hosting activity. No
 * file names a group or method of it, so it declares none and the handler manager registers no
 * method for it; it only keeps the activity it was made for, without keeping it alive.
 */
public class ExtraRequestHandler extends AbstractRequestHandler {

    public WeakReference<Activity> activityWeakReference;

    public ExtraRequestHandler(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }
}
