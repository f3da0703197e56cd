/*
 * Encodes text with ZXing's QRCodeWriter into a BitMatrix and copies it pixel by pixel into an
 * ARGB bitmap. Separately, it writes an ImageView's bitmap to the public pictures folder as a PNG.
 */
package com.beltetia.client.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes (ZXing) and saves a shown code as a PNG on external storage.
 */
public final class QRCodeUtils {

    private QRCodeUtils() {
    }

    /**
     * Returns null when the content is empty or cannot be encoded.
     */
    public static Bitmap createQrCodeBitmap(String content, int width, int height) {
        // Zero or negative sizes leave no pixels to fill, so they return null, just like empty
        // content.
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            // UTF-8 lets non-ASCII content be encoded, and a margin of 1 keeps only a one-module
            // quiet zone around the code.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            // The matrix is produced at the requested size, so matrix.get(x, y) covers every pixel
            // the loop below visits.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are indexed row-major: with width 200, the pixel at x=3, y=2 lands at
                    // 2*200+3=403.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap createQRCode(String content, int width, int height) {
        return createQrCodeBitmap(content, width, height);
    }

    /**
     * Saves the bitmap the view shows as fileName.png in the pictures folder and returns its path,
     * or null when the view holds no bitmap or the write fails.
     */
    public static String saveImage(String fileName, ImageView imageView) {
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The folder is created when it is missing; if creation fails, nothing is written.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // An existing file of that name is overwritten, because FileOutputStream truncates it.
        File file = new File(dir, fileName + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on every path, and a failing close is ignored because the
            // result has already been decided.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
