/*
 * Checks the two ways YmmScanActivity ends: a QR code decoded from an album picture, and a camera
 * surface it cannot use. The album test writes a real PNG of a QR code to the cache directory.
 * That needs native graphics mode so the pixels are actually stored. The test passes the file's
 * URI to onActivityResult and polls until the activity finishes. Both tests read the outcome
 * through ScanHelper, from the result code and the result intent.
 */
package com.lorvonix.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A QR code picked from the album comes back to the caller as the scan result; a camera it may not use, as such. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YmmScanActivityTest {

    @Test
    public void qrCodeFromAlbumIsReturnedAsResult() throws Exception {
        File file = qrPicture("https://crm.example/q?id=7");

        YmmScanActivity activity = Robolectric.buildActivity(YmmScanActivity.class).setup().get();
        // The picked picture arrives as the data URI of an album reply on REQ_PICK_ALBUM.
        activity.onActivityResult(YmmScanActivity.REQ_PICK_ALBUM, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Up to 250 rounds 20 ms apart (about 5 s) idle the main looper until the activity
        // finishes, since the outcome is posted back to the main thread.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // ScanHelper judges the permission from the result code alone, and RESULT_OK counts as
        // granted.
        assertTrue(ScanHelper.isPermissionGranted(shadowOf(activity).getResultCode()));
        assertEquals("https://crm.example/q?id=7", ScanHelper.getScanResult(result));
    }

    /** A picture file of the QR code of text, as an album holds it. */
    public static File qrPicture(String text) throws Exception {
        // A 300x300 module matrix; each cell becomes exactly one pixel below.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Opaque black for set modules and opaque white otherwise.
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        // The file name is fixed, so every call overwrites the same cache file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the pixels stay exact for
            // decoding.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void cameraWithoutPermissionIsReportedToTheCaller() {
        YmmScanActivity activity = Robolectric.buildActivity(YmmScanActivity.class).setup().get();
        // Called with a null holder and no camera permission granted, which the activity must
        // report by finishing.
        activity.surfaceCreated(null);

        assertTrue(activity.isFinishing());
        assertFalse(ScanHelper.isPermissionGranted(shadowOf(activity).getResultCode()));
        // the code on which the home screen tells the user that the camera can't be opened
        assertEquals(com.lorvonix.app_crm.modules.main.HomeActivity.OPEN_CAMERA_ERROR, shadowOf(activity).getResultCode());
    }
}
