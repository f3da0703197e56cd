package dialog;

import android.app.Activity;

import com.solnorix.dialog.model.DialogParams;

import dialoglistener.DialogButtonListener;

/**
 * The park screens' and the web download notice's name for {@link DialogUtils#show}.
 */
public final class BusinessAdapter {

    private BusinessAdapter() {
    }

    public static BaseDialog createDialog(Activity activity, DialogParams params, DialogButtonListener listener) {
        return DialogUtils.show(activity, params, listener);
    }
}
