/*
 * Static slot for one Android Context; DownloadPool's constructor reads it, so set it first.
 */
package app.download3;

import android.content.Context;

public class ContextHolder {
    public static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ContextHolder.context = context;
    }
}
