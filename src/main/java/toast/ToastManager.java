package toast;

import toast2.ToastHub;

/**
 * Shows short messages through the main toast controller, one at a time.
 */
public class ToastManager {

    private static final ToastManager INSTANCE = new ToastManager();

    public static ToastManager getInstance() {
        return INSTANCE;
    }

    public void show(CharSequence text) {
        ToastHub.getMainController().show(text);
    }
}
