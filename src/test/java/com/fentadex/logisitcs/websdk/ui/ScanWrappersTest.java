/*
 * Checks the two scan wrapper screens. Gallery is a content provider that answers any query with
 * one row holding a file path in MediaStore's DATA column. The wrapper must read the picture at
 * that path, decode its QR code and finish with the link in its result. A second case gives a
 * downloads document URI whose id is raw: plus the path. The decoded result is then fed to
 * TransparentActivity to show it opens that link.
 */
package com.fentadex.logisitcs.websdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvonix.zxing.ScanHelper;
import com.lorvonix.zxing.YmmScanActivityTest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The web SDK's scan screens open on the scanner: the plain wrapper hides the album entry; the other one reads a
 * picture picked from a gallery provider by its file path and hands back the QR code in it (the rest of the scanner
 * is YmmScanActivity's, YmmScanActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ScanWrappersTest {

    /**
     * Static because Robolectric creates the Gallery provider itself; each decode test sets it
     * before the wrapper queries the provider.
     */
    static File qr;

    /**
     * Every query returns the same single-row cursor, whatever URI or selection is passed.
     */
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
        // find searches the whole view tree for the album entry by its visible label.
        YmmScanWrapActivity a = Robolectric.buildActivity(YmmScanWrapActivity.class).setup().get();
        TextView album = find((ViewGroup) a.getWindow().getDecorView(), "从相册选取二维码");
        assertEquals(View.GONE, album.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wrapperDecodesAGalleryPicture() throws Exception {
        // qrPicture writes a picture file that encodes the given link.
        qr = YmmScanActivityTest.qrPicture("https://crm.example/q?id=7");
        // Registers Gallery under the authority used in the content URI below.
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");

        YmmScanWrapperActivity a = Robolectric.buildActivity(YmmScanWrapperActivity.class).setup().get();
        // Request code 1000 with RESULT_OK is the result the wrapper reads as a picked picture.
        a.onActivityResult(1000, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/1")));
        // Decoding finishes off the main thread, so the loop sleeps 20 ms and idles the main
        // looper up to 250 times (about 5 s) until the wrapper finishes.
        for (int i = 0; i < 250 && !a.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(a.isFinishing());
        assertEquals("https://crm.example/q?id=7", ScanHelper.getScanResult(shadowOf(a).getResultIntent()));

        // The scan entry that started it opens the link it hands back.
        TransparentActivity entry = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        // The scan entry takes the wrapper's result code and intent as if its scan request had
        // returned.
        entry.onActivityResult(TransparentActivity.REQUEST_SCAN, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("https://crm.example/q?id=7", shadowOf(entry).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wrapperDecodesAPictureFromDownloads() throws Exception {
        File picture = YmmScanActivityTest.qrPicture("https://crm.example/q?id=8");
        String downloads = "com.android.providers.downloads.documents";
        // DocumentsContract recognizes a document URI only when its authority belongs to a
        // provider that answers PROVIDER_INTERFACE, so one is registered for the downloads
        // authority.
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = downloads;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);

        YmmScanWrapperActivity a = Robolectric.buildActivity(YmmScanWrapperActivity.class).setup().get();
        // The document id is raw: followed by the file's path, which the wrapper has to turn back
        // into that path to read the picture.
        a.onActivityResult(1000, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildDocumentUri(downloads, "raw:" + picture.getPath())));
        for (int i = 0; i < 250 && !a.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("https://crm.example/q?id=8", ScanHelper.getScanResult(shadowOf(a).getResultIntent()));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; returns null
     * if none matches.
     */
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
