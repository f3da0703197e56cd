// Stand-in for the AMap input tips: there is no service to ask, so each request answers an empty list with AMapException.CODE_NO_SERVICE.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtips(String keyword, String city) throws AMapException {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetInputtips(new ArrayList<Tip>(), AMapException.CODE_NO_SERVICE);
            }
        });
    }
}
