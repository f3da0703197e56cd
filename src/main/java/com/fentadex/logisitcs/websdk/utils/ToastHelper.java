package com.fentadex.logisitcs.websdk.utils;

import android.os.Looper;
import android.util.Log;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;

public class ToastHelper {

    public static void showToast(String message) {
        try {
            Looper.prepare();
            ToastUtil.showToast(ContextUtil.get(), message);
            Looper.loop();
        }catch (Exception e){
            Log.e("ToastHelper",e.getMessage());
        }
    }
}
