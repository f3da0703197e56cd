package url;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Shrinks pictures for upload: decodes them at most about maxSide pixels on the longer side
 * (sampled by powers of two) and compresses them as JPEG under a byte limit.
 */
public class ImageCompressUtils {

    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int maxSide) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = sampleSize(options, maxSide);
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap decodeSampledBitmapFromPath(Context context, String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, maxSide);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * JPEG bytes of the bitmap at the highest quality (from 100 down by 10) that fits maxBytes;
     * the smallest tried when none fits. A maxBytes of 0 or less means no limit.
     */
    public static byte[] compressBitmapToBytes(Bitmap bitmap, int maxBytes) {
        return compressBitmapToBytesByQuality(bitmap, 100, maxBytes);
    }

    /**
     * As compressBitmapToBytes, starting from the given quality.
     */
    public static byte[] compressBitmapToBytesByQuality(Bitmap bitmap, int quality, int maxBytes) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int q = quality;
        bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
        while (maxBytes > 0 && out.size() > maxBytes && q > 10) {
            q -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
        }
        return out.toByteArray();
    }

    private static int sampleSize(BitmapFactory.Options options, int maxSide) {
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        if (maxSide > 0) {
            while (longer / (sample * 2) >= maxSide) {
                sample *= 2;
            }
        }
        return sample;
    }
}
