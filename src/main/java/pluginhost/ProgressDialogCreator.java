/*
 * Supplies the plugin framework with an update progress dialog built on the topmost Activity. The
 * Android Dialog is wrapped in an UpdateProgressDialog, so the framework can set the message text,
 * cancelability and visibility without touching Android views.
 */
package pluginhost;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solnorix.app.ActivityManager;
import com.solnorix.utils.LogUtil;
import com.lorvonix.app_crm.R;

import plugin.update.UpdateDialogFactory;
import plugin.update.UpdateProgressDialog;

/**
 * 进度 Dialog
 */
public class ProgressDialogCreator extends UpdateDialogFactory {
    public static final String TAG = "DialogCreator";

    @Override
    public @Nullable
    UpdateProgressDialog createDialog() {
        // The dialog needs a live Activity as its context; with no Activity on top, null is
        // returned and the caller gets no dialog.
        Activity activity = ActivityManager.getInstance().getTopActivity();
        if(activity == null){
            LogUtil.e(TAG, "top activity is null");
            return null;
        }

        final Dialog dialog = new Dialog(activity, R.style.progress_dialog);
        View content = View.inflate(activity, R.layout.custom_progress_dialog, null);
        final TextView message = content.findViewById(R.id.message);
        dialog.setContentView(content);
        // Touches outside the dialog do not dismiss it; back-key cancellation is left to
        // setCancelable.
        dialog.setCanceledOnTouchOutside(false);
        // Clears the window background so that only the inflated layout shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return new UpdateProgressDialog() {
            @Override
            public void setMessage(String progress) {
                message.setText(progress);
            }

            @Override
            public void dismiss() {
                // Errors from dismiss are logged instead of thrown, so the framework's flow
                // carries on, for example when the host Activity is already finishing.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    LogUtil.e(TAG, e.toString());
                }
            }

            @Override
            public void setCancelable(boolean cancelable) {
                dialog.setCancelable(cancelable);
            }

            @Override
            public void show() {
                // Errors from show are also logged and swallowed; the dialog then simply does not
                // appear.
                try {
                    dialog.show();
                } catch (Exception e) {
                    LogUtil.e(TAG, e.toString());
                }
            }
        };
    }
}
