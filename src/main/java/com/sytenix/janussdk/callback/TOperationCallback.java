/*
 * Base for callbacks that report either success or an error code with a message. The two final
 * methods can be called from any thread: each posts a Runnable to the main looper, so onSuccess
 * and onError run later on the main thread.
 */
package com.sytenix.janussdk.callback;

import android.os.Handler;
import android.os.Looper;

public abstract class TOperationCallback {

    public static Handler mMainHandler = new Handler(Looper.getMainLooper());

    public abstract void onSuccess();

    public abstract void onError(int code, String msg);

    public final void onSuccessHandler() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess();
            }
        });
    }

    public final void onErrorHandler(final int code, final String message) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onError(code, message);
            }
        });
    }

}
