/*
 * Detects blank web pages. After a configurable delay, it snapshots a view on the main thread and
 * shrinks it to 320x480. On a background executor it builds an average-grey histogram, and if one
 * grey level covers more than MIN_RATE of the pixels it logs a "page_load_blank" monitor event.
 * startCheck keeps the subscription in disposable, and stopCheck disposes only the most recent
 * one.
 */
package com.fentadex.logisitcs.websdk.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorvonix.biz.configcenter.service.ConfigCenterService;
import com.lorvonix.lib.commonbusiness.ymmbase.util.IdUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.StopWatch;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.util.thread.ExecutorUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ScreenCheck {

    /**
     * This is the share of pixels in the single most common grey level above which the page counts
     * as blank.
     */
    public static final float MIN_RATE = 0.95f;

    public Disposable disposable;
    /**
     * The delay in milliseconds before the snapshot. It is read once when the class loads, and
     * 10000 is used when the config service or the key is absent.
     */
    public static long DELAY;

    static {
        ConfigCenterService configCenterService = ApiManager.getImpl(ConfigCenterService.class);
        if (configCenterService != null)
            DELAY = configCenterService.getConfig("other", "h5_blank_check_delay", 10000).intValue();
        else DELAY = 10000L;
    }

    @Nullable
    public Bitmap getScaledScreenViewBitmap(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        Bitmap drawingBitmap = v.getDrawingCache();
        // The fixed 320x480 size ignores the view's aspect ratio and sets the pixel count to
        // 153600. Filtering is off, which keeps it cheap.
        Bitmap scaled = Bitmap.createScaledBitmap(drawingBitmap, 320, 480, false);
        v.setDrawingCacheEnabled(false);
        return scaled;
    }

    public Result greyHistogramCheck(Bitmap bitmap) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];

            StopWatch stopWatch = new StopWatch();
            stopWatch.start("blankScreen");

            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            // 平均灰度值直方图
            int histogram[] = new int[256];
            int R, G, B, grey;
            for (int pixel : pixels) {
                R = Color.red(pixel);
                G = Color.green(pixel);
                B = Color.blue(pixel);

                // 平均灰度值
                grey = (R + G + B) / 3;
                histogram[grey]++;
            }

            // Keeps the first level with the highest count, which is the dominant grey. Ties go to
            // the lower level, and level 0 is kept when it is the largest.
            int count = histogram[0];
            int greyValue = 0;
            for (int i = 0; i < 256; i++) {
                if(histogram[i] > count){
                    count = histogram[i];
                    greyValue = i;
                }
            }

            stopWatch.logStop("blankScreen");

            // For example, if 150000 of 153600 pixels share one level, the rate is about 0.9766.
            // That is blank because it exceeds 0.95, and the confidence rounds to 98/100 = 0.98.
            float rate = (float)count/pixels.length;

            return new Result(rate>MIN_RATE, Math.round(rate*100)/100f, greyValue);
        }

        // A null bitmap is reported as not blank, with zero confidence and grey.
        return new Result(false, 0, 0);
    }

    public void startCheck(View v, String url) {
        System.out.println("ScreenCheck start checking");
        // delay runs on RxJava's computation scheduler. The hop to the main thread is needed
        // because the drawing cache must be read on the UI thread, and the histogram then moves
        // off it. Errors go only to printStackTrace.
        disposable = Observable.just(v).delay(DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<View, Bitmap>() {
                    @Override
                    public Bitmap apply(View view) throws Exception {
                        return ScreenCheck.this.getScaledScreenViewBitmap(v);
                    }
                })
                .observeOn(Schedulers.from(ExecutorUtils.cachedThreadExecutor()))
                .map(new Function<Bitmap, Result>() {
                    @Override
                    public Result apply(Bitmap bitmap) throws Exception {
                        return ScreenCheck.this.greyHistogramCheck(bitmap);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result helperResult) throws Exception {
                        System.out.println(helperResult);
                        //["session_id", "url", "confidence", "color"]
                        if (helperResult.isBlankScreen()) YmmLogger.monitorLog().info()
                                .model("app_usability").scenario("page_load_blank")
                                .param("session_id", IdUtil.getUsabilitySessionId())
                                .param("url", url)
                                .param("confidence", String.valueOf(helperResult.getConfidence()))
                                .param("color", helperResult.getGrey()).enqueue();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    public void stopCheck() {
        System.out.println("ScreenCheck stop checking");
        // Disposing before the delay ends cancels the snapshot, so no bitmap or log is produced
        // for a page that was left.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    /**
     * Holds the verdict, the dominant-pixel share rounded to two decimals, and that pixel's grey
     * level. startCheck sends these values to the monitor log.
     */
    public static class Result {

        public boolean isBlankScreen;
        public float confidence;
        public int grey;

        public Result(boolean isBlankScreen, float confidence, int grey) {
            this.isBlankScreen = isBlankScreen;
            this.confidence = confidence;
            this.grey = grey;
        }

        public float getConfidence() {
            return confidence;
        }

        public int getGrey() {
            return grey;
        }

        public boolean isBlankScreen() {
            return isBlankScreen;
        }

        public void setBlankScreen(boolean blankScreen) {
            isBlankScreen = blankScreen;
        }

        public void setConfidence(float confidence) {
            this.confidence = confidence;
        }

        public void setGrey(int grey) {
            this.grey = grey;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "isBlankScreen=" + isBlankScreen +
                    ", confidence=" + confidence +
                    ", grey=" + grey +
                    '}';
        }
    }

}
