package toast;

import android.widget.Toast;

import toast2.ToastHub;

/**
 * Short messages through the main toast controller, which shows one toast at a time. The make*
 * forms show the text at once too; the Toast they return is the controller's spent one.
 */
public class ToastHelper {

    private static final ToastHelper INSTANCE = new ToastHelper();

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public Toast show(CharSequence text) {
        return ToastHub.getMainController().show(text);
    }

    public Toast show(int resId) {
        return ToastHub.getMainController().show(resId);
    }

    public Toast showToast(int resId) {
        return ToastHub.getMainController().show(resId);
    }

    public Toast makeToast(int resId) {
        return ToastHub.getMainController().makeTextFromResource(resId);
    }

    public Toast makeToast(CharSequence text) {
        return ToastHub.getMainController().makeText(text);
    }

    public Toast makeText(CharSequence text) {
        return ToastHub.getMainController().makeText(text);
    }
}
