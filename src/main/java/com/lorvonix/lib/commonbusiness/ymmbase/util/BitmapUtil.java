/*
 * Saves an edited photo as a JPEG and carries selected EXIF tags over from the source image. The
 * bitmap, when given, is written to the target first. The target is then reopened read-write so
 * ExifInterfaceUtil.copy can stamp the source tags into it before saveAttributes rewrites the
 * file.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Writes a cropped bitmap to the target (JPEG), then puts the source photo's EXIF facts on it, with the bitmap's size. */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    public static boolean addExifInfo(Context context, Bitmap bitmap, Uri sourceUri, Uri targetUri) {
        if (context == null || sourceUri == null || targetUri == null) {
            return false;
        }
        // With a null bitmap nothing is written, so the target must already hold a JPEG for the
        // EXIF step to succeed.
        if (bitmap != null) {
            try (OutputStream out = context.getContentResolver().openOutputStream(targetUri)) {
                if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    return false;
                }
            } catch (IOException | RuntimeException e) {
                return false;
            }
        }
        try (InputStream in = context.getContentResolver().openInputStream(sourceUri);
             ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(targetUri, "rw")) {
            if (in == null || pfd == null) {
                return false;
            }
            ExifInterface from = new ExifInterface(in);
            ExifInterface to = new ExifInterface(pfd.getFileDescriptor());
            ExifInterfaceUtil.copy(from, to);
            // Set after the copy so the bitmap's own size wins: a 1200x900 crop of a 4000x3000
            // photo records 1200 and 900.
            if (bitmap != null) {
                to.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(bitmap.getWidth()));
                to.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(bitmap.getHeight()));
            }
            to.saveAttributes();
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
