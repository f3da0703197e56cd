/*
 * Routes ymm links through the Router singleton that the application set up. Each route returns
 * the intent for the target screen, or null when it cannot build one. The scan link first starts a
 * permission request. Only after the camera is granted and the result is delivered does it start
 * the scan entry.
 */
package app.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.fentadex.logisitcs.websdk.ui.TransparentActivity;
import com.lorvonix.app_crm.document.FileReaderActivity;
import com.lorvonix.app_crm.modules.main.homepage.ImageDetailActivity;
import com.lorvonix.lib.permission.PermissionRequestActivity;
import com.lorvonix.lib.scheme.Router;
import com.lorvonix.lib.update.impl.core.DownloadProgressDialogActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Links that open the image viewer, the document reader and the download dialog, through the router as the start registers it (SchemeInitializer). */
@RunWith(RobolectricTestRunner.class)
public class LinkSchemeParsersTest {

    @Test
    public void routesImageDocumentAndDownloadLinks() {
        // Routes come from the application's start-up, so the test registers nothing itself.
        Context context = RuntimeEnvironment.getApplication(); // CrmApplication has registered the app's routers

        // The images parameter is a URL-encoded JSON array; the route turns it into a string array
        // list extra.
        Intent images = Router.route(context, Uri.parse("ymm://images?images=" + Uri.encode("[\"a.png\",\"b.png\"]")));
        assertEquals(ImageDetailActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(Arrays.asList("a.png", "b.png"), images.getStringArrayListExtra("images"));

        Intent doc = Router.route(context, Uri.parse("ymm://documentPreview?url=" + Uri.encode("http://h/a.pdf") + "&title=A"));
        assertEquals(FileReaderActivity.class.getName(), doc.getComponent().getClassName());

        Intent download = Router.route(context, Uri.parse("ymm://download?downloadUrl=" + Uri.encode("http://h/a.apk") + "&appName=A"));
        assertEquals(DownloadProgressDialogActivity.class.getName(), download.getComponent().getClassName());
        // The download url is copied into the intent under the parser's own key, decoded from the
        // query.
        assertEquals("http://h/a.apk", download.getStringExtra(DownloadSchemeParser.DOWNLOAD_URL_PARAM));
        // Without downloadUrl the route returns null rather than an intent.
        assertNull(Router.route(context, Uri.parse("ymm://download?appName=A")));
    }

    @Test
    public void scanLinkOpensTheScanEntryOnceTheCameraIsAllowed() {
        Application app = RuntimeEnvironment.getApplication();

        // Returns null because it starts the permission screen instead of the scan screen.
        assertNull(Router.route(app, Uri.parse("ymm-crm://view/scan"))); // the system is asked for the camera first
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), ask.getComponent().getClassName());
        // Builds the permission screen from the intent that was started, so it sees the same
        // request.
        PermissionRequestActivity system = Robolectric.buildActivity(PermissionRequestActivity.class, ask).setup().get();
        // Passes back the permissions the screen actually asked for, so the result matches its
        // request.
        String[] asked = shadowOf(system).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA); // the user allows it
        // Delivers the grant with request code 1; this is what lets the scan entry start.
        system.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});

        assertEquals(TransparentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
