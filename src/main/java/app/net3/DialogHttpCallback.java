/*
 * Shows a loading dialog while a request runs and hides it before the superclass handler sees
 * success, failure or cancellation. On each start it first dismisses any dialog left from an
 * earlier start, then asks the dialog factory for a fresh one, bound to the context when that
 * context is an Activity. The factory has to be set before the request starts; with no factory, or
 * with showDialog false, no dialog appears, but the callbacks still reach the superclass.
 */
package app.net3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import dialog5.DialogFactory;

/**
 * Title:显示对话框的callback
 */
public abstract class DialogHttpCallback<T> extends RequestTask<T> {
    public Dialog loadingDialog;
    public DialogFactory dialogFactory;
    public boolean showDialog = true;    //是否显示对话框

    public DialogHttpCallback(Activity context) {
        super(context);
    }

    /**
     * Exceptions from dismiss are printed and not rethrown, so the superclass callback after it
     * still runs.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showLoadingDialog() {
        if (!showDialog) {
            return;
        }

        if (loadingDialog != null && !loadingDialog.isShowing()) {
            try {
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCancelled() {
        //隐藏对话框
        dismissLoadingDialog();
        super.onCancelled();
    }

    @Override
    public void onFailure(int statusCode, T response, Throwable throwable) {
        //隐藏对话框
        dismissLoadingDialog();
        super.onFailure(statusCode, response, throwable);
    }

    @Override
    public void onStart() {
        //显示对话框
        dismissLoadingDialog();
        if (showDialog) {
            Context context = this.context;
            if (context instanceof Activity) {
                // A null factory leaves loadingDialog null, and showLoadingDialog then does
                // nothing.
                loadingDialog = dialogFactory == null ? null : dialogFactory.createDialog((Activity) context);
            }
        }
        showLoadingDialog();
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, T response) {
        //隐藏对话框
        dismissLoadingDialog();
        super.onSuccess(statusCode, response);
    }

    //setters
    public void setDialogFactory(DialogFactory dialogFactory) {
        this.dialogFactory = dialogFactory;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }
}
