/*
 * Builds the dialog's layout in code. A white card with 8dp corners holds a title, a message and a
 * right-aligned row of two text buttons. Every size is given in dp and turned into pixels by dp().
 * The listener from the constructor is the only state kept, and it is reached only through the
 * confirm button.
 */
package com.lorvonix.crm.gartarel.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for the "display over other apps" permission that the floating call window needs. The
 * confirm button hands over to the caller (who opens the system setting) and closes the dialog;
 * cancel only closes it.
 */
public class FloatPermissionDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public OnConfirmListener mListener;

    public FloatPermissionDialog(Context context, OnConfirmListener listener) {
        super(context);
        mListener = listener;
        // The left, top and right sides get 20dp of padding. The bottom gets 12dp, and the
        // buttons' own 12dp of padding adds to it.
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(context, 12));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText("开启悬浮窗权限");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        root.addView(title);

        TextView message = new TextView(context);
        message.setText("通话最小化后需要以悬浮窗显示，请在设置中允许本应用显示在其他应用上层。");
        message.setTextColor(Color.parseColor("#666666"));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setPadding(0, dp(context, 12), 0, dp(context, 12));
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView cancel = button(context, "取消", "#999999");
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = button(context, "去开启", "#FF6633");
        // Dismisses first and calls the listener second, so the dialog is already closing when the
        // caller opens the setting. With a null listener, the button only dismisses.
        confirm.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onConfirm();
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Makes a TextView styled as a flat button, with 15sp text in the given hex color and 12dp of
     * padding on every side. Color.parseColor throws IllegalArgumentException on a malformed color
     * string.
     */
    private static TextView button(Context context, String text, String color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.parseColor(color));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = dp(context, 12);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    /**
     * Multiplies by the display density and truncates toward zero. At density 2.75, 20dp gives 55
     * px and 8dp gives 22 px.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
