package qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.beltetia.client.util.QRCodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * QR-code helpers of the host: draws a code, measures a bitmap, saves a view as a picture.
 */
public final class QrCodeHelper {

    private QrCodeHelper() {
    }

    /** A w by h QR code of the text, or null when the text is empty or can't be encoded. */
    public static Bitmap createQrImage(String text, int w, int h) {
        return QRCodeUtils.createQrCodeBitmap(text, w, h);
    }

    /** The bytes the bitmap's pixels take, 0 for none. */
    public static int getBitmapSize(Bitmap target) {
        return target == null ? 0 : target.getByteCount();
    }

    /**
     * Draws the view as it is laid out into a PNG under fileDir and returns the file's path, or
     * null when the view has no size or the file can't be written.
     */
    public static String saveScreenshot(String fileDir, View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(fileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
