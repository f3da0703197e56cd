package com.lorvonix.zxing;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes QR and bar codes with ZXing, from a picture or from a camera preview frame.
 */
public final class DecodeUtils {

    private DecodeUtils() {
    }

    /** The text of the code in the picture, or null if none is found. */
    public static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    /** The text of the code in an NV21 camera preview frame, or null if none is found. */
    public static String decodeYuv(byte[] data, int width, int height) {
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }

    static String decode(LuminanceSource source) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * Decodes a picture off the main thread and hands the text (null if none) to the scan screen.
     */
    public static class DecodeAsyncTask extends AsyncTask<Bitmap, Void, String> {

        private final WeakReference<YmmScanActivity> activityRef;

        public DecodeAsyncTask(YmmScanActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            return bitmaps.length == 0 ? null : decode(bitmaps[0]);
        }

        @Override
        protected void onPostExecute(String text) {
            YmmScanActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.onDecoded(text, true);
            }
        }
    }
}
