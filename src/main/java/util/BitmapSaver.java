package util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a taken photo as a JPEG into a folder of external storage.
 */
public class BitmapSaver {

    /**
     * Saves the bitmap as dir/picture_&lt;millis&gt;.jpg under external storage and returns its path,
     * or "" when it cannot be written.
     */
    public static String saveBitmap(String dir, Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return "";
        }
        File file = new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
