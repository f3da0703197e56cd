package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The system gallery as a screen's picture views use it: a picture view tapped as the user sees it, "browse" chosen, a picture handed back. */
public final class Gallery {
    private Gallery() {
    }

    public static void pick(Activity screen, View pictureView) throws Exception {
        File picture = new File(screen.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Sight.tap(pictureView);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }
}
