package com.fentadex.logisitcs.websdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorvonix.zxing.ScanHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The web SDK's scan screens open on the scanner: the plain wrapper hides the album entry; the other one reports a
 * camera it may not use to its caller, and reads a picture picked from a gallery provider by its file path and hands
 * back the QR code in it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanWrappersTest {

    static File qr;

    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {qr.getPath()});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void wrapHidesTheAlbumEntry() {
        YmmScanWrapActivity a = Robolectric.buildActivity(YmmScanWrapActivity.class).setup().get();
        TextView album = find((ViewGroup) a.getWindow().getDecorView(), "从相册选取二维码");
        assertEquals(View.GONE, album.getVisibility());
    }

    @Test
    public void wrapperReportsACameraItMayNotUse() {
        YmmScanWrapperActivity a = Robolectric.buildActivity(YmmScanWrapperActivity.class).setup().get();
        a.surfaceCreated(null);

        assertTrue(a.isFinishing());
        assertFalse(ScanHelper.isPermissionGranted(shadowOf(a).getResultCode()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wrapperDecodesAGalleryPicture() throws Exception {
        BitMatrix m = new QRCodeWriter().encode("https://crm.example/q?id=7", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        qr = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(qr)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");

        YmmScanWrapperActivity a = Robolectric.buildActivity(YmmScanWrapperActivity.class).setup().get();
        a.onActivityResult(1000, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/1")));
        for (int i = 0; i < 250 && !a.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(a.isFinishing());
        assertEquals("https://crm.example/q?id=7", ScanHelper.getScanResult(shadowOf(a).getResultIntent()));
    }

    private static TextView find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
            if (v instanceof ViewGroup) {
                TextView t = find((ViewGroup) v, text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
