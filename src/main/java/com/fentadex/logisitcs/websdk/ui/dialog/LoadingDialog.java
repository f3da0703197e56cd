/*
 * A DialogFragment that builds a titleless dialog with a transparent window and fills it with an
 * inflated layout whose tv_msg text shows the hint. Both fields are read only when the dialog and
 * its view are created, so the chained setters must be called before the fragment is shown.
 */
package com.fentadex.logisitcs.websdk.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fentadex.logistics.lib.websdk.R;

/** A small spinner with an optional hint, shown over a screen while the bridge waits (e.g. an upload). */
public class LoadingDialog extends DialogFragment {

    /**
     * Controls both touch-outside cancelling and back-key cancelling, because onCreateDialog feeds
     * it to setCanceledOnTouchOutside and setCancelable.
     */
    public boolean cancelOnTouchOutside;
    public String hintMsg;

    public LoadingDialog setOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
        return this;
    }

    public LoadingDialog setHintMsg(String hintMsg) {
        this.hintMsg = hintMsg;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        // The fragment's cancelable flag also governs the back key, so with false the dialog is
        // closed only by a dismiss from code.
        setCancelable(cancelOnTouchOutside);
        if (dialog.getWindow() != null) {
            // Clears the window's default frame so only the layout's own drawing shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_loading_dialog_layout, container, false);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        tvMsg.setText(hintMsg);
        // Null or "" hides the text view with GONE, so it takes no space under the spinner.
        tvMsg.setVisibility(TextUtils.isEmpty(hintMsg) ? View.GONE : View.VISIBLE);
        return view;
    }
}
