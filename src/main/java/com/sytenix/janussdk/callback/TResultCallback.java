/*
 * Follows the same main-thread posting scheme, but success carries a result of type T. A caller on
 * any thread calls onSuccessHandler or onErrorHandler, and the matching abstract method then runs
 * later on the main looper.
 */
package com.sytenix.janussdk.callback;

import android.os.Handler;
import android.os.Looper;

public abstract class TResultCallback<T> {

    public static Handler mMainHandler = new Handler(Looper.getMainLooper());

    public abstract void onSuccess(T t);

    public abstract void onError(int code, String msg);

    /**
     * The result is captured as final, so the posted Runnable delivers the value passed at call
     * time.
     */
    public final void onSuccessHandler(final T result) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(result);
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
