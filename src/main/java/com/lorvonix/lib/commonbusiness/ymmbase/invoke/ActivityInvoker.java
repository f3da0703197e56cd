package com.lorvonix.lib.commonbusiness.ymmbase.invoke;

import android.content.Intent;

/** A page that starts others for a result and hands the result to an ActivityInvoke. */
public interface ActivityInvoker {
    void addActivityInvoke(int requestCode, ActivityInvoke invoke);

    int createRequestCode();

    void startActivity(ActivityInvoke invoke, Intent intent, int requestCode);
}
