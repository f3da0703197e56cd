/*
 * Keeps at most one preloaded web view for reuse, and all of its work runs on the main thread.
 * fetch hands over the held view only once its resources have loaded and clears the slot. It then
 * schedules prepare for the next idle moment, so a fresh view is already warming up for the next
 * caller.
 */
package com.fentadex.logisitcs.websdk.micro;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.MainThread;

import com.fentadex.logisitcs.websdk.impl.MyWebView;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

@SuppressLint("StaticFieldLeak")
public class MicroWebViewPool {

    public static final String TAG = "MicroWebViewPool";

    public static MicroWebViewPool get() {
        return Holder.sInstance;
    }

    public PreLoadWebView mPreLoadedWebView;


    private MicroWebViewPool() {
    }

    public static class Holder {
        public static final MicroWebViewPool sInstance = new MicroWebViewPool();
    }

    @MainThread
    private void prepareOnIdle() {
        // Returning false removes the idle handler after one run, so each successful fetch queues
        // exactly one prepare.
        Looper.myQueue().addIdleHandler(() -> {
            prepare();
            return false;
        });
    }

    @MainThread
    public MyWebView fetch() {
        Log.d(TAG, "fetch");
        if (mPreLoadedWebView != null && mPreLoadedWebView.isWebViewReady()) {
            PreLoadWebView webView = mPreLoadedWebView;
            mPreLoadedWebView = null;
            prepareOnIdle();
            return webView;
        }

        return null;
    }

    @MainThread
    public void prepare() {
        Log.d(TAG, "prepare");
        long startUpTime = SystemClock.elapsedRealtime();

        // A ready view is kept. A view that is still loading is dropped and replaced by a new one.
        if (mPreLoadedWebView != null && mPreLoadedWebView.isWebViewReady())
            return;

        mPreLoadedWebView = new PreLoadWebView(ContextUtil.get());
        mPreLoadedWebView.preLoad();

        long time = SystemClock.elapsedRealtime() - startUpTime;
        Log.e(TAG, "prepare: " + time);
    }
}
