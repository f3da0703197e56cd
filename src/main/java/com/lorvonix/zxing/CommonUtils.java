package com.lorvonix.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Picture helpers of the scan screen.
 */
public final class CommonUtils {

    /** Longest side of a picture handed to the decoder; larger ones are sampled down. */
    public static final int MAX_DECODE_SIZE = 1024;

    private CommonUtils() {
    }

    /** Reads the picture at path, sampled down to at most MAX_DECODE_SIZE a side; null if unreadable. */
    public static Bitmap compressPicture(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    static int sampleSize(int width, int height) {
        int sample = 1;
        while (Math.max(width, height) / sample > MAX_DECODE_SIZE) {
            sample *= 2;
        }
        return sample;
    }
}
