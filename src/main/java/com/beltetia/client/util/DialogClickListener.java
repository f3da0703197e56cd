package com.beltetia.client.util;

import android.content.DialogInterface;

/**
 * A dialog button listener for AlertDialog.Builder whose subclasses handle the click in
 * onDialogClick.
 */
public abstract class DialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        onDialogClick(dialog, which);
    }

    protected abstract void onDialogClick(DialogInterface dialog, int which);
}
