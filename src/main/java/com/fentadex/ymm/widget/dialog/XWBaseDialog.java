package com.fentadex.ymm.widget.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/** Base of the XW-styled alert dialogs, themed by the caller. */
public class XWBaseDialog extends BaseDialog {

    public XWBaseDialog(@NonNull Context context) {
        super(context);
    }

    public XWBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
