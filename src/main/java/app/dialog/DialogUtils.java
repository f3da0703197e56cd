package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import appmeta.R2;

/**
 * 弹窗工具类
 */
public final class DialogUtils {

    /**
     * Creating an instance always throws AssertionError, so the class is used only through its
     * static methods.
     */
    public DialogUtils() {
        throw new AssertionError("Don't instance! ");
    }

    /**
     * 安全关闭弹窗（会捕获所有异常，不会抛出）
     *
     * @param dialog 要关闭的弹窗
     */
    public static void dismissSafely(Dialog dialog) {
        // A null dialog or one that is not showing is ignored. Any exception from dismiss is
        // printed and swallowed, so callers never see it.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示可以取消的 loading 弹窗
     *
     * @param activity 上下文 Activity 实例
     * @param message 展示消息
     * @return 弹窗实例
     */
    public static Dialog showProgress(Activity activity, String message) {
        // The loading dialog can be cancelled with the back key but never by touching outside it.
        return showProgressDialog(activity, message, true);
    }

    /**
     * 显示 Loading 加载弹窗
     *
     * @param activity   上下文 Activity 实例
     * @param message    展示消息
     * @param cancelBale 弹窗是否可以取消
     * @return 加载提示弹窗, 如果 activity 为 null或者 activity.isFinishing()=true，或者抛出异常 则返回 null
     */
    public static Dialog showProgressDialog(Activity activity, String message, boolean cancelBale) {
        // 确定 activity 不为 null 且没有在结束的情况下才进行加载
        if (activity != null && !activity.isFinishing()) {
            // Any failure while creating, inflating or showing falls through to the null return,
            // so callers must handle null.
            try {
                Dialog mDialog = new Dialog(activity, R2.style.progress_dialog);
                // 初始化 loading 弹窗布局，并设置文案
                View v = View.inflate(activity, R2.layout.custom_progress_dialog, null);
                TextView tvMessage = (TextView) v.findViewById(R2.id.message);
                tvMessage.setText(message);
                mDialog.setContentView(v);
                mDialog.setCancelable(cancelBale);
                // Outside touches never cancel, whatever cancelBale is.
                mDialog.setCanceledOnTouchOutside(false);
                Window window = mDialog.getWindow();
                if (window != null) {
                    // 透明化背景
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                mDialog.show();
                return mDialog;
            } catch (Exception e) {
                // 捕获异常
                e.printStackTrace();
            }
        }
        return null;
    }

}
