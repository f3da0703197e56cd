package com.lorvonix.lib.commonbusiness.ymmbase.ui.cropImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.dravelix.lib.base.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The three crop screens open on a picture's uri with their own frames and buttons, close without a
 * result when cancelled, and close at once when no picture or target is given.
 */
@RunWith(RobolectricTestRunner.class)
public class CropScreensTest {

    @Test
    public void cropScreensOpenOnAPictureAndCancel() {
        Application app = RuntimeEnvironment.getApplication();
        // A picture's uri that the view decodes to nothing: the platform's file close can't run on
        // this JVM (java.io not opened to Robolectric), so no real file is read here.
        File picture = new File(app.getCacheDir(), "licence.png");
        Uri target = Uri.fromFile(new File(app.getCacheDir(), "cropped.jpg"));

        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent(CropImageActivity.class, picture, target)).setup().get();
        assertNotNull(crop.findViewById(R.id.crop_image));
        crop.findViewById(R.id.btn_right).performClick();
        crop.findViewById(R.id.btn_discard).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());

        Intent card = intent(CropImage4CardActivity.class, picture, target).putExtra(CropImage4CardActivity.PARAM_HINT, "请将行驶证放入框内");
        CropImage4CardActivity cardCrop = Robolectric.buildActivity(CropImage4CardActivity.class, card).setup().get();
        assertEquals("请将行驶证放入框内", ((TextView) cardCrop.findViewById(R.id.tv_hint)).getText().toString());
        cardCrop.findViewById(R.id.btn_cancel).performClick();
        assertTrue(cardCrop.isFinishing());

        CropImage4IDActivity idCrop = Robolectric.buildActivity(CropImage4IDActivity.class, intent(CropImage4IDActivity.class, picture, target)).setup().get();
        idCrop.findViewById(R.id.btn_rotate).performClick();
        idCrop.findViewById(R.id.btn_cancel).performClick();
        assertTrue(idCrop.isFinishing());

        Intent noTarget = new Intent(app, CropImageActivity.class).setData(Uri.fromFile(picture)).putExtra("x", 1);
        assertTrue(Robolectric.buildActivity(CropImageActivity.class, noTarget).setup().get().isFinishing());
    }

    private static Intent intent(Class<?> screen, File picture, Uri target) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).setData(Uri.fromFile(picture))
                .putExtra(MediaStore.EXTRA_OUTPUT, target);
    }
}
