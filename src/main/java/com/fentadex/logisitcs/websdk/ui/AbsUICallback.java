/*
 * Applies close-window and status-bar requests from UiRequestHandler's UI callback to an Activity
 * that is held only weakly, so any request that arrives after the Activity has been
 * garbage-collected is ignored.
 */
package com.fentadex.logisitcs.websdk.ui;

import android.app.Activity;
import android.view.WindowManager;

import com.fentadex.logisitcs.websdk.handler.UiRequestHandler;

import java.lang.ref.WeakReference;

/**
 * 处理UI相关的回调
 */
public abstract class AbsUICallback implements UiRequestHandler.UICallback {
    /**
     * Weak so that this callback does not keep a finished Activity in memory; it is public, so
     * other code can swap the target.
     */
    public WeakReference<Activity> activityWeakReference;

    public AbsUICallback(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }


    @Override
    public void onCloseWindow() {
        if (null != activityWeakReference.get()) {
            activityWeakReference.get().finish();
        }
    }

    @Override
    public void onHideStatusBar() {
        if (null != activityWeakReference.get()) {
            // Setting FULLSCREEN while clearing FORCE_NOT_FULLSCREEN keeps the two opposing flags
            // from being set together; onShowStatusBar does the reverse.
            activityWeakReference.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activityWeakReference.get().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    @Override
    public void onShowStatusBar() {
        if (null != activityWeakReference.get()) {
            activityWeakReference.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activityWeakReference.get().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
