/*
 * Builds a progress dialog on the current top activity and exposes it to the update flow as an
 * UpdateUiCallback. The callback's methods set the message text, toggle whether the dialog can be
 * cancelled, show it and dismiss it. Each getUiCallback call creates its own dialog, which the
 * returned callback captures.
 */
package app.plugin2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.update.UpdateUiCallback;
import app.update.UpdateUiProvider;

import com.solnorix.app.ActivityManager;
import com.solnorix.utils.LogUtil;
import com.lorvonix.app_crm.R;

public class ProgressDialogCreator extends UpdateUiProvider {
    public static final String TAG = "DialogCreator";

    @Nullable
    @Override
    public UpdateUiCallback getUiCallback() {
        // Without a foreground activity there is no window to attach the dialog to, so null is
        // returned and callers must handle it.
        final Activity activity = ActivityManager.getInstance().getTopActivity();
        if (activity == null) {
            LogUtil.e(TAG, "top activity is null");
            return null;
        }

        final Dialog dialog = new Dialog(activity, R.style.progress_dialog);
        View view = View.inflate(activity, R.layout.custom_progress_dialog, null);

        final TextView message = (TextView) view.findViewById(R.id.message);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the custom layout draw itself without the default
        // dialog frame behind it.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        return new UpdateUiCallback() {

            @Override
            public void onMessage(String msg) {
                message.setText(msg);
            }

            @Override
            public void onDismiss() {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    LogUtil.e(TAG, e.toString());
                }

            }

            @Override
            public void onToggle(boolean cancelable) {
                dialog.setCancelable(cancelable);
            }

            @Override
            public void onFinish() {
                try {
                    dialog.show();
                } catch (Exception e) {
                    LogUtil.e(TAG, e.toString());
                }

            }
        };
    }

}
