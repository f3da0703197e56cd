package template;

import android.graphics.Bitmap;

/**
 * Gets the page a template was rendered to, ready for the printer.
 */
public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
}
