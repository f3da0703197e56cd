/*
 * Covers both ways of getting an avatar picture into the crop. The gallery path goes on to the
 * upload: the test answers each started intent by hand, writes the crop's output file itself, and
 * then checks that the backend stores exactly those bytes as the user's picture. The camera path
 * checks that a photo written to the given output URI is the one handed to the crop.
 */
package com.beltetia.client.activity.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.beltetia.client.util.PathConstants;
import com.lorvonix.app_crm.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import config.ConfigManager;
import server.Store;
import testsupport.SignedInBackend;

/**
 * Changing the avatar: a picture picked from the gallery is copied and handed to the crop; the cropped
 * picture shows with the submit button, which uploads it as the account's picture and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAvatarActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    /**
     * Gives each test its own directory for the picked file, deleted after the test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void uploadsCroppedPicture() throws Exception {
        UpdateAvatarActivity update = Robolectric.buildActivity(UpdateAvatarActivity.class).setup().get();
        View submit = update.findViewById(R.id.submit);
        // Submit stays invisible until a crop result arrives.
        assertEquals(View.INVISIBLE, submit.getVisibility());

        update.findViewById(R.id.browse).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(update).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = folder.newFile("picked.jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        // The gallery answers with a file URI pointing to three bytes. The screen must then ask
        // for a crop.
        shadowOf(update).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(update).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The avatar path is built from the path format and the current user id. The test writes a
        // 4x4 PNG there itself, as the crop would.
        File avatar = new File(String.format(PathConstants.AVATAR_PATH_FORMAT, ConfigManager.getInstance().getUserId()));
        try (FileOutputStream out = new FileOutputStream(avatar)) { // the crop's output
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop result carries no data, so the picture can only come from the file written
        // above. Submit becomes visible after this.
        shadowOf(update).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, submit.getVisibility());

        submit.performClick();
        // The demo user is looked up before waiting, and its headImage is read once the screen has
        // finished.
        Store.User user = backend.server.store.userByJobNumber(Store.DEMO_JOB_NUMBER);
        for (int i = 0; i < 500 && !update.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(update.isFinishing());
        // The stored key is the part of the picture URL after "/files/" (seven characters). The
        // bytes stored under it must equal the avatar file's bytes.
        String key = user.headImage.substring(user.headImage.indexOf("/files/") + 7);
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), backend.server.store.files.get(key));
    }

    @Test
    public void photoTakenToTheGivenPathGoesToTheCrop() throws Exception {
        UpdateAvatarActivity update = Robolectric.buildActivity(UpdateAvatarActivity.class).setup().get();
        update.findViewById(R.id.photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(update).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture intent names an output URI, and the test writes a JPEG to that URI's path.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) { // the camera writes the photo there
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the camera's answer has extras, but no thumbnail since it was given the path
        shadowOf(update).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        ShadowActivity.IntentForResult crop = shadowOf(update).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop must be handed the same URI the camera wrote to, not a thumbnail from the
        // answer's extras.
        assertEquals(output, crop.intent.getData());
    }
}
