package dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Plain alert dialog builder for the web handlers' confirm and result dialogs (title, message,
 * two buttons, show).
 */
public class DialogBuilder extends AlertDialog.Builder {

    public DialogBuilder(Context context) {
        super(context);
    }
}
