/*
 * Wraps Toast so that show and cancel log any Throwable as a warning instead of throwing it. show
 * does nothing while no view is set.
 */
package toast2;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class SafeToast extends Toast {

    public static final String TAG = SafeToast.class.getSimpleName();

    public SafeToast(Context context) {
        super(context);
    }

    @Override
    public void cancel() {
        try {
            super.cancel();
        } catch (Throwable cause) {
            Log.w(TAG, cause);
        }
    }

    @Override
    public void show() {
        if (getView() == null) {
            return;
        }
        try {
            super.show();
        } catch (Throwable cause) {
            Log.w(TAG, cause);
        }
    }
}
