package startup;

import android.content.Context;

import com.solnorix.utils.AppContext;

/**
 * Start-up set-up the launch screen runs on each onCreate: hands the library code the application
 * context when the Application has not done so yet. Safe to call again.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Context context) {
        if (AppContext.getContext() == null) {
            AppContext.init(context);
        }
    }
}
