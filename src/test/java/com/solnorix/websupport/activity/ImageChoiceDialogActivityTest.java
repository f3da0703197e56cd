/*
 * Checks that a gallery pick through the image chooser comes back as a smaller JPEG. It writes a
 * 2048×1536 PNG to the cache, clicks the local-photos entry, and answers the gallery intent with
 * that file's Uri. It then waits for the activity to finish and reads only the result file's
 * header.
 */
package com.solnorix.websupport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.solnorix.commons.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.FileProviderRoots;

/**
 * WLFile.uploadPhoto's chooser: a picture picked from the gallery is shrunk into the chooser's
 * cache folder and its path goes back to the page's screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageChoiceDialogActivityTest {

    @Test
    public void galleryPictureComesBackCompressed() throws Exception {
        FileProviderRoots.forget();
        // Grants storage and camera permissions up front, so the chooser's permission checks pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The source image lives in the app's cache dir, so a plain file Uri can be handed back as
        // the gallery result.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The longest side is 2048, twice the 1024 the result is expected to have.
        Bitmap big = Bitmap.createBitmap(2048, 1536, Bitmap.Config.ARGB_8888);
        // Fills every pixel with one colour, so the PNG holds real image data to decode.
        big.eraseColor(0xFF3F7FD0);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            big.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ImageChoiceDialogActivity activity = Robolectric.buildActivity(ImageChoiceDialogActivity.class).setup().get();
        activity.findViewById(R.id.local_photos).performClick();
        // Runs the click's posted work so the gallery intent has actually been started before it
        // is read.
        ShadowLooper.idleMainLooper();
        // The intent started by the local-photos click; it must be a GET_CONTENT request.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        // Answers that same intent with RESULT_OK and the picked file, as a gallery would.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The result arrives later, so this polls up to 200 times with 20 ms sleeps (about 4 s),
        // idling the main looper each round so posted work can run.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra(ImageChoiceDialogActivity.IMAGE_PATH);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Reads only the size and MIME type, without decoding pixels.
        size.inJustDecodeBounds = true;
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, size);
        }
        assertEquals("image/jpeg", size.outMimeType);
        // 2048×1536 scaled so its longest side is 1024 gives 1024×768, so the larger dimension
        // must be exactly 1024.
        assertEquals(1024, Math.max(size.outWidth, size.outHeight));
    }
}
