// Stand-in for uCrop's crop screen: no crop frame to drag; started, it crops the input picture's centre to the asked
// aspect ratio (turned upright by its EXIF orientation when auto-rotate is on), no larger than the maximum size,
// writes it to the output uri in the asked format and quality, and returns.
package com.solnorix.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(in, output);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Intent in, Uri output) throws IOException {
        Uri input = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // With no maximum size given, the value 0 leaves the picture at its full decoded size
        // here, whereas uCrop picks its own limit from the screen and texture size.
        int maxSize = in.getIntExtra(UCrop.Options.MAX_SIZE, 0);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream is = getContentResolver().openInputStream(input)) {
            BitmapFactory.decodeStream(is, null, bounds);
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (maxSize > 0 && Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > maxSize) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream is = getContentResolver().openInputStream(input)) {
            bitmap = BitmapFactory.decodeStream(is, null, opts);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + input);
        }
        Matrix matrix = new Matrix();
        if (in.getBooleanExtra(UCrop.Options.AUTO_ROTATE, false)) {
            try (InputStream is = getContentResolver().openInputStream(input)) {
                int orientation = new ExifInterface(is).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                // Only the three rotation orientations turn the picture here; mirrored EXIF
                // orientations stay as decoded, whereas uCrop's loader also flips them.
                matrix.postRotate(orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0);
            }
        }
        float aspectX = in.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0);
        float aspectY = in.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0);
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        int w = upright.getWidth();
        int h = upright.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if (w * aspectY > h * aspectX) {
                w = Math.round(h * aspectX / aspectY);
            } else {
                h = Math.round(w * aspectY / aspectX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(upright, (upright.getWidth() - w) / 2, (upright.getHeight() - h) / 2, w, h);
        String format = in.getStringExtra(UCrop.Options.FORMAT);
        try (OutputStream os = new FileOutputStream(output.getPath())) {
            cropped.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format),
                    in.getIntExtra(UCrop.Options.QUALITY, 90), os);
        }
    }
}
