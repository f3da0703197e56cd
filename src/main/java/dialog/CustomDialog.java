/*
 * Configures a BaseDialog by separate setters, each of which hands its value to the matching
 * base-class method under a different name.
 */
package dialog;

import android.content.Context;

import com.solnorix.dialog.model.DialogLevel;

/**
 * A {@link BaseDialog} set up field by field: title, message, button texts and level.
 */
public class CustomDialog extends BaseDialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        // The title is made visible in the constructor, so it shows unless a caller hides it
        // later.
        setTitleVisibility(android.view.View.VISIBLE);
    }

    public void setMessage(int textId) {
        setContentText(textId);
    }

    public void setMessageTextSize(float size) {
        setContentTextSize(size);
    }

    public void setLeftButtonText(int textId) {
        setLeftTextRes(textId);
    }

    public void setRightButtonText(int textId) {
        setRightTextRes(textId);
    }

    public void setDialogLevel(DialogLevel level) {
        setLevel(level);
    }
}
