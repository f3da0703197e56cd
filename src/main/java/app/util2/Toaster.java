/*
 * Posts a short toast to the main thread from any thread. An activity context posts through
 * runOnUiThread and shows nothing once the activity is finishing; any other context posts on a
 * main-looper Handler and shows the toast with the application context.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from any thread; a finishing activity shows none.
 */
public class Toaster {

    public static void show(final Context context, final CharSequence message) {
        if (context == null || message == null) {
            return;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            // runOnUiThread runs the toast at once when the caller is already on the UI thread,
            // and queues it otherwise.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        // A plain Context has no runOnUiThread, so a Handler on the main looper carries the toast
        // there.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
