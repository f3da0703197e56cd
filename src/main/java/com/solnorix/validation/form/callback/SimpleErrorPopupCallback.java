package com.solnorix.validation.form.callback;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solnorix.validation.form.FormValidator;

/**
 * Shows a failed field's message: as the field's error popup when it is a text view (and moves
 * the focus there if asked), else as a toast.
 */
public class SimpleErrorPopupCallback implements FormValidator.Callback {

    private final Context context;
    private final boolean requestFocus;

    public SimpleErrorPopupCallback(Context context, boolean requestFocus) {
        this.context = context;
        this.requestFocus = requestFocus;
    }

    @Override
    public void onValidationFailed(View view, String message) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setError(message);
            if (requestFocus) {
                textView.requestFocus();
            }
        } else if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
