/*
 * Bitmap helpers. One re-encodes a Bitmap as JPEG, lowering quality until the output fits a byte
 * budget. The other decodes an image from a content Uri, downsampled by powers of two to about a
 * target size. Both send failures to the YmmLogger monitor log and return a fallback (an empty
 * array or null) instead of throwing.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.storage.util.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BitmapUtils {

    private static final String TAG = "TAG";

    /**
     * 压缩图片
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxByte) {
        // An empty array, never null, is the result for a null bitmap or a failed compression.
        byte[] bytes = new byte[0];
        if (bitmap == null) {
            return bytes;
        }
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int rate = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, rate, output);
            Log.i(TAG, "rate=========" + rate);
            // Quality drops in steps of 5 from 100 and stops at 50, so the output can still exceed
            // maxByte. That allows at most 11 encodes (100, 95, …, 50).
            while (output.size() > maxByte && rate > 50) {
                rate -= 5;
                Log.i(TAG, "rate=========" + rate);
                output.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, rate, output);
            }
            bytes = output.toByteArray();
        } catch (Throwable e) {
            YmmLogger.monitorLog().model("jsbridge")
                    .scenario("doCompress")
                    .error()
                    .param("maxBytes", maxByte)
                    .param("throwable", e.getMessage())
                    .enqueue();
        }
        return bytes;
    }

    /**
     * 图片解析
     */
    public static Bitmap decodeSampled(Context context, Uri uri, int size) {
        InputStream in = null;
        if (context == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads the dimensions into options. Because it consumes the
            // stream, a second stream is opened for the real decode.
            options.inJustDecodeBounds = true;
            in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            if(null != in) {
                in.close();
            }
            int sampleSize = 1;
            int width = Math.max(options.outWidth, options.outHeight);
            // Doubles the sample size while halving the longer side until that side is at most
            // size. For example, 4000px with size 1000 gives sampleSize 4 (4000→2000→1000).
            while (width > size) {
                sampleSize *= 2;
                width /= 2;
            }
            Log.i(TAG, "sampleSize=========" + sampleSize);
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            in = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (Throwable e) {
            YmmLogger.monitorLog().model("jsbridge")
                    .scenario("doDecode")
                    .error()
                    .param("size", size)
                    .param("throwable", e.getMessage())
                    .enqueue();
        } finally {
            if (in != null) {
                IOUtils.closeQuietly(in);
            }
        }
        return bitmap;
    }
}
