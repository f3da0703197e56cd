/*
 * Keeps a server-calibrated clock in three shared fields: a server time, the elapsedRealtime mark
 * at which it was valid, and that calibration's error. set stores a calibration unless its error
 * grows too much beyond the stored one. get and get4Mark extrapolate from it with the monotonic
 * clock. getAndAdjustIfNecessary reports a stored calibration at once; otherwise it sends a
 * server-time request and, when that ends either way, reports whatever calibration is stored by
 * then or fails.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.os.SystemClock;

import com.lorvonix.lib.commonbusiness.ymmbase.restful.bean.JsonResult;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Response;
import com.lorvonix.lib.network.core.ServiceManager;

import java.util.concurrent.TimeUnit;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class AdjustTime {
    public static final double ERROR_PENALTY_RATIO = 0.0001;
    /**
     * A maxErrorNano of zero or less means no calibration is stored, and every read below checks
     * it first.
     */
    public static long serverMark = 0, serverTime = 0, maxErrorNano = -1;

    public static synchronized long get() {
        // 保存当前的时间戳，防止调整时间时引入干扰
        long current = System.currentTimeMillis();
        long mark = SystemClock.elapsedRealtime();
        // Example: serverTime 1,000,000 at serverMark 500, with the mark now at 1,500, gives
        // adjust 1,001,000. If current is 1,000,950, the 50 ms gap (50,000,000 ns) exceeds an
        // error of 20,000,000 ns, so adjust is returned; a gap within the error keeps the local
        // time.
        if (serverTime > 0 && serverMark > 0 && maxErrorNano > 0) {
            long adjust = serverTime + (mark - serverMark);

            // 如果经过本地调整后的时间跟当前的本地时间差值大于校对时的误差，则使用校对后的时间
            if (TimeUnit.MILLISECONDS.toNanos(Math.abs(adjust - current)) > maxErrorNano) {
                return adjust;
            }
            return current;

        }
        return System.currentTimeMillis();
    }

    /**
     * 换算特定的时钟标记的时间
     * <p>
     * 请参考 {@link android.os.SystemClock#elapsedRealtime()}
     *
     * @param mark 系统已启动的时间（毫秒）
     * @return 校对后的时间
     */
    public static synchronized long get4Mark(long mark) {
        // Does not check whether a calibration exists; with the default zero fields it returns
        // mark unchanged.
        return serverTime + (mark - serverMark);
    }

    public static void getAndAdjustIfNecessary(final Callback callback) {
        final long localTime = System.currentTimeMillis();
        final long mark = SystemClock.elapsedRealtime();
        // A stored calibration short-circuits the request, so the server is asked only while none
        // exists.
        if (reportAdjusted(mark, callback)) {
            return;
        }
        // The response is never read here; both outcomes just recheck the stored calibration, so
        // onAdjust is reached only if one has been stored by the time the call finishes.
        ServiceManager.getService(AdjustService.class).getServerTime(new Object())
                .enqueue(new com.lorvonix.lib.network.core.Callback<JsonResult>() {
            @Override
            public void onFailure(Call<JsonResult> call, Throwable t) {
                report();
            }

            @Override
            public void onResponse(Call<JsonResult> call, Response<JsonResult> response) {
                report();
            }

            private void report() {
                if (!reportAdjusted(mark, callback)) {
                    // localTime was taken before the request, so a failure reports the time at
                    // which the attempt began.
                    callback.onFail(localTime);
                    callback.onFinish(localTime);
                }
            }
        });
    }

    /**
     * Calls onAdjust then onFinish and returns true if an adjustment is stored; returns false and
     * calls nothing otherwise.
     */
    private static boolean reportAdjusted(long mark, Callback callback) {
        long[] adjusted = adjustSnapshot(mark);
        if (adjusted == null) {
            return false;
        }
        long time = adjusted[0];
        callback.onAdjust(time, adjusted[1], adjusted[2]);
        callback.onFinish(time);
        return true;
    }

    /**
     * Returns {time for mark, current time, error} read together, or null if nothing is stored.
     */
    private static synchronized long[] adjustSnapshot(long mark) {
        if (maxErrorNano <= 0) {
            return null;
        }
        // Both times are read under the class lock, so a concurrent set cannot split them between
        // two calibrations.
        return new long[]{get4Mark(mark), get4Mark(SystemClock.elapsedRealtime()), maxErrorNano};
    }

    public static synchronized long getErrorMills() {
        if (maxErrorNano <= 0) {
            return -1;
        }
        return TimeUnit.NANOSECONDS.toMillis(maxErrorNano);
    }

    public static synchronized void set(long serverTime, long serverMark, long errorNano) {
        // 误差比上次明显变大，则不使用这次的计算结果
        long thresholdNano = maxErrorNano <= 0
                ? Long.MAX_VALUE
                : maxErrorNano + (long) (TimeUnit.MILLISECONDS.toNanos(Math.abs(serverTime - AdjustTime.serverTime)) * ERROR_PENALTY_RATIO);
        if (errorNano > thresholdNano) {
            return;
        }

        AdjustTime.serverTime = serverTime;
        AdjustTime.serverMark = serverMark;
        AdjustTime.maxErrorNano = errorNano;
    }

    /**
     * Empty implementations, so callers override only the callbacks they need.
     */
    public static class CallbackWrapper implements Callback {
        @Override
        public void onFail(long time) {
            //实现空方法
        }

        @Override
        public void onAdjust(long time, long elapsedTime, long errorNano) {
            //实现空方法
        }

        @Override
        public void onFinish(long time) {
            //实现空方法
        }
    }

    public interface Callback {
        /**
         * 请求时间获取失败，返回获取失败时的时间
         * @param time 获取失败时的本地时间
         */
        void onFail(long time);


        /**
         * 获取到校对后的时间时回调
         * @param time 校对后的时间
         * @param elapsedTime elapsedTime
         * @param errorNano errorNano
         */

        void onAdjust(long time, long elapsedTime, long errorNano);

        /**
         * 不管是成功还是失败都会回调，只要完成了请求都会有返回时间
         * @param time 校对后的时间或者失败时的本地时间
         * */
        void onFinish(long time);
    }

    public interface AdjustService {
        @Headers({
                "Set-Cookie:0",
                "With-Auth:0",
        })
        @POST("ymm-basicbusiness-app/tools/getServerTime")
        Call<JsonResult> getServerTime(@Body Object object);
    }
}
