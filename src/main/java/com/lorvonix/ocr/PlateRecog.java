/*
 * Every entry point ends in recogBitmap. A camera frame is first compressed to JPEG and decoded,
 * and an asset image is decoded from its stream. recogBitmap then runs detection, and prediction
 * only on the plate cut out by detection. The public counters only grow, so dividing a stage's
 * time by processCount gives its average per image. After destory the detector is null and every
 * call returns null.
 */
package com.lorvonix.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Licence-plate recognition: turns a camera frame or an image into a bitmap, finds the plate with
 * the native {@link PlateDetect} and reads its characters with the native recognizer. Both stages
 * live in libPlateDetect; where that library is missing the recognizer is unavailable and every
 * call returns null. The counters add up the time spent per stage for the preview's statistics.
 */
public class PlateRecog {
    public static final String TAG = "PlateRecog";

    public Context context;
    public PlateDetect plateDetect;

    /**
     * Counts images handed to the detector, not frames received; frames that fail to decode are
     * not counted.
     */
    public int processCount;
    public long bitmapProcessTime;
    public long detectTime;
    public long predictTime;

    public PlateRecog(Context context) {
        this.context = context;
        try {
            // Loading the native detector can fail with a linkage error; catching it lets the
            // class be created and report unavailability through isAvailable instead of crashing.
            plateDetect = new PlateDetect(context);
        } catch (UnsatisfiedLinkError | NoClassDefFoundError e) {
            Log.w(TAG, "native plate detector unavailable: " + e);
            plateDetect = null;
        }
    }

    public boolean isAvailable() {
        return plateDetect != null;
    }

    public String recogYUV_NV21(byte[] data, int width, int height) {
        if (plateDetect == null) {
            return null;
        }
        long start = System.currentTimeMillis();
        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compresses the whole frame at quality 90; for a 1280x720 frame the rectangle is (0, 0,
        // 1280, 720). The time to compress and decode goes into bitmapProcessTime.
        image.compressToJpeg(new Rect(0, 0, width, height), 90, out);
        byte[] jpeg = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        bitmapProcessTime += System.currentTimeMillis() - start;
        return recogBitmap(bitmap);
    }

    public String recogAssetsImage(String path) {
        if (plateDetect == null) {
            return null;
        }
        long start = System.currentTimeMillis();
        Bitmap bitmap;
        try (InputStream in = context.getAssets().open(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + path, e);
            return null;
        }
        bitmapProcessTime += System.currentTimeMillis() - start;
        return recogBitmap(bitmap);
    }

    public String recogBitmap(Bitmap bitmap) {
        if (plateDetect == null || bitmap == null) {
            return null;
        }
        processCount++;
        long start = System.currentTimeMillis();
        BitmapInfo info = plateDetect.detectBitmap(bitmap);
        // Detection time is counted even when no plate is found, so detectTime covers every image
        // processed.
        detectTime += System.currentTimeMillis() - start;
        if (info == null || info.bitmap == null) {
            return null;
        }
        start = System.currentTimeMillis();
        // The recognizer is given the detector's nativeId together with the cut-out plate, not the
        // whole image.
        String plate = predict(plateDetect.nativeId, info.bitmap);
        predictTime += System.currentTimeMillis() - start;
        return plate;
    }

    public void destory() {
        if (plateDetect != null) {
            plateDetect.destory();
            // Setting the field to null makes later calls return null and turns a second destory
            // into a no-op.
            plateDetect = null;
        }
    }

    private native String predict(long nativeId, Bitmap plate);
}
