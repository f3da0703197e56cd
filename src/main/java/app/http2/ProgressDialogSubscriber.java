/*
 * Shows a progress dialog while a request runs: onStart replaces any dialog still on screen with
 * one from createDialog, and onFinish dismisses it. Cancelling the dialog, which Back can do when
 * isCancelable allows it, cancels the ApiRequest stored through setCallback. That reference must
 * be set before the dialog can abort anything. Subclasses change the text, cancelability and
 * dismiss reaction by overriding the hook methods.
 */
package app.http2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.http.ApiRequest;
import com.solnorix.commons.R;
import com.solnorix.httptask2.BaseSubscriber;
import com.solnorix.utils.LogUtil;

/**
 * 带Progress的Subscriber. 在对话框显示期间，按下Back键会取消当前正在执行的Http请求.
 */
public abstract class ProgressDialogSubscriber<T> extends BaseSubscriber<T> {
    /**
     * Holds the dialog built at the last onStart; null when the activity was finishing or absent
     * then.
     */
    public Dialog dialog;
    public static final String loadingText = "加载中...";
    /**
     * 对话框被取消时要取消的Http请求
     */
    @Nullable
    public ApiRequest<T> callback;

    public ProgressDialogSubscriber(Activity activity) {
        super(activity);
    }

    public ProgressDialogSubscriber(int retry, Activity activity) {
        super(retry, activity);
    }

    /**
     * Returning false makes Back leave the dialog up, so the request cannot be cancelled from it.
     */
    public boolean isCancelable() {
        return true;
    }

    public String getLoadingMessage() {
        return "加载中...";
    }

    /**
     * Runs on every dismissal, whether caused by onFinish, a later onStart or cancellation.
     */
    public void onDialogDismissed() {

    }

    public void setCallback(@Nullable ApiRequest<T> callback) {
        this.callback = callback;
    }

    public Dialog createDialog(final Activity mActivity) {
        // No dialog can be attached to a finishing or absent activity, so null is returned and
        // onStart skips showing.
        if (mActivity == null || mActivity.isFinishing()) {
            return null;
        }

        final Dialog dialog = new Dialog(mActivity, R.style.progress_dialog);
        View progressView = LayoutInflater.from(mActivity).inflate(R.layout.custom_progress_dialog, null);
        TextView messageTv = (TextView) progressView.findViewById(R.id.message);
        messageTv.setText(getLoadingMessage());
        dialog.setContentView(progressView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(isCancelable());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                onDialogDismissed();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Without a callback set, cancelling only closes the dialog and the request keeps
                // running.
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Dismissing a leftover dialog first keeps a repeated onStart from stacking two dialogs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = createDialog(getActivity());
        if (dialog != null) {
            // show can throw when the activity window is no longer valid. The failure is logged
            // and the request goes on without a dialog.
            try {
                dialog.show();
            } catch (Exception e) {
                LogUtil.e("BaseDialogSubscriber", e, "dialog show failure");
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
