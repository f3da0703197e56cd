/*
 * Static entry points for the location service. init sets up the Baidu map SDK, observer
 * registration is forwarded to LocationSaver, and the last saved location is read back from disk.
 * locateOnce wires a one-shot listener, a shared Process flag and a main-thread timer around a
 * single ILocator. The caller gets the first result, or a failure LocationInfo once the timeout
 * passes without one.
 */
package com.fentadex.logistics.lbs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.baidu.mapapi.SDKInitializer;

/**
 * 定位服务API
 *
 *
 */
public class Lbs {

    /**
     * 初始化百度地图SDK
     */
    public static void init(Context context) {
        // Passes the application context so the SDK is not handed an Activity.
        SDKInitializer.initialize(context.getApplicationContext());
    }

    /**
     * 初始化服务
     * @see #init(Context)
     */
    @Deprecated
    public static void init(Context context, LocationUpdateObserver observer) {
        init(context);
        // Adds to LocationSaver's static set; a HashSet ignores a second add of the same observer.
        LocationSaver.addObserver(observer);
    }

    public static void addLocationUpdateObserver(LocationUpdateObserver observer) {
        LocationSaver.addObserver(observer);
    }

    /**
     * 获取本地的最后一次位置
     */
    public static LocationInfo getLastKnownLocation(Context context) {
        //为了避免引用context造成泄露 这里做一次applicationcontext的转化
        return LocationSaver.getLocation(context.getApplicationContext());
    }

    /**
     * 采用GPS和网络定位的混合模式 适合一次性定位.
     * 会自动设定超时，超时后不能收到回调。
     * 设置回调用将监听器解绑且停止位置服务
     * 无视前台后台，无视当前配置情况，此种形式尽力获取一次准确的位置
     * <br/> <br/>
     * receive one-time location,if you want get lastknow location,use {@link #getLastKnownLocation(Context)}\
     * @see #locateOnce(Context, OnLocationResultListener)
     * @see #getLastKnownLocation(Context)
     */
    public static void locateOnce(@NonNull Context context, OnLocationResultListener listener, int timeout) {
        // Uses interval 0 and high-accuracy mode; the timeOut inside its options is not read here,
        // because the timeout argument governs instead.
        final ILocator locator = LocatorFactory.newOnceHighAccurateLocator(context);
        final Process process = new Process();
        final OnLocationResultListener onceListener = new OnLocationResultListener() {

            @Override
            public void onGetLocationResult(LocationInfo loc) {
                // Marks finished first, so a timeout check made after this point skips the failure
                // callback.
                process.finish();
                // Detaches and stops the locator so only the first result is handled here.
                locator.unregisterLocationListener(this);
                locator.stop();
                if (listener != null) {
                    listener.onGetLocationResult(loc);
                }
            }
        };
        locator.registerLocationListener(onceListener);
        //先注册监听器 再开始定位 这样可避免有可能的定位过快造成的listener漏判
        locator.start();
        // The timer runs on the main looper, so the caller need not be on a Looper thread, and a
        // timeout failure arrives on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!process.isFinished()) {
                    locator.unregisterLocationListener(onceListener);
                    locator.stop();
                    if (listener != null) {
                        // Example: with a timeout of 20000 and no result by then, the listener
                        // gets a LocationInfo with isSuccess false and the message 定位超时.
                        LocationInfo location = new LocationInfo();
                        location.setIsSuccess(false);
                        location.setErrorMessage("定位超时");
                        listener.onGetLocationResult(location);
                    }
                }
            }
        }, timeout);
    }

    /**
     * Run Location operation only once
     */
    public static void locateOnce(@NonNull Context context, OnLocationResultListener listener) {
        // 20000 ms, the same as FentaDexLocOptions.DEFAULT_TIMEOUT.
        locateOnce(context, listener, 20000);
    }

    public static void locateOnce(@NonNull Context context) {
        locateOnce(context, null);
    }

    /**
     * The synchronized accessors make the write from the result callback visible to the timeout
     * runnable even when they run on different threads.
     */
    public static class Process {

        public boolean finished;

        public Process() {
            finished = false;
        }

        public synchronized void finish() {
            finished = true;
        }

        public synchronized boolean isFinished() {
            return this.finished;
        }
    }

}
