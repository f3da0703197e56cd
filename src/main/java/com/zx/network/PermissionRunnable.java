/*
 * Checks a permission and reports the outcome to a callback. When a request is still needed, a
 * check task is posted to the main handler; otherwise the authorized or unauthorized result is
 * delivered at once on the current thread.
 */
package com.zx.network;

import android.app.Activity;

import com.zx.sdk.api.PermissionCallback;

public class PermissionRunnable implements Runnable {
    public final PermissionCallback callback;
    public final Activity activity;

    /**
     * The manager argument is not stored; run always uses the shared AndroidPermissionManager
     * instance.
     */
    public PermissionRunnable(PermissionManagerBase manager, PermissionCallback permissionCallback, Activity activity) {
        this.callback = permissionCallback;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            final PermissionResultHolder holder = new PermissionResultHolder(callback);
            final AndroidPermissionManager manager = AndroidPermissionManager.Holder.INSTANCE;
            if (manager.needsRequest()) {
                final Activity preActivity = activity;
                // the check task is run on the main thread
                AndroidPermissionManager.mainHandler.post(new PermissionCheckTask(manager, preActivity, holder));
                return;
            }
            if (manager.isAuthorized()) {
                holder.onAuthorized();
            } else {
                holder.onUnauthorized();
            }
        } catch (Throwable th) {
            // Any failure is reported here instead of being thrown, so the thread running this
            // task never sees it and the callback gets no result.
            ErrorReporter.report(th, MessageBuilder.begin("ZXManager.registerListener(listener) failed: "));
        }
    }
}
