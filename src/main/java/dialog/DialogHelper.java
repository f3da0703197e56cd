/*
 * Forwards to DialogUtils.show unchanged, so the same argument checks apply and the returned
 * dialog is built but not yet shown.
 */
package dialog;

import android.app.Activity;

import com.solnorix.dialog.model.DialogParams;

import dialoglistener.DialogButtonListener;

/**
 * The driver screens' name for {@link DialogUtils#show}.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static BaseDialog create(Activity activity, DialogParams params, DialogButtonListener listener) {
        return DialogUtils.show(activity, params, listener);
    }
}
