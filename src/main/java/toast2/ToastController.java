/*
 * Shows text as a ToastLayout and cancels the layout shown before it. It returns a cancelled
 * SafeToast rather than the toast on screen. Every show, showText, showMessage and withText
 * variant forwards to makeText, and the resource variants first resolve the string from the
 * application context. cancelAll cancels both tracked layouts and drops the SafeToast.
 */
package toast2;

import android.widget.Toast;

import com.solnorix.utils.AppContext;

public class ToastController {

    /**
     * Returned by makeText. It is created lazily and cancelled on every call, so the returned
     * object is not the visible toast.
     */
    public SafeToast systemToast;
    /**
     * After makeText, currentToast and previousToast point to the same layout; the next call
     * cancels previousToast.
     */
    public ToastLayout currentToast;
    public ToastLayout previousToast;

    public void cancelAll() {
        if (previousToast != null) {
            previousToast.cancel();
            previousToast = null;
        }

        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }

        // Dropped rather than cancelled; makeText creates a new one on its next call.
        systemToast = null;
    }

    public Toast makeTextFromResource(int resId) {
        String text = AppContext.getContext().getString(resId);
        return makeText(text);
    }

    public Toast makeText(CharSequence text) {
        // A fresh layout is inflated from the application context on every call.
        currentToast = new ToastLayout(AppContext.getContext());
        currentToast.setText(text);
        // Cancels the earlier layout before the new one is shown, so this controller shows only
        // the latest text.
        if (previousToast != null) {
            previousToast.cancel();
        }
        previousToast = currentToast;
        previousToast.show();
        if (systemToast == null) {
            systemToast = new SafeToast(AppContext.getContext());
        }
        systemToast.cancel();
        return systemToast;
    }

    public Toast show(CharSequence text) {
        return makeText(text);
    }

    public Toast show(int resId) {
        return makeTextFromResource(resId);
    }

    public Toast showText(CharSequence text) {
        return makeText(text);
    }

    public Toast showTextRes(int resId) {
        return makeTextFromResource(resId);
    }

    public Toast showTextResource(int resId) {
        return makeTextFromResource(resId);
    }

    public Toast showMessage(CharSequence text) {
        return makeText(text);
    }

    public Toast withText(CharSequence text) {
        return makeText(text);
    }

    public Toast withTextRes(int resId) {
        return makeTextFromResource(resId);
    }

}
