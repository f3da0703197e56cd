/*
 * Lazily created singleton that owns one FullToast built on the application context, so every show
 * call reuses the same toast and its views.
 */
package toast;

import com.solnorix.utils.AppContext;

public class ToastHelper2 {

    public static volatile ToastHelper2 instance;
    public FullToast toast;

    public ToastHelper2() {
        toast = new FullToast(AppContext.getContext());
    }

    public static ToastHelper2 getInstance() {
        if (instance == null) {
            // Locks on the FullToast class object; instance is volatile, so the second null check
            // sees a finished construction.
            synchronized (FullToast.class) {
                if (instance == null) {
                    instance = new ToastHelper2();
                }
            }
        }
        return instance;
    }

    public static void show(String title, String content, String tips) {
        getInstance().toast.showTexts(title, content, tips);
    }

}
