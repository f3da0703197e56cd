package com.lorvonix.lib.web.framework;

import android.content.Context;

/** The script that installs the bridge object in a page, and the one that removes it. */
public interface JSBinder {
    String bind(Context context);

    String unbind();
}
