/*
 * Each crop screen is built from an intent whose data is a PNG in the cache and whose EXTRA_OUTPUT
 * is the target URI, and is then driven by clicking its views by id. The first test walks the
 * plain crop through cancel and save, then the card and ID variants, then an intent without a
 * target. The second test feeds an undecodable file to the card screen.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.ui.cropImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.dravelix.lib.base.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The three crop screens open on a picture with their own frames and buttons (under the start's native graphics),
 * close without a result when cancelled, return the cropped picture when saved, and close at once when no picture
 * or target is given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropScreensTest {

    @Test
    public void cropScreensOpenCancelAndCropAPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 800 by 600 PNG; native graphics mode makes compress and decode do real work
            // here.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File cropped = new File(app.getCacheDir(), "cropped.jpg");
        Uri target = Uri.fromFile(cropped);

        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent(CropImageActivity.class, picture, target)).setup().get();
        assertNotNull(crop.cropImage.getDrawable());
        crop.findViewById(R.id.btn_right).performClick();
        // Pressing right and then discard ends the plain crop with RESULT_CANCELED.
        crop.findViewById(R.id.btn_discard).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());

        CropImageActivity save = Robolectric.buildActivity(CropImageActivity.class, intent(CropImageActivity.class, picture, target)).setup().get();
        save.findViewById(R.id.btn_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        // The saved result names the target URI through the intent's action string.
        assertEquals(target.toString(), shadowOf(save).getResultIntent().getAction());
        Bitmap result = BitmapFactory.decodeFile(cropped.getPath());
        // For this 800 by 600 source, the saved crop is 300 by 300.
        assertEquals(300, result.getWidth());
        assertEquals(300, result.getHeight());

        // The hint passed under PARAM_HINT must show in tv_hint.
        Intent card = intent(CropImage4CardActivity.class, picture, target).putExtra(CropImage4CardActivity.PARAM_HINT, "请将行驶证放入框内");
        CropImage4CardActivity cardCrop = Robolectric.buildActivity(CropImage4CardActivity.class, card).setup().get();
        assertEquals("请将行驶证放入框内", ((TextView) cardCrop.findViewById(R.id.tv_hint)).getText().toString());
        cardCrop.findViewById(R.id.btn_cancel).performClick();
        assertTrue(cardCrop.isFinishing());

        CropImage4IDActivity idCrop = Robolectric.buildActivity(CropImage4IDActivity.class, intent(CropImage4IDActivity.class, picture, target)).setup().get();
        idCrop.findViewById(R.id.btn_rotate).performClick();
        idCrop.findViewById(R.id.btn_cancel).performClick();
        assertTrue(idCrop.isFinishing());

        // The intent has an extras bundle, but it lacks EXTRA_OUTPUT, so the screen finishes right
        // after setup.
        Intent noTarget = new Intent(app, CropImageActivity.class).setData(Uri.fromFile(picture)).putExtra("x", 1);
        assertTrue(Robolectric.buildActivity(CropImageActivity.class, noTarget).setup().get().isFinishing());
    }

    @Test
    public void aCardPictureThatCantBeCroppedLeavesNoLoadingDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Three bytes that no image decoder accepts.
            out.write(new byte[]{1, 2, 3});
        }
        Uri target = Uri.fromFile(new File(app.getCacheDir(), "card.jpg"));
        CropImage4CardActivity card = Robolectric.buildActivity(CropImage4CardActivity.class,
                intent(CropImage4CardActivity.class, picture, target)).setup().get();
        card.findViewById(R.id.btn_confirm).performClick();
        // After a failed crop on confirm, the progress dialog ymmpd must not stay up and the
        // screen must stay open.
        assertFalse(card.ymmpd.isShowing());
        assertFalse(card.isFinishing());
    }

    /**
     * Shared intent for all crop screens: the picture as a file URI in data, and the target under
     * EXTRA_OUTPUT.
     */
    private static Intent intent(Class<?> screen, File picture, Uri target) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).setData(Uri.fromFile(picture))
                .putExtra(MediaStore.EXTRA_OUTPUT, target);
    }
}
