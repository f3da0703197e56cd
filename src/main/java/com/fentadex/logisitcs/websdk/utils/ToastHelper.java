/*
 * Shows a toast from any thread by posting it to the main looper, using the application context.
 */
package com.fentadex.logisitcs.websdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;

public class ToastHelper {

    public static void showToast(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A failing toast is logged instead of thrown, so it cannot crash the main thread.
                try {
                    ToastUtil.showToast(ContextUtil.get(), message);
                }catch (Exception e){
                    Log.e("ToastHelper",e.getMessage());
                }
            }
        });
    }
}
