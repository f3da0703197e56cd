/*
 * Checks that ApkInstallHelper.install starts a view intent for the package MIME type on a content
 * uri from the app's provider, with read permission granted.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

/** Installing a downloaded package hands it to the system installer through the app's provider. */
@RunWith(RobolectricTestRunner.class)
public class ApkInstallHelperTest {

    @Test
    public void installStartsTheInstallerWithAContentUri() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Created under the activity's files directory, where the provider is expected to serve
        // it.
        File apk = new File(activity.getFilesDir(), "crm_update_apk.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // Two bytes are enough; the installer is never run, only its intent is checked.
            out.write(new byte[]{'P', 'K'});
        }

        ApkInstallHelper.install(activity, apk);

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/vnd.android.package-archive", started.getType());
        assertEquals("content", started.getData().getScheme());
        // The authority is the package name plus ".apk_provider", so it changes with the
        // application id.
        assertEquals(activity.getPackageName() + ".apk_provider", started.getData().getAuthority());
        // Without this flag the installer could not read the content uri.
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
