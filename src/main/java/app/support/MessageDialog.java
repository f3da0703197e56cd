package app.support;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A plain message box with one OK button; a finishing activity shows none.
 */
public class MessageDialog {

    public static AlertDialog show(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        return dialog;
    }
}
