package app.base;

import android.app.Application;
import android.content.Context;

/**
 * The application context for code that has none at hand (xray loaders, priberex, net2).
 * It is the running Application, the same one every other context holder of the app keeps.
 */
public class AppContext2 {
    private static final AppContext2 INSTANCE = new AppContext2();
    private static Context context;

    public static AppContext2 getInstance() {
        return INSTANCE;
    }

    public static Context get() {
        if (context == null) {
            context = currentApplication();
        }
        return context;
    }

    public static Context getContext() {
        return get();
    }

    private static Context currentApplication() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null ? null : app.getApplicationContext();
        } catch (Exception e) {
            return null;
        }
    }
}
