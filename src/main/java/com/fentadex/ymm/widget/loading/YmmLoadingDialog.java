/*
 * Loading dialog that shows an optional message and only shows or dismisses itself while its
 * context is a live Activity. The message is held in a field until onCreate inflates the layout
 * and copies it into the text view; later changes go through changeMessage, which updates both the
 * field and the view. LifecycleUtil supplies the liveness checks that show and dismiss consult, so
 * a dialog built with a non-Activity context is never displayed.
 */
package com.fentadex.ymm.widget.loading;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fentadex.ymm.widget.R;
import com.fentadex.ymm.widget.dialog.BaseDialog;

public class YmmLoadingDialog extends BaseDialog {

    public TextView tvMsg;
    public String message;

    public Context context;

    public YmmLoadingDialog(Context context) {
        super(context, R.style.YmmProgressDialog);
        // The default message comes from resources; the two-argument constructor overwrites it
        // right after delegating here.
        message = context.getString(R.string.widget_dialog_loading);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    public YmmLoadingDialog(Context context, @NonNull String message) {
        this(context);
        this.message = message;
        setCanceledOnTouchOutside(false);
    }

    /**
     * Needs the view created in onCreate, since tvMsg is only assigned there; a null or empty
     * message hides the text view instead of leaving a blank line.
     */
    public void changeMessage(String message) {
        this.message = message;
        tvMsg.setText(message);
        if (TextUtils.isEmpty(this.message)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        // Skipped while the owning Activity is finishing or destroyed; any exception thrown during
        // teardown is printed and swallowed.
        if (LifecycleUtil.isActive(context)) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_loading_dialog_layout);

        // A transparent background and no window animation, so only the layout's own content
        // appears and it appears at once.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(0);
        tvMsg = findViewById(R.id.tv_msg);
        tvMsg.setText(message);
        if (TextUtils.isEmpty(message)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setVisibility(View.VISIBLE);
        }
        setDialogName("ymmProgressDialog");
    }

    /**
     * Only stores the text; it reaches the screen when onCreate runs, so call this before the
     * first show.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void show() {
        if (LifecycleUtil.isActive(context)) {
            try {
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class LifecycleUtil {
        public static boolean isActive(Context context) {
            // A null context or any non-Activity context counts as inactive, so show and dismiss
            // do nothing for it.
            if (context == null) {
                return false;
            }
            if (context instanceof Activity) {
                return isActive((Activity) context);
            }
            return false;
        }

        public static boolean isActive(Fragment fragment) {
            return fragment != null
                    && fragment.getActivity() != null
                    && isActivityAlive(fragment.getActivity())
                    && fragment.isAdded()
                    && !fragment.isDetached();
        }

        public static boolean isActive(Activity activity) {
            return isActivityAlive(activity);
        }

        public static boolean isActivate(Context context) {
            if (context == null) {
                return false;
            }
            if (context instanceof Activity) {
                return isActivityAlive((Activity) context);
            }
            return false;
        }

        public static boolean isActivityAlive(Activity activity) {
            // isDestroyed exists only from API 17, so on older devices only isFinishing is
            // checked.
            return activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
        }
    }
}
