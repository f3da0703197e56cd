/*
 * A modal loading dialog with an optional message and a transparent, unanimated window. The text
 * is kept in `message` until onCreate builds the view and shows or hides tvMsg depending on
 * whether it is empty. setMessage only stores the text, so it affects the view only if called
 * before the dialog is first created. changeMessage also updates the view, so it needs tvMsg to
 * exist. show and dismiss run only while LifecycleUtils reports the context as active, and any
 * exception they throw is printed instead of propagated.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentadex.ymm.widget.dialog.BaseDialog;
import com.lorvonix.lib.commonbusiness.ymmbase.R;
import com.lorvonix.lib.commonbusiness.ymmbase.util.LifecycleUtils;

public class YmmProgressDialog extends BaseDialog {

    public TextView tvMsg;
    public String message;

    public Context context;

    public YmmProgressDialog(@NonNull Context context) {
        super(context, R.style.YmmProgressDialog);
        // Default text from resources, replaced by the second constructor.
        message = context.getString(R.string.text_dialog_ymm_progress);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    public YmmProgressDialog(@NonNull Context context, @NonNull String msg) {
        this(context);
        message = msg;
        setCanceledOnTouchOutside(false);
    }

    public void changeMessage(String message) {
        this.message = message;
        // tvMsg is assigned in onCreate, so calling this before the dialog has been created fails
        // on a null view.
        tvMsg.setText(message);

        if (TextUtils.isEmpty(this.message)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        // When the context is not active the call is skipped and the dialog stays as it is.
        if (LifecycleUtils.isActive(context)) {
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
        setContentView(R.layout.dialog_ymm_progress);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Passing 0 sets no animation style for the window.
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
     * Changes only the stored text. A dialog that has already been created keeps showing the old
     * message.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void show() {
        if (LifecycleUtils.isActive(context)) {
            try {
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
