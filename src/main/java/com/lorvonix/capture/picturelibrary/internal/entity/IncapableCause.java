/*
 * Carries the message, optional title and display form for a refusal; handleCause shows it in the
 * chosen form.
 */
package com.lorvonix.capture.picturelibrary.internal.entity;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * Why an item cannot be picked, and how to tell the user: a toast (default), a dialog, or nothing.
 */
public class IncapableCause {
    public static final int TOAST = 0x00;
    public static final int DIALOG = 0x01;
    public static final int NONE = 0x02;

    /**
     * Constructors that take no form keep the toast.
     */
    public int mForm = TOAST;
    public String mTitle;
    public String mMessage;

    public IncapableCause(String message) {
        mMessage = message;
    }

    /**
     * A toast shows only the message, so this title is seen only when the form is later DIALOG.
     */
    public IncapableCause(String title, String message) {
        mTitle = title;
        mMessage = message;
    }

    public IncapableCause(int form, String message) {
        mForm = form;
        mMessage = message;
    }

    public IncapableCause(int form, String title, String message) {
        mForm = form;
        mTitle = title;
        mMessage = message;
    }

    public static void handleCause(Context context, IncapableCause cause) {
        // A null cause means the item was allowed, so nothing is shown.
        if (cause == null) {
            return;
        }
        switch (cause.mForm) {
            case NONE:
                break;
            case DIALOG:
                // Without a title the dialog shows only the message and an OK button.
                new AlertDialog.Builder(context).setTitle(cause.mTitle).setMessage(cause.mMessage)
                        .setPositiveButton(android.R.string.ok, null).show();
                break;
            case TOAST:
            // Any form value other than NONE or DIALOG is shown as a toast.
            default:
                Toast.makeText(context, cause.mMessage, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
