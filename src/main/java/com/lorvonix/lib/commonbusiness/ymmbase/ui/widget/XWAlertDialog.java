/*
 * Builds the dialog's views in code. A Builder collects the title, message, buttons, cancelability
 * and a name; create makes the dialog and calls build. build lays out a rounded white card holding
 * the title (only when it is non-empty), the message, a divider and a row of up to two buttons.
 * Before build runs, and for parts that were left out, the view getters return null. simpleAlert
 * is a shortcut for a message with one closing button.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's alert: an optional title, a message and one or two buttons. A button's listener runs
 * with the dialog; without a listener the button just closes it.
 */
public class XWAlertDialog extends Dialog {
    /**
     * Copied from the Builder at build time; a later setDialogName call replaces it.
     */
    private String dialogName;
    private TextView titleView;
    private TextView messageView;
    private TextView positiveView;
    private TextView negativeView;

    public XWAlertDialog(Context context) {
        super(context);
    }

    public static XWAlertDialog simpleAlert(Context context, String message, String tag) {
        // Gives only a positive button, with a null listener, so a tap just dismisses the dialog;
        // the tag becomes the dialog name.
        return new Builder(context).setMessage(message).setDialogName(tag).setPositiveButton("确定", null).create();
    }

    public String getDialogName() {
        return dialogName;
    }

    public void setDialogName(String dialogName) {
        this.dialogName = dialogName;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getPositiveButton() {
        return positiveView;
    }

    public TextView getNegativeButton() {
        return negativeView;
    }

    /**
     * Converts dp to pixels, truncated: at density 3.0, dp(8) is 24 and dp(270) is 810.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Must run once, before the dialog is shown: requestWindowFeature has to come before
     * setContentView, and Android throws if content has already been added.
     */
    void build(final Builder b) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        root.setMinimumWidth(dp(270));
        // TextUtils.isEmpty skips both null and "" titles, while the buttons below check only for
        // null, so a button with "" text is still added.
        if (!TextUtils.isEmpty(b.title)) {
            titleView = new TextView(getContext());
            titleView.setText(b.title);
            titleView.setTextSize(17);
            titleView.setTextColor(0xFF333333);
            titleView.setGravity(b.titleGravity);
            titleView.setPadding(dp(20), dp(20), dp(20), 0);
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The message view is always added, even for a null message, so getMessageView is non-null
        // after build.
        messageView = new TextView(getContext());
        messageView.setText(b.message);
        messageView.setTextSize(15);
        messageView.setTextColor(0xFF666666);
        messageView.setGravity(b.messageGravity);
        messageView.setPadding(dp(20), dp(16), dp(20), dp(20));
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View divider = new View(getContext());
        divider.setBackgroundColor(0xFFDDDDDD);
        // The height of 1 is in pixels, not dp, so the line stays one pixel thick at any density.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        // The negative button is added first, so it sits on the left. With width 0 and weight 1,
        // each button takes an equal share: two buttons split the row, and one fills it.
        if (b.negativeText != null) {
            negativeView = button(b.negativeText, 0xFF666666, b.negativeListener, DialogInterface.BUTTON_NEGATIVE);
            buttons.addView(negativeView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (b.positiveText != null) {
            positiveView = button(b.positiveText, 0xFFFA871E, b.positiveListener, DialogInterface.BUTTON_POSITIVE);
            buttons.addView(positiveView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        setContentView(root);
        // A transparent window background lets the card's rounded corners show instead of the
        // window's own background.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The Builder's default is true, so the back key closes the dialog unless
        // setCancelable(false) was called.
        setCancelable(b.cancelable);
        setDialogName(b.dialogName);
    }

    /**
     * With a listener, the click goes to it with this dialog and which (BUTTON_POSITIVE or
     * BUTTON_NEGATIVE), and the dialog stays open unless the listener dismisses it. Without a
     * listener, the click only dismisses.
     */
    private TextView button(CharSequence text, int color, final OnClickListener listener, final int which) {
        TextView v = new TextView(getContext());
        v.setText(text);
        v.setTextSize(16);
        v.setTextColor(color);
        v.setGravity(Gravity.CENTER);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(XWAlertDialog.this, which);
                } else {
                    dismiss();
                }
            }
        });
        return v;
    }

    /**
     * Only collects settings: nothing is built until create, and each create makes a new dialog
     * from the current values.
     */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private int titleGravity = Gravity.CENTER;
        private CharSequence message;
        private int messageGravity = Gravity.CENTER;
        private CharSequence positiveText;
        private OnClickListener positiveListener;
        private CharSequence negativeText;
        private OnClickListener negativeListener;
        private boolean cancelable = true;
        private String dialogName;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleGravity(int gravity) {
            this.titleGravity = gravity;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        /**
         * A null text leaves the button out; a null listener makes it a plain close button.
         */
        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDialogName(String dialogName) {
            this.dialogName = dialogName;
            return this;
        }

        public XWAlertDialog create() {
            XWAlertDialog d = new XWAlertDialog(context);
            d.build(this);
            return d;
        }

        public XWAlertDialog show() {
            XWAlertDialog d = create();
            d.show();
            return d;
        }
    }
}
