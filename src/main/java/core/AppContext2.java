package core;

import android.content.Context;

import com.solnorix.utils.AppContext;

/**
 * The application context for the XRay and release code: the one that CrmApplication hands to AppContext.init.
 */
public class AppContext2 {

    private static final AppContext2 INSTANCE = new AppContext2();

    public static AppContext2 getInstance() {
        return INSTANCE;
    }

    public static Context get() {
        return AppContext.getContext();
    }

    public static Context getContext() {
        return AppContext.getContext();
    }
}
