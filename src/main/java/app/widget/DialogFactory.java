/*
 * Builds a BaseWidgetDialog from a DialogOptions bag: an optional title, at most one body view
 * chosen by priority, an optional hint view and a button row. When no ValueCallback is given,
 * input from the body or hint view goes to the deprecated DialogListener's onInput, if one is set.
 * Empty or null strings skip their part, and each margin falls back to a fixed Rect when none is
 * supplied.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import dialog.DialogViews;
import dialog2.DialogClickListener;
import dialog2.ValueCallback2;
import ui.dialog.BaseWidgetDialog;

/**
 * 生成弹出样式
 */
public class DialogFactory {

    public static int sDefaultType = 1;
    public static int sDefaultMode = 0;
    public static int sDefaultMargin = 16;
    public static int sDefaultSpan = 15;
    public static int sDefaultMaxWidth = 240;
    public static int sDefaultLevel = 0;

    /**
     * Body priority is custom view, then message, then confirmText; e.g. with both message and
     * confirmText set, only message is shown. The layout type goes both to the dialog and to the
     * button view.
     */
    public static Dialog createDialog(Context activity, int layoutType, DialogOptions options) {
        final BaseWidgetDialog dialog = new BaseWidgetDialog(activity);
        dialog.setLayoutMode(layoutType);
        if (!TextUtils.isEmpty(options.getTitle())) {
            dialog.setTitleView(DialogViews.createTitleView(activity, options.getTitle()));
        }
        if (options.getCustomView() != null) {
            dialog.setBodyView(options.getCustomView());
        } else if (!TextUtils.isEmpty(options.getMessage())) {
            dialog.setBodyView(DialogViews.createContentView(activity, 1, options.getMessage(), null));
            // Rect arguments are left, top, right, bottom, so the default is 24 on the sides and
            // 20 above and below.
            dialog.setBodyMargin(options.getMessageMargin() == null ? new Rect(24, 20, 24, 20) : options.getMessageMargin());
        } else if (!TextUtils.isEmpty(options.getConfirmText())) {
            // The checked flag switches confirmText from a content view to a web view with a
            // tighter margin of 10 on every side.
            if (options.isChecked()) {
                dialog.setBodyView(DialogViews.createWebView(activity, options.getConfirmText(),
                        options.getValueCallback() != null ? options.getValueCallback() : new ValueCallback2() {
                            @Override
                            public void onValue(String value) {
                                if (options.getListener() != null) {
                                    options.getListener().onInput(value);
                                }
                            }
                        }));
                dialog.setBodyMargin(options.getMessageMargin() == null ? new Rect(10, 10, 10, 10) : options.getMessageMargin());
            } else {
                // Content kind 0 with a value callback, whereas the message body uses kind 1 with
                // none.
                dialog.setBodyView(DialogViews.createContentView(activity, 0, options.getConfirmText(),
                        options.getValueCallback() != null ? options.getValueCallback() : new ValueCallback2() {
                            @Override
                            public void onValue(String value) {
                                if (options.getListener() != null) {
                                    options.getListener().onInput(value);
                                }
                            }
                        }));
                dialog.setBodyMargin(options.getMessageMargin() == null ? new Rect(24, 20, 24, 20) : options.getMessageMargin());
            }
        }
        // The hint view does not depend on the body choice and appears whenever cancelText is
        // non-empty; its default margin has no top inset.
        if (!TextUtils.isEmpty(options.getCancelText())) {
            dialog.setHintView(DialogViews.createSubContentView(activity, 0, options.getCancelText(),
                    options.getValueCallback() != null ? options.getValueCallback() : new ValueCallback2() {
                        @Override
                        public void onValue(String value) {
                            if (options.getListener() != null) {
                                options.getListener().onInput(value);
                            }
                        }
                    }));
            dialog.setHintMargin(options.getCancelMargin() == null ? new Rect(24, 0, 24, 20) : options.getCancelMargin());
        }
        // A null or empty buttons array leaves the dialog without a button row.
        if (options.getButtons() != null && options.getButtons().length != 0) {
            dialog.setButtonView(DialogViews.createDoubleButtonView(activity, options, dialog, layoutType));
        }
        return dialog;
    }

    /**
     * 弹出框回调接口
     */
    @Deprecated
    public interface DialogListener {

        /** 回调点击事件 */
        void onButtonClick(Dialog dialog, int which);

        /** 回调输入框文字 */
        void onInput(String text);
    }

    /**
     * Settings read once by createDialog; later changes do not alter a dialog already built,
     * except the listener reached through the fallback callbacks.
     */
    public static class DialogOptions {
        public Rect messageMargin;
        public Rect cancelMargin;
        /**
         * Defaults to true; other flags default to false and references to null.
         */
        public boolean enabled = true;
        public String[] buttons;
        public String title;
        public String message;
        /**
         * Read by createDialog only when confirmText is the chosen body.
         */
        public boolean checked;
        public String cancelText;
        public String confirmText;
        public View customView;
        public DialogClickListener textListener;
        public ValueCallback2 valueCallback;
        @Deprecated
        public DialogListener listener;

        public Rect getMessageMargin() {
            return messageMargin;
        }

        public View getCustomView() {
            return customView;
        }

        public String[] getButtons() {
            return buttons;
        }

        public String getMessage() {
            return message;
        }

        public DialogClickListener getTextListener() {
            return textListener;
        }

        public String getCancelText() {
            return cancelText;
        }

        public Rect getCancelMargin() {
            return cancelMargin;
        }

        public String getConfirmText() {
            return confirmText;
        }

        @Deprecated
        public DialogListener getListener() {
            return listener;
        }

        public String getTitle() {
            return title;
        }

        public ValueCallback2 getValueCallback() {
            return valueCallback;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setMessageMargin(Rect messageMargin) {
            this.messageMargin = messageMargin;
        }

        public void setCustomView(View customView) {
            this.customView = customView;
        }

        /**
         * Varargs, so setButtons() with no arguments stores an empty array and the button row is
         * skipped.
         */
        public void setButtons(String... buttons) {
            this.buttons = buttons;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setTextListener(DialogClickListener textListener) {
            this.textListener = textListener;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setCancelText(String cancelText) {
            this.cancelText = cancelText;
        }

        public void setCancelMargin(Rect cancelMargin) {
            this.cancelMargin = cancelMargin;
        }

        public void setConfirmText(String confirmText) {
            this.confirmText = confirmText;
        }

        @Deprecated
        public void setListener(DialogListener listener) {
            this.listener = listener;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValueCallback(ValueCallback2 valueCallback) {
            this.valueCallback = valueCallback;
        }
    }
}
