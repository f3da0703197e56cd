/*
 * Walks the avatar change end to end against the SignedInApp rule's backend. The title bar's right
 * button starts PictureSelectActivity. An UploadSuccess dispatched on EventSubject as event 2
 * delivers the picked file, and the screen then starts a CROP intent on it. A RESULT_OK for the
 * crop leads to an upload that sets the stored user's headImage. The second test recreates the
 * activity between starting the crop and receiving its result, and checks that the upload still
 * happens. The pictures are real JPEGs, which is why native graphics mode is on.
 */
package com.lorvonix.app_crm.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.fentadex.logisitcs.websdk.ui.CrmTitleBar;
import com.lorvonix.app_crm.R;
import com.lorvonix.capture.selector.PictureSelectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import capture.result.UploadSuccess;
import observer.EventSubject;
import server.Store;
import testsupport.SignedInApp;

/**
 * Changing the avatar: the header screen's menu opens the picture picker; the picked picture is
 * cropped, and the crop is uploaded and set as the user's avatar on the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrmHeaderPreviewActivityTest {
    /**
     * Gives each test a signed-in app with a server-side Store.User, whose headImage the tests
     * poll.
     */
    @Rule
    public final SignedInApp backend = new SignedInApp();

    @Test
    public void pickedPictureIsCroppedUploadedAndSetAsAvatar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store.User user = backend.user;

        CrmHeaderPreviewActivity activity = Robolectric.buildActivity(CrmHeaderPreviewActivity.class,
                CrmHeaderPreviewActivity.createIntent(app, "")).setup().get();
        CrmTitleBar titleBar = activity.findViewById(R.id.crm_title);
        assertTrue(testsupport.Sight.seen(titleBar.rightIv)); // the menu's picture
        titleBar.rightRl.performClick();
        ShadowActivity screen = shadowOf(activity);
        // The picker is only started here; its answer arrives below through EventSubject, not
        // through onActivityResult.
        assertEquals(PictureSelectActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());

        File picked = picture(new File(app.getCacheDir(), "picked.jpg"), Color.BLUE);
        // Event 2 with a null first argument and a single file URI; the screen reacts by starting
        // the crop for that URI.
        EventSubject.getInstance().dispatchEvent(2, new UploadSuccess(null, Collections.singletonList(Uri.fromFile(picked))));
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());

        picture(new File(activity.mFilePath), Color.RED); // what the crop screen writes
        // RESULT_OK makes the screen upload the file at mFilePath; the loop below sleeps and idles
        // so both background work and main-looper posts can run.
        screen.receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Up to 200 rounds of 50 ms, about ten seconds, ending as soon as the server holds a
        // headImage.
        for (int i = 0; i < 200 && user.headImage == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(user.headImage);
        // The message argument prints the actual value if it lacks /files/.
        assertTrue(user.headImage, user.headImage.contains("/files/"));
    }

    @Test
    public void aCropThatEndsAfterTheScreenWasRecreatedIsStillUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<CrmHeaderPreviewActivity> controller = Robolectric.buildActivity(CrmHeaderPreviewActivity.class,
                CrmHeaderPreviewActivity.createIntent(app, "")).setup();
        CrmTitleBar titleBar = controller.get().findViewById(R.id.crm_title);
        titleBar.rightRl.performClick();
        File picked = picture(new File(app.getCacheDir(), "picked.jpg"), Color.BLUE);
        EventSubject.getInstance().dispatchEvent(2, new UploadSuccess(null, Collections.singletonList(Uri.fromFile(picked))));
        ShadowActivity.IntentForResult crop = shadowOf(controller.get()).getNextStartedActivityForResult();
        picture(new File(controller.get().mFilePath), Color.RED);

        // recreate destroys and rebuilds the activity with its saved state; the crop result is
        // then delivered to the new instance, not the one that started the crop.
        CrmHeaderPreviewActivity again = controller.recreate().get();
        shadowOf(again).receiveResult(crop.intent, Activity.RESULT_OK, null);
        for (int i = 0; i < 200 && backend.user.headImage == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(backend.user.headImage);
    }

    /**
     * Writes a 40 by 40 picture filled with one colour as a JPEG at quality 90 and returns the
     * same file so it can be used inline. The different colours keep the picked and cropped files
     * apart.
     */
    private static File picture(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
